package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives errors for fill-order requests: the activity's usual network error handling.
 */
class FillOrderErrorListener implements Response.ErrorListener {

    final FillOrderActivity2 activity;

    FillOrderErrorListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.onNetworkError(volleyError);
    }
}
