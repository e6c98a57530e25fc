/*
 * Tap handler for SearchActivity's history list; the row position maps straight into historyItems.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches again for a tapped history row.
 */
class HistoryItemClickListener2 implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	HistoryItemClickListener2(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = activity.historyItems.get(position).getName();
		// The field is filled before startSearch, so the text on screen matches the query being
		// run.
		activity.searchEdit.setText(name);
		activity.startSearch(name);
	}
}
