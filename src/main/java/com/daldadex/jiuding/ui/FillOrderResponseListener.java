/*
 * Volley success listener that hands the raw response string to the order activity's
 * onReceiverResponse and does nothing else.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class FillOrderResponseListener implements Response.Listener<String> {

    final FillOrderActivity2 activity;

    FillOrderResponseListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.onReceiverResponse(response);
    }
}
