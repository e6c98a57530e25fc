/*
 * Opens the product page for a tapped cart row, passing the row's OrderProduct to ProductActivity
 * in a Bundle under the "data" key.
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.model.ItemInfo;

class CartItemClickListener implements AdapterView.OnItemClickListener {

    final CartActivity activity;

    CartItemClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the cartItems index, so position 1 reads cartItems
        // index 0.
        ItemInfo itemInfo = activity.cartItems.get(position - 1);
        OrderProduct product = itemInfo.getCategory();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", product);
        activity.openActivity(ProductActivity.class, bundle);

    }
}
