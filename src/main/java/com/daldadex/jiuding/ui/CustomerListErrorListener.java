/*
 * When the customer-list request fails, it hides the loading indicator, refreshes the activity's
 * list view and shows a network-busy toast.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerListErrorListener implements Response.ErrorListener {
	final CustomerListActivity activity;

	CustomerListErrorListener(CustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		activity.listView.refresh();
		activity.showToast("网络繁忙，请稍后再试");
	}

}
