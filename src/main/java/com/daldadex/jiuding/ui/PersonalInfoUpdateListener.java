package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Passes the update response to saveUserInfo, which closes loading itself.
 */
class PersonalInfoUpdateListener implements Response.Listener<String> {
    final PersonalInfoModifyActivity activity;

    PersonalInfoUpdateListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String arg0) {
        activity.saveUserInfo(arg0);
    }
}
