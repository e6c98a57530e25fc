/*
 * Opens FillOrderActivity2 for the product in the tapped favorites row. It sends an OrderProduct
 * that carries only the product id under "product", along with a "fromActivity" marker string.
 */
package com.daldadex.jiuding.adapter;

import android.os.Bundle;
import android.view.View;

import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.model.ProductItem;
import com.daldadex.jiuding.ui.FillOrderActivity2;

class FavoriteBuyClickListener2 implements View.OnClickListener {
    
    final FavoritesAdapter2 adapter;
    final int position;
    
    FavoriteBuyClickListener2(FavoritesAdapter2 adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the lookup or the launch, such as an out-of-range position or an
        // entry that is not a ProductItem, is printed and swallowed, so a failed tap leaves the
        // screen unchanged.
        try {
            OrderProduct product = new OrderProduct();
            product.setProductId(((ProductItem)adapter.items.get(position)).getProductId());
            
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", product);
            bundle.putString("fromActivity", "FavoritesInfoAapter");
            adapter.launchActivity(FillOrderActivity2.class, bundle);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
