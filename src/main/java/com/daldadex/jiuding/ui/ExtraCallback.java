/*
 * Volley listener for a secondary ProductActivity request; its onResponse leaves the body
 * untouched.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class ExtraCallback implements Response.Listener<String> {

    final ProductActivity activity;

    ExtraCallback(ProductActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
    }
}
