/*
 * Volley success callback for the send-code request: it prints the raw reply, passes it to the
 * activity's handleSendCodeResponse, and only then dismisses the loading indicator.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class BindPhoneResponseListener implements Response.Listener<String> {

	final BindPhoneActivity activity;

	BindPhoneResponseListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
        System.out.println("服务端返回的 "+response);

        activity.handleSendCodeResponse(response);

        activity.dismissLoading();
	}
}
