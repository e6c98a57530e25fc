/*
 * Volley error callback for the recharge request; it shows the network-failure string on
 * PayActivity, whatever the VolleyError holds.
 */
package com.daldadex.jiuding.wxapi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;

class PayErrorListener implements Response.ErrorListener {
	
	final PayActivity activity;
	
	PayErrorListener(PayActivity activity ){
		this.activity=activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToast(activity.getString(R.string.netfail));
	}
}
