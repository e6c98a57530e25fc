/*
 * Toggles the tapped history row's check box and mirrors the result into the adapter's
 * checked-state map, keyed by row position.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.adapter.ExpressHistoryViewHolder;

class LogisticsHistoryCheckItemListener implements AdapterView.OnItemClickListener {

	final LogisticsHistoryActivity logisticsHistoryActivity;

	LogisticsHistoryCheckItemListener(LogisticsHistoryActivity logisticsHistoryActivity) {
		this.logisticsHistoryActivity = logisticsHistoryActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		ExpressHistoryViewHolder holder = (ExpressHistoryViewHolder) view.getTag();
		holder.checkBox.toggle();
		// Checked rows are stored as true and unchecked rows are removed, so the map holds only
		// checked positions. Position is used as is, with no offset.
		if (holder.checkBox.isChecked()) {
			logisticsHistoryActivity.historyAdapter.getCheckedStates().put(position, true);
		} else {
			logisticsHistoryActivity.historyAdapter.getCheckedStates().delete(position);
		}
	}

}
