/*
 * Opens the product screen for a tapped bill. It builds an OrderProduct from that bill's product
 * id and bn and passes it in a bundle.
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.entity.OrderTimeline;

class MyBillItemClickListener implements AdapterView.OnItemClickListener {

	final MyBillActivity myBillActivity;

	MyBillItemClickListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		OrderProduct order = new OrderProduct();
		// The bill index is position minus one, so tapping position 1 reads bills.get(0).
		order.setProductId(Long.valueOf(((OrderTimeline) myBillActivity.bills.get(position - 1)).getProductId()));
		// getProductId() becomes the product id and getBn() becomes bn, both passed as
		// "data".
		order.setBn(((OrderTimeline) myBillActivity.bills.get(position - 1)).getBn());
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", order);
		myBillActivity.openActivity(ProductActivity.class, bundle);
	}

}
