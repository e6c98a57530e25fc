/*
 * When the customer-list request succeeds, it passes the reply to the activity's
 * handleCustomerResult and refreshes the list view after that.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CustomerListResponseListener implements Response.Listener<String> {

	final CustomerListActivity activity;

	CustomerListResponseListener(CustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.handleCustomerResult(response);
		activity.listView.refresh();
	}

}
