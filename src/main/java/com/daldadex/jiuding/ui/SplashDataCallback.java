package com.daldadex.jiuding.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.daldadex.jiuding.support.PrefsUtils;

/**
 * Result handler for the splash request. The answer is cached for the next start; it is shown only
 * when no cached splash is already showing, and a failure then goes home.
 */
class SplashDataCallback extends RequestCallBack {
    final SplashActivity activity;

    SplashDataCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        if (!activity.cachedSplashShown) {
            activity.goHome();
        }
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        PrefsUtils.putString(activity, "CaChePreference", "splash", (String) result.result);
        if (!activity.cachedSplashShown) {
            activity.showSplashImage((String) result.result);
        }
    }
}
