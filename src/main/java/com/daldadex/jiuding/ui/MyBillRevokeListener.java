package com.daldadex.jiuding.ui;

/**
 * Handles the response to a bill revocation.
 */
class MyBillRevokeListener implements com.android.volley.Response.Listener<String> {

	final MyBillActivity myBillActivity;

	MyBillRevokeListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void onResponse(String response) {
		handleRevokeResult(response);
	}

	/**
	 * Hides loading before handleRevokeResponse runs.
	 */
	public void handleRevokeResult(String result) {
		myBillActivity.dismissLoading();
		myBillActivity.handleRevokeResponse(result);
	}

}
