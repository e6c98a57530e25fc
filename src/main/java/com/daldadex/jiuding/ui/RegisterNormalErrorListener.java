/*
 * Volley error listener for the normal registration request.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;

/**
 * Shows the network-failure toast and closes loading.
 */
class RegisterNormalErrorListener implements Response.ErrorListener {
    final RegisterNormalActivity activity;

    RegisterNormalErrorListener(RegisterNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every VolleyError gets the same string-resource toast, with no detail of its cause, and
        // then the loading indicator closes.
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }
}
