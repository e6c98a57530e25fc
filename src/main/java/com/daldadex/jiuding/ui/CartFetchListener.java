/*
 * Volley listener for the cart fetch: it hides loading, then lets CartActivity parse the response.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CartFetchListener implements Response.Listener<String> {

    final CartActivity activity;

    CartFetchListener(CartActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        activity.handleCartResult(response);
    }
}
