/*
 * List click listener that wraps the tapped view and position in a HistoryCheckToggleCallback and
 * lets the activity run it for the current history mode.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.dispatchToCurrent(new HistoryCheckToggleCallback(this, view, position));
    }
}
