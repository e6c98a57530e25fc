/*
 * Opens the product screen for a tapped favorite, wrapping its product id in an OrderProduct
 * bundle extra.
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.FavoriteItem;
import com.daldadex.jiuding.entity.OrderProduct;

class MyFavoriteItemClickListener implements AdapterView.OnItemClickListener {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteItemClickListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		// The bill, favorites and navigation lists all open ProductActivity with an OrderProduct
		// under the same data key. They differ only in which fields they fill.
		Bundle bundle = new Bundle();
		OrderProduct data = new OrderProduct();
		// Position 1 reads favorites.get(0). The product id is the only field passed under
		// "data".
		data.setProductId(Long.valueOf(((FavoriteItem) myFavoriteActivity.favorites.get(position - 1)).getProductId()));
		bundle.putSerializable("data", data);
		myFavoriteActivity.openActivity(ProductActivity.class, bundle);
	}

}
