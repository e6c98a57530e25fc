/*
 * Hides loading before passing each successful login response string to handleLoginResult.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class VSloginSuccessListener implements Response.Listener<String> {
    final VSloginActivity activity;

    VSloginSuccessListener(VSloginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleLoginResult(response);
    }
}
