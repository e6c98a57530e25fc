/*
 * On a failed unbind-referrer request, it hides the loading indicator, then toasts the netfail
 * string read from the activity's resources.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;

class UnbindReferrerErrorListener implements Response.ErrorListener {
    final UnbindReferrerActivity activity;

    UnbindReferrerErrorListener(UnbindReferrerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.showToast(activity.getResources().getString(R.string.netfail));
    }
}
