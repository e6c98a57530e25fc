package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.OrderProduct;

/**
 * Opens the product screen for a tapped search result row.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	ResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		OrderProduct data = new OrderProduct();
		// Position 1 reads productItems.get(0), the list's header takes position 0.
		data.setProductId(activity.productItems.get(position - 1).getProductId());
		bundle.putSerializable("data", data);
		activity.openActivity(ProductActivity.class, bundle);
	}
}
