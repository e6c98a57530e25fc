/*
 * Volley listener for the address delete request; it hides loading before handleDeleteResponse
 * reads the body.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class ModifyDeleteListener implements Response.Listener<String> {

    final ReceiverInfoModifyActivity2 activity;

    ModifyDeleteListener(ReceiverInfoModifyActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleDeleteResponse(response);
    }
}
