/*
 * Opens NavigateListActivity for a tapped right-list group. It passes the group id as
 * "NavigateId", the group name as "mid_text", and "CategoryActivity" as "from".
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CategoryNavigateClickListener implements AdapterView.OnItemClickListener {

    final CategoryActivity activity;

    CategoryNavigateClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle params = new Bundle();
        // The position indexes rightItems directly with no offset, so row 0 is rightItems index 0.
        params.putLong("NavigateId", activity.rightItems.get(position).getGroupId());
        params.putString("from", "CategoryActivity");
        params.putString("mid_text", activity.rightItems.get(position).getGroupName());
        activity.openActivity(NavigateListActivity.class, params);

    }
}
