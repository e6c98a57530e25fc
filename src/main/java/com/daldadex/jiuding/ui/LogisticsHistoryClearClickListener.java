/*
 * Handles the clear button on the logistics history screen. If there are entries, it asks for
 * confirmation in a dialog wired to the confirm and cancel listeners. Otherwise it toasts that the
 * list is empty.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.R;

class LogisticsHistoryClearClickListener implements View.OnClickListener {

	final LogisticsHistoryActivity logisticsHistoryActivity;

	LogisticsHistoryClearClickListener(LogisticsHistoryActivity logisticsHistoryActivity) {
		this.logisticsHistoryActivity = logisticsHistoryActivity;
	}

	@Override
	public void onClick(View v) {
		if (logisticsHistoryActivity.historyAdapter.getCount() != 0) {
			// Both dialog listeners receive this instance, and the confirm listener reaches the
			// activity through it.
			logisticsHistoryActivity.showDialog(null, //
					logisticsHistoryActivity.getResources().getString(R.string.history_alert_tip, "快递"), //
					logisticsHistoryActivity.getResources().getString(R.string.alert_ok), //
					new HistoryClearConfirmListener2(this), //
					logisticsHistoryActivity.getResources().getString(R.string.alert_cancel), //
					new HistoryClearCancelListener2(this));
		} else {
			logisticsHistoryActivity.showToast(logisticsHistoryActivity.getResources().getString(R.string.history_emptylist_tip, "快递"));
		}
	}

}
