/*
 * Volley success listener bound to one MyOrderDetailActivity; each response string is handed to
 * handleCardResult.
 */
package com.daldadex.jiuding.ui;

/**
 * Handles the response to a card number and password request.
 */
class MyOrderDetailCardListener implements com.android.volley.Response.Listener<String> {

	final MyOrderDetailActivity myOrderDetailActivity;

	MyOrderDetailCardListener(MyOrderDetailActivity myOrderDetailActivity) {
		this.myOrderDetailActivity = myOrderDetailActivity;
	}

	@Override
	public void onResponse(String response) {
		handleCardResult(response);
	}

	public void handleCardResult(String result) {
		// Loading closes first, whatever parseCardResponse then does with the result.
		myOrderDetailActivity.dismissLoading();
		myOrderDetailActivity.parseCardResponse(result);
	}

}
