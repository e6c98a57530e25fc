package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Closes the loading indicator, then passes the raw response to handleUnbindResult.
 */
class UnbindReferrerResponseListener implements Response.Listener<String> {
    final UnbindReferrerActivity activity;

    UnbindReferrerResponseListener(UnbindReferrerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleUnbindResult(response);
    }
}
