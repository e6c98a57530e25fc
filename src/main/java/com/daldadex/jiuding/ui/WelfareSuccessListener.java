/*
 * Hides loading, then passes each successful list response string unchanged to handleListResponse.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class WelfareSuccessListener implements Response.Listener<String> {
    final WelfareActivity activity;

    WelfareSuccessListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleListResponse(response);
    }
}
