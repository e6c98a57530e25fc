/*
 * Handles a failed order-detail request by hiding loading and then showing the network-failure
 * toast. The Volley error it receives is neither logged nor inspected.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class MyOrderDetailNetErrorListener implements com.android.volley.Response.ErrorListener {

	final MyOrderDetailActivity myOrderDetailActivity;

	MyOrderDetailNetErrorListener(MyOrderDetailActivity myOrderDetailActivity) {
		this.myOrderDetailActivity = myOrderDetailActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		myOrderDetailActivity.dismissLoading();
		myOrderDetailActivity.showToast(myOrderDetailActivity.getResources().getString(R.string.netfail));
	}

}
