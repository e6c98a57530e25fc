/*
 * Volley success listener that hides the loading indicator first and then passes the response
 * string to the order activity's onProductLoaded.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class FillOrderSubmitResponseListener implements Response.Listener<String> {

    final FillOrderActivity2 activity;

    FillOrderSubmitResponseListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.onProductLoaded(response);
    }
}
