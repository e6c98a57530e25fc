/*
 * Opens the product screen for a tapped product row, passing an OrderProduct that holds only that
 * product's id.
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.model.ProductItem;

class NavigateListItemClickListener implements AdapterView.OnItemClickListener {

	final NavigateListActivity navigateListActivity;

	NavigateListItemClickListener(NavigateListActivity navigateListActivity) {
		this.navigateListActivity = navigateListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		Bundle bundle = new Bundle();
		OrderProduct data = new OrderProduct();
		// Row positions are one ahead of list indexes, so position 1 reads products.get(0). Here
		// the id is passed without Long.valueOf, unlike the favorites and bill listeners.
		data.setProductId(((ProductItem) navigateListActivity.products.get(position - 1)).getProductId());
		bundle.putSerializable("data", data);
		navigateListActivity.openActivity(ProductActivity.class, bundle);
	}

}
