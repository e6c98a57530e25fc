/*
 * xUtils callback for RegisterPartnerActivity's submission: failure shows the network-failure
 * toast, and success passes the body to handleApplyResult.
 */
package com.daldadex.jiuding.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.daldadex.jiuding.R;

/**
 * Result handler for the partner application. Both paths close loading after their own handling.
 */
class PartnerApplyCallback extends RequestCallBack {
    final RegisterPartnerActivity activity;

    PartnerApplyCallback(RegisterPartnerActivity activity) {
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
        activity.handleApplyResult((String) result.result);
        activity.dismissLoading();
    }
}
