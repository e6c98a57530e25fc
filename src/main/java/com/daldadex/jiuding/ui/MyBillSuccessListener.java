/*
 * Handles a successful bill-list response. The activity processes the body first, and loading is
 * hidden only after that handler returns.
 */
package com.daldadex.jiuding.ui;

class MyBillSuccessListener implements com.android.volley.Response.Listener<String> {

	final MyBillActivity myBillActivity;

	MyBillSuccessListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void onResponse(String response) {
		handleBillResult(response);
	}

	public void handleBillResult(String result) {
		myBillActivity.handleBillListResponse(result);
		myBillActivity.dismissLoading();
	}

}
