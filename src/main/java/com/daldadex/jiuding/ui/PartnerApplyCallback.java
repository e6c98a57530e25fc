package com.daldadex.jiuding.ui;

import com.b.a.b.b_2;
import com.b.a.c.a.d;
import com.b.a.c.i;
import com.daldadex.jiuding.R;

/**
 * Result handler for the partner application. Both paths close loading after their own handling.
 */
class PartnerApplyCallback extends d {
    final RegisterPartnerActivity activity;

    PartnerApplyCallback(RegisterPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 arg0, String arg1) {
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }

    @Override
    public void a(i result) {
        activity.handleLoginResult((String) result.a);
        activity.dismissLoading();
    }
}
