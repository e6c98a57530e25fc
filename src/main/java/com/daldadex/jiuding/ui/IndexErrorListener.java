/*
 * Volley error listener for the index screen that always hides the loading indicator but shows a
 * network-failure toast only when no network is available.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;

class IndexErrorListener implements Response.ErrorListener {
	final IndexActivity activity;

	IndexErrorListener(IndexActivity a) {
		activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		// Errors that occur while the network is up produce no message.
		if(!activity.isNetworkAvailable()){
			activity.showToast(activity.getResources().getString(R.string.netfail));
		}
	}
}
