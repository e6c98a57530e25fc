/*
 * Cancel button of the clear-history dialog built by LogisticsHistoryClearClickListener. It only
 * dismisses the dialog and leaves the history untouched.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class HistoryClearCancelListener2 implements DialogInterface.OnClickListener {

	final LogisticsHistoryClearClickListener historyClickListener;

	HistoryClearCancelListener2(LogisticsHistoryClearClickListener historyClickListener) {

		this.historyClickListener = historyClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
