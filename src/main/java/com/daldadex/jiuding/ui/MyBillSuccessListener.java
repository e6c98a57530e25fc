package com.daldadex.jiuding.ui;

/**
 * Handles a successful bill request.
 */
class MyBillSuccessListener implements com.android.volley.y {

	final MyBillActivity myBillActivity;

	MyBillSuccessListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void a(Object response) {
		handleBillResult((String) response);
	}

	/**
	 * The result is handled while loading is still shown. It is dismissed only after
	 * handleBillResult returns.
	 */
	public void handleBillResult(String result) {
		myBillActivity.handleBillResult(result);
		myBillActivity.dismissLoading();
	}

}
