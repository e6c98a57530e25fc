/*
 * Volley listener for the product load: it hides loading, then passes the body to
 * handleProductResponse.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class LoadCallback implements Response.Listener<String> {

    final ProductActivity activity;

    LoadCallback(ProductActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleProductResponse(response);
    }
}
