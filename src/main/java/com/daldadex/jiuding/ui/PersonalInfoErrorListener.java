/*
 * Volley error listener for the personal-info request.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;

/**
 * Shows the network-failure toast and closes loading.
 */
class PersonalInfoErrorListener implements Response.ErrorListener {
    final PersonalInfoModifyActivity activity;

    PersonalInfoErrorListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // Every VolleyError gets the same string-resource toast, with no detail of its cause, and
        // then the loading indicator closes.
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }
}
