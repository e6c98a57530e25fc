/*
 * Shows the netfail string as a toast when a certification request fails; the error details are
 * not read.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;

class CertificationErrorListener implements Response.ErrorListener {
    final CertificationActivity activity;

    CertificationErrorListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        activity.showToast(activity.getString(R.string.netfail));

    }
}
