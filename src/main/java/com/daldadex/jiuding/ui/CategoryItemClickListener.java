package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Highlights the tapped root row and loads its children.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        activity.leftAdapter.setSelectedPosition(arg2);
        activity.leftAdapter.notifyDataSetInvalidated();
        // Stores the list position, not the resource id. Row 2 with resource id 57 stores 2 but
        // requests 57.
        activity.currentCatId = arg2;
        long resourceId = activity.leftItems.get(arg2).getResourceId();
        activity.loadChildCategories(resourceId);

    }
}
