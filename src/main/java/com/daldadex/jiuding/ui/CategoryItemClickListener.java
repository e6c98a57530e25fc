/*
 * Reacts to a tap on the left category list. It marks that row selected, records it as
 * currentPosition, then loads the child categories for its resource id.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.leftAdapter.setSelectedPosition(position);
        // Invalidating the adapter makes the list redraw, so the newly selected row shows.
        activity.leftAdapter.notifyDataSetInvalidated();
        activity.currentPosition = position;
        long resourceId = activity.leftItems.get(position).getResourceId();
        activity.loadChildCategories(resourceId);

    }
}
