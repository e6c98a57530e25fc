/*
 * Volley listener for the address update request; it hides loading before handleUpdateResponse
 * reads the body.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class ModifyUpdateListener implements Response.Listener<String> {

    final ReceiverInfoModifyActivity2 activity;

    ModifyUpdateListener(ReceiverInfoModifyActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleUpdateResponse(response);
    }
}
