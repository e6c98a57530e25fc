/*
 * When its animation ends, asks the splash activity to schedule the jump with a delay argument of
 * 1000; start and repeat events do nothing.
 */
package com.daldadex.jiuding.ui;

import android.view.animation.Animation;

class SplashDelayedStartListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashDelayedStartListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.scheduleJump(1000);
    }
}
