/*
 * Runnable whose run just calls goHome on the splash activity it holds.
 */
package com.daldadex.jiuding.ui;

class SplashGoHomeTask implements Runnable {

    final SplashActivity activity;

    SplashGoHomeTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goHome();
    }

}
