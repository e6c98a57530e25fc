/*
 * Handles the buy-now tap on one favorite row. It builds an OrderProduct from the FavoriteItem at
 * its position, using the product id as a Long and the product code as bn, and opens
 * FillOrderActivity2 through the adapter. The item is read at click time, and any exception is
 * printed, so the tap then opens nothing.
 */
package com.daldadex.jiuding.adapter;

import android.os.Bundle;
import android.view.View;

import com.daldadex.jiuding.entity.FavoriteItem;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.ui.FillOrderActivity2;

  class FavoriteBuyClickListener implements View.OnClickListener {
    final FavoritesAdapter adapter;
    final int position;

    FavoriteBuyClickListener(FavoritesAdapter adapter,int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onClick(View view) {
      try {
        OrderProduct product = new OrderProduct();
        product.setProductId(Long.valueOf(((FavoriteItem) this.adapter.items.get(position)).getProductId()));
        product.setBn(((FavoriteItem) this.adapter.items.get(position)).getProductCode());
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putString("fromActivity", "FavoritesInfoAapter");
        this.adapter.openActivity(FillOrderActivity2.class, bundle);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
