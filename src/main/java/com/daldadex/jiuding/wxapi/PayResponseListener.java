/*
 * Volley success callback stored in PayActivity.rechargeListener; all parsing of the reply and the
 * choice of pay way happen in the activity.
 */
package com.daldadex.jiuding.wxapi;

import com.android.volley.Response;

/**
 * Passes the recharge reply body to PayActivity.handleRechargeResponse.
 */
class PayResponseListener implements Response.Listener<String> {
	
	final PayActivity activity;
	
	PayResponseListener(PayActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResponse(String response) {
		activity.handleRechargeResponse(response);
	}
}
