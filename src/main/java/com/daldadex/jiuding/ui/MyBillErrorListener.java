package com.daldadex.jiuding.ui;

/**
 * Handles a bill response as an error.
 */
class MyBillErrorListener implements com.android.volley.Response.Listener<String> {

	final MyBillActivity myBillActivity;

	MyBillErrorListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void onResponse(String response) {
		handleBillError((String) response);
	}

	/**
	 * Hides loading before handleBillError runs.
	 */
	public void handleBillError(String error) {
		myBillActivity.dismissLoading();
		myBillActivity.handleRevokeResponse(error);
	}

}
