/*
 * Toggles the check box of a tapped history row and copies the new state into the checked-position
 * map of the current mode. The tag of the clicked row's view must hold the view holder type of
 * that mode, or the cast fails. The map holds only checked positions, and the delete path reads it
 * when it builds its deletion.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.adapter.ExpressHistoryViewHolder;
import com.daldadex.jiuding.adapter.ScanHistoryViewHolder;
import com.daldadex.jiuding.adapter.SearchHistoryViewHolder;

class HistoryCheckToggleCallback implements HistoryActionCallback {

    final HistoryItemClickListener parent;
    final View view;
    final int position;

    HistoryCheckToggleCallback(HistoryItemClickListener p, View v, int i) {
        parent = p;
        view = v;
        position = i;
    }

    @Override
    public void onSearchMode() {
        SearchHistoryViewHolder viewHolder = (SearchHistoryViewHolder) view.getTag();
        viewHolder.checkBox.toggle();
        // Unchecking deletes the key instead of storing false, so an empty map means nothing is
        // selected; HistoryDeleteCallback treats that as a request to clear everything.
        if (viewHolder.checkBox.isChecked()) {
            parent.activity.searchAdapter.getCheckedStates().put(position, true);
        } else {
            parent.activity.searchAdapter.getCheckedStates().delete(position);
        }
    }

    @Override
    public void onScanMode() {
        ScanHistoryViewHolder viewHolder = (ScanHistoryViewHolder) view.getTag();
        viewHolder.checkBox.toggle();
        if (viewHolder.checkBox.isChecked()) {
            parent.activity.scanAdapter.getCheckedStates().put(position, true);
        } else {
            parent.activity.scanAdapter.getCheckedStates().delete(position);
        }
    }

    @Override
    public void onMailMode() {
        ExpressHistoryViewHolder viewHolder = (ExpressHistoryViewHolder) view.getTag();
        viewHolder.checkBox.toggle();
        if (viewHolder.checkBox.isChecked()) {
            parent.activity.mailAdapter.getCheckedStates().put(position, true);
        } else {
            parent.activity.mailAdapter.getCheckedStates().delete(position);
        }
    }
}
