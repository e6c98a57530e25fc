/*
 * Handles a successful child-category response: it parses the response with the true flag, then
 * hides the loading indicator.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CategoryResponseListener implements Response.Listener<String> {

    final CategoryActivity activity;

    CategoryResponseListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseChildCategories(response, true);
        activity.dismissLoading();
    }
}
