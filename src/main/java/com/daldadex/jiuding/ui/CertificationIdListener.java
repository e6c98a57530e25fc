/*
 * Passes each successful response string unchanged to CertificationActivity.parseIdCardInfo, and
 * does nothing else.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CertificationIdListener implements Response.Listener<String> {
    final CertificationActivity activity;

    CertificationIdListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseIdCardInfo(response);
    }

}
