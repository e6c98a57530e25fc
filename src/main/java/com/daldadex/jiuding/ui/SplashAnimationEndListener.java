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

    final HttpUtils client;

    final RequestParams params;

    SplashAnimationEndListener(SplashActivity activity, HttpUtils client, RequestParams params) {
        this.activity = activity;
        this.client = client;
        this.params = params;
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
        // cachedSplashShown.
        activity.cachedSplashShown = activity.hasCachedSplash();
        activity.loadSplashData(client, params);
    }
}
