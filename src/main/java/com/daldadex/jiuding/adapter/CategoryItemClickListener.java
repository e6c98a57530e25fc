/*
 * Turns a tap on a grid item into navigation: the tapped ResourceInfo's id and title go into a
 * Bundle, which the owning adapter uses to start NavigateListActivity.
 */
package com.daldadex.jiuding.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.ResourceInfo;
import com.daldadex.jiuding.ui.NavigateListActivity;

import java.util.ArrayList;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategorySectionAdapter adapter;
    final ArrayList items;

    CategoryItemClickListener(CategorySectionAdapter adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes items directly, so items must hold ResourceInfo objects in the
        // grid's order.
        bundle.putLong("NavigateId", ((ResourceInfo) items.get(position)).getResourceId());
        bundle.putString("from", "CategoryTextGridAdapter");
        bundle.putString("mid_text",
                ((ResourceInfo) items.get(position)).getResourceTitle());
        adapter.launchActivity(NavigateListActivity.class, bundle);
    }
}
