/*
 * Confirm button of the clear-history dialog. It reaches the logistics history activity through
 * the click listener that opened the dialog and deletes the selected history entries.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class HistoryClearConfirmListener2 implements DialogInterface.OnClickListener {

	final LogisticsHistoryClearClickListener historyClickListener;

	HistoryClearConfirmListener2(LogisticsHistoryClearClickListener historyClickListener) {

		this.historyClickListener = historyClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		historyClickListener.logisticsHistoryActivity.deleteSelectedHistory();
	}

}
