package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Closes the loading indicator, then passes the raw response to handleClaimResult.
 */
class WelfareResponseListener implements Response.Listener<String> {
    final WelfareActivity activity;

    WelfareResponseListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleClaimResult(response);
    }
}
