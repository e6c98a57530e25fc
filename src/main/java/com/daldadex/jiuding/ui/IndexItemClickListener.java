/*
 * Opens the target of a tapped navigation item, either a product page or a navigation list.
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.model.NavigateItem;

class IndexItemClickListener implements AdapterView.OnItemClickListener {

	final IndexActivity activity;

	IndexItemClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override // android.widget.AdapterView.OnItemClickListener
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		NavigateItem item = (NavigateItem) activity.navigateItems.get(position);
		// For type "2", the task string is parsed as the product id; a task that is not a number
		// makes parseLong throw NumberFormatException.
		if ("2".equals(item.getType())) {
			OrderProduct orderProduct = new OrderProduct();
			orderProduct.setProductId(Long.valueOf(Long.parseLong(item
					.getTask())));
			bundle.putSerializable("data", orderProduct);
			activity.openActivity(ProductActivity.class, bundle);
		} else {
			Bundle bundle2 = new Bundle();
			bundle2.putLong("NavigateId", item.getId());
			activity.openActivity(NavigateListActivity.class, bundle2);
		}
	}
}
