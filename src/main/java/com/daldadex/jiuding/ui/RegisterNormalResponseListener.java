package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Closes the loading indicator, then passes the raw response to handleLoginResult.
 */
class RegisterNormalResponseListener implements Response.Listener<String> {
    final RegisterNormalActivity activity;

    RegisterNormalResponseListener(RegisterNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String arg0) {
        activity.dismissLoading();
        activity.handleLoginResult(arg0);
    }
}
