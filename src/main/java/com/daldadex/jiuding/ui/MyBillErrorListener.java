package com.daldadex.jiuding.ui;

/**
 * Handles a bill response as an error.
 */
class MyBillErrorListener implements com.android.volley.y {

	final MyBillActivity myBillActivity;

	MyBillErrorListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void a(Object response) {
		handleBillError((String) response);
	}

	/**
	 * Hides loading before handleBillError runs.
	 */
	public void handleBillError(String error) {
		myBillActivity.dismissLoading();
		myBillActivity.handleBillError(error);
	}

}
