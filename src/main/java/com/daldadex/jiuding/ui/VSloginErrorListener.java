/*
 * On a failed login request, it toasts netfail and hides loading, then logs the error message and
 * the error itself under the tag "TAG".
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

class VSloginErrorListener implements Response.ErrorListener {

    final VSloginActivity activity;

    VSloginErrorListener(VSloginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast(activity.getResources().getString(R.string.netfail));
        activity.dismissLoading();
        Logger.error("TAG", error.getMessage(), error);
    }
}
