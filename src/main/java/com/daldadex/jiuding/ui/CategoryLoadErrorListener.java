package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.PrefsUtils;

/**
 * On failure, falls back to the cached child list for the current category.
 */
class CategoryLoadErrorListener implements Response.ErrorListener {
    final CategoryActivity activity;

    CategoryLoadErrorListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        // The cache key is currentPosition as text, and that holds the left-list position. For
        // example, row 2 reads the key "2".
        String cached = PrefsUtils.getString(activity,
                "CategoryActivity", "" + activity.currentPosition);
        if (!"nodata".equalsIgnoreCase(cached)) {
            activity.parseChildCategories(cached, false);
        } else {
            activity.showToast(activity.getString(R.string.netfail));
        }
    }

}
