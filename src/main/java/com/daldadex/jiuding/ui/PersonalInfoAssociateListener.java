/*
 * Volley success listener that passes the raw body to handleAssociateResponse and leaves the
 * loading indicator to that handler, as it hides nothing itself.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Passes the referrer and business info response to handleAssociateResponse.
 */
class PersonalInfoAssociateListener implements Response.Listener<String> {
    final PersonalInfoModifyActivity activity;

    PersonalInfoAssociateListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String arg0) {
        activity.handleAssociateResponse(arg0);
    }
}
