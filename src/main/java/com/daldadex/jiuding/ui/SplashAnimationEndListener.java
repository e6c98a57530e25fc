package com.daldadex.jiuding.ui;

import android.view.animation.Animation;

import com.b.a.a_2;
import com.b.a.c.g;

/**
 * Runs when the splash animation finishes. It records whether a cached splash exists and then
 * loads splash data.
 */
class SplashAnimationEndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    final a_2 request;

    final g callback;

    SplashAnimationEndListener(SplashActivity activity, a_2 request, g callback) {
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
