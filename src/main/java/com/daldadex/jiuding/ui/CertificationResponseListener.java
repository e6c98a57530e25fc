/*
 * Hides the loading indicator first, then passes each successful response to parseReferrerInfo.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CertificationResponseListener implements Response.Listener<String> {
    final CertificationActivity activity;

    CertificationResponseListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.parseReferrerInfo(response);

    }
}
