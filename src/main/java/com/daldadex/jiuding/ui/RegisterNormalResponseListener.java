package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Closes the loading indicator, then passes the raw response to handleRegisterResult.
 */
class RegisterNormalResponseListener implements Response.Listener<String> {
    final RegisterNormalActivity activity;

    RegisterNormalResponseListener(RegisterNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleRegisterResult(response);
    }
}
