/*
 * xUtils callback for an apply request. On failure it toasts netfail; on success it logs the body
 * and parses it with parseApplyResult. Both paths end by hiding the loading indicator.
 */
package com.daldadex.jiuding.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

/**
 * RequestCallBack is used as a raw type, so result.result is an Object and must be cast.
 */
class CertificationRequestCallback extends RequestCallBack {
    final CertificationActivity activity;

    CertificationRequestCallback(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        // result.result is cast to String for both logging and parsing.
        Logger.debug("utils",
                (String) result.result);
        activity.parseApplyResult((String) result.result);
        activity.dismissLoading();
    }
}
