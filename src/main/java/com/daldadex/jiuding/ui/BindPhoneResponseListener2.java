/*
 * Volley success listener that hands the bind-phone reply to the activity's auth handler, and
 * hides the loading indicator only after that handling.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class BindPhoneResponseListener2 implements Response.Listener<String> {

    final BindPhoneActivity activity;

    BindPhoneResponseListener2(BindPhoneActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.handleAuthResponse(response);
        activity.dismissLoading();
    }
}
