/*
 * Handles a failed tracking-result request by hiding loading and then showing the network-failure
 * toast. Unlike the login error path, the error is neither logged nor inspected.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class LogisticsResultErrorListener implements com.android.volley.Response.ErrorListener {

	final LogisticsResultActivity logisticsResultActivity;

	LogisticsResultErrorListener(LogisticsResultActivity logisticsResultActivity) {
		this.logisticsResultActivity = logisticsResultActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		logisticsResultActivity.dismissLoading();
		logisticsResultActivity.showToast(logisticsResultActivity.getResources().getString(R.string.netfail));
	}

}
