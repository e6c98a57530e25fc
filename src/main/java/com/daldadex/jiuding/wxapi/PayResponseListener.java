package com.daldadex.jiuding.wxapi;

import com.android.volley.Response;

/**
 * Passes the recharge reply body to PayActivity.handleLoginResult.
 */
class PayResponseListener implements Response.Listener<String> {
	
	final PayActivity activity;
	
	PayResponseListener(PayActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResponse(String response2) {
		activity.handleLoginResult(response2);
	}
}
