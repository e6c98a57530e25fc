/*
 * xUtils upload callback for PersonalActivity: failure shows the network-failure toast, and
 * success passes the body to handleAvatarResponse.
 */
package com.daldadex.jiuding.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.daldadex.jiuding.R;

/**
 * Result handler for the avatar upload. Both paths close loading after their own handling.
 */
class AvatarUploadListener extends RequestCallBack {
    final PersonalActivity activity;

    AvatarUploadListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        // The raw callback types result.result as Object, so this cast assumes the server answered
        // with text.
        activity.handleAvatarResponse((String) result.result);
        activity.dismissLoading();
    }
}
