package com.daldadex.jiuding.ui;

import android.view.animation.Animation;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * Runs when the splash animation finishes. It records whether a cached splash exists and then
 * loads splash data.
 */
class SplashAnimationEndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    final HttpUtils request;

    final RequestParams callback;

    SplashAnimationEndListener(SplashActivity activity, HttpUtils request, RequestParams callback) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // This is set before the load, so loadSplashData can read the current value of
        // firstInFlag.
        activity.firstInFlag = activity.hasCachedSplash();
        activity.loadSplashData(request, callback);
    }
}
