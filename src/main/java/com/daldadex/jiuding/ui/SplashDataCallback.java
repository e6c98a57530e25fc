package com.daldadex.jiuding.ui;

import com.b.a.b.b_2;
import com.b.a.c.a.d;
import com.b.a.c.i;
import com.daldadex.jiuding.support.PrefsUtils;

/**
 * Result handler for the splash request. The answer is cached for the next start; it is shown only
 * when no cached splash is already showing, and a failure then goes home.
 */
class SplashDataCallback extends d {
    final SplashActivity activity;

    SplashDataCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 arg0, String arg1) {
        if (!activity.firstInFlag) {
            activity.goHome();
        }
    }

    @Override
    public void a(i result) {
        PrefsUtils.putString(activity, "CaChePreference", "splash", (String) result.a);
        if (!activity.firstInFlag) {
            activity.handleLoginResult((String) result.a);
        }
    }
}
