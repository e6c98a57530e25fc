package com.daldadex.jiuding.ui;

/**
 * Handles a successful tracking request.
 */
class LogisticsResultSuccessListener implements com.android.volley.Response.Listener<String> {

	final LogisticsResultActivity logisticsResultActivity;

	LogisticsResultSuccessListener(LogisticsResultActivity logisticsResultActivity) {
		this.logisticsResultActivity = logisticsResultActivity;
	}

	@Override
	public void onResponse(String response) {
		handleResult(response);
	}

	public void handleResult(String result) {
		// Dismissed before handling, so the indicator is gone even if handleTrackingResponse throws.
		logisticsResultActivity.dismissLoading();
		logisticsResultActivity.handleTrackingResponse(result);
	}

}
