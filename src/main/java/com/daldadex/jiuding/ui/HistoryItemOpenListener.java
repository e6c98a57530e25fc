/*
 * List click listener that packs the tapped position into a HistoryItemOpenCallback and has the
 * activity dispatch it to the current history mode.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemOpenListener implements AdapterView.OnItemClickListener {

    final HistoryActivity activity;

    HistoryItemOpenListener(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.dispatchToCurrent(new HistoryItemOpenCallback(this, position));
    }
}
