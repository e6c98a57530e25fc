/*
 * On a successful root-category response, it parses the data with the true flag and hides loading,
 * then loads the children of rootCatId, in the same order as the error path.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class CategorySuccessListener implements Response.Listener<String> {

    final CategoryActivity activity;

    CategorySuccessListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseRootCategories(response, true);
        activity.dismissLoading();
        activity.loadChildCategories(activity.rootCatId);
    }
}
