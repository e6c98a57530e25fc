/*
 * Volley listener for a cart update; its onResponse does nothing with the body.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CartUpdateListener implements Response.Listener<String> {

    final CartActivity activity;

    CartUpdateListener(CartActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
    }
}
