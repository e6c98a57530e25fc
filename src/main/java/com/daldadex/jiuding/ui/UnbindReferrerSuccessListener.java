/*
 * Hides loading, then passes each successful response string unchanged to renderReferrerState.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class UnbindReferrerSuccessListener implements Response.Listener<String> {
    final UnbindReferrerActivity activity;

    UnbindReferrerSuccessListener(UnbindReferrerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.renderReferrerState(response);
    }
}
