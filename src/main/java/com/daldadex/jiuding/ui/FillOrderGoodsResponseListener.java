/*
 * Volley success listener that passes the raw response string straight to the order activity's
 * onOrderResponse and hides no loading indicator.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class FillOrderGoodsResponseListener implements Response.Listener<String> {

    final FillOrderActivity2 activity;

    FillOrderGoodsResponseListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.onOrderResponse(response);
    }
}
