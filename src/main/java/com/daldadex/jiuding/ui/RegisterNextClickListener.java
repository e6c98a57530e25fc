package com.daldadex.jiuding.ui;

import android.view.View;

/**
 * Goes on to the normal registration once the number is good and the agreement is accepted.
 */
class RegisterNextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkMobile() && activity.agreed) {
            activity.openActivity(RegisterNormalActivity.class, null);
        }
    }
}
