/*
 * Waits for the splash animation to end, then records whether a cached splash exists. It then
 * starts loading splash data with the HttpUtils client and params given at construction.
 */
package com.daldadex.jiuding.ui;

import android.view.animation.Animation;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

class SplashAnimationEndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    /**
     * The client and params are held only so they can be passed to loadSplashData when the
     * animation ends.
     */
    final HttpUtils client;

    final RequestParams params;

    SplashAnimationEndListener(SplashActivity activity, HttpUtils client, RequestParams params) {
        this.activity = activity;
        this.client = client;
        this.params = params;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This is set before the load, so loadSplashData can read the current value of
        // cachedSplashShown.
        activity.cachedSplashShown = activity.hasCachedSplash();
        activity.loadSplashData(client, params);
    }
}
