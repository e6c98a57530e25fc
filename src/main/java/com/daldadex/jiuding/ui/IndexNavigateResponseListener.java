package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class IndexNavigateResponseListener implements Response.Listener<String> {

    final IndexActivity activity;

    IndexNavigateResponseListener(IndexActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        // Loading is hidden first, and then the navigate result is handled with the flag true.
        activity.dismissLoading();
        activity.handleNavigateResponse(response, true);
    }
}
