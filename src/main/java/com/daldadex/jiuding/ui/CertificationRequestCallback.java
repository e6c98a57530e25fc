package com.daldadex.jiuding.ui;

import com.b.a.b.b_2;
import com.b.a.c.a.d;
import com.b.a.c.i;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

/**
 * Result handler for the application request. Both paths close loading after their own handling.
 */
class CertificationRequestCallback extends d {
    final CertificationActivity activity;

    CertificationRequestCallback(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 arg0, String arg1) {
        activity.showToast(activity.getString(R.string.netfail));
        activity.dismissLoading();
    }

    @Override
    public void a(i result) {
        // result.a is cast to String for both logging and parsing.
        Logger.debug("utils",
                (String) result.a);
        activity.parseApplyResult((String) result.a);
        activity.dismissLoading();
    }
}
