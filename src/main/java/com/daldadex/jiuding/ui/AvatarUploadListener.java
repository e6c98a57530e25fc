package com.daldadex.jiuding.ui;

import com.b.a.b.b_2;
import com.b.a.c.a.d;
import com.b.a.c.i;
import com.daldadex.jiuding.R;

/**
 * Result handler for the avatar upload. Both paths close loading after their own handling.
 */
class AvatarUploadListener extends d {
    final PersonalActivity activity;

    AvatarUploadListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 arg0, String arg1) {
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }

    @Override
    public void a(i result) {
        activity.handleAvatarResponse((String) result.a);
        activity.dismissLoading();
    }
}
