/*
 * Turns a tapped city-list row into a Slot made of its adapter text, its adapter id and the
 * activity's currentLevel, then hands it to selectItem.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.model.Slot;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItem is cast to String, so the adapter must return String items.
        Slot slot = new Slot((String) activity.adapter.getItem(position),
                activity.adapter.getItemId(position), activity.currentLevel);
        activity.selectItem(slot);
    }
}
