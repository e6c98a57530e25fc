/*
 * Passes each successful response string unchanged to parseAuthenticateInfo; it does not touch the
 * loading indicator.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CertificationFieldListener implements Response.Listener<String> {
    final CertificationActivity activity;

    CertificationFieldListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseAuthenticateInfo(response);
    }

}
