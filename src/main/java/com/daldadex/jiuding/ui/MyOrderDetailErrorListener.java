package com.daldadex.jiuding.ui;

/**
 * Handles an order detail response as an error.
 */
class MyOrderDetailErrorListener implements com.android.volley.Response.Listener<String> {

	final MyOrderDetailActivity myOrderDetailActivity;

	MyOrderDetailErrorListener(MyOrderDetailActivity myOrderDetailActivity) {
		this.myOrderDetailActivity = myOrderDetailActivity;
	}

	@Override
	public void onResponse(String response) {
		handleOrderDetailError((String) response);
	}

	public void handleOrderDetailError(String error) {
		myOrderDetailActivity.dismissLoading();
		// Hides loading, then passes the String response to parseCardResponse.
		myOrderDetailActivity.parseCardResponse(error);
	}

}
