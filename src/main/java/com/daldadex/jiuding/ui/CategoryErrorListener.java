/*
 * Handles a failed root-category request. It hides the loading indicator and falls back to cached
 * root data, then loads the children of rootCatId whether or not the cache had data.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.support.PrefsUtils;

class CategoryErrorListener implements Response.ErrorListener {
    final CategoryActivity activity;

    CategoryErrorListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        String cached = PrefsUtils.getString(activity,
                "CategoryActivity", "left");
        // Cached text under the key "left" is parsed unless it equals "nodata", ignoring case; the
        // false flag is passed to parseRootCategories.
        if (!"nodata".equalsIgnoreCase(cached)) {
            activity.parseRootCategories(cached, false);
        } else {
            activity.showToast("网络有点点不给力啊");
        }
        activity.loadChildCategories(activity.rootCatId);
    }
}
