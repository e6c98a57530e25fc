/*
 * Volley listener for adding a new address; it hides loading, then hands the body to
 * handleAddResponse.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class NewAddListener implements Response.Listener<String> {

    final ReceiverNewActivity2 activity;

    NewAddListener(ReceiverNewActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleAddResponse(response);
    }
}
