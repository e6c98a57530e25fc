/*
 * Negative-button handler of the revoke dialog; it only dismisses the dialog.
 */
package com.daldadex.jiuding.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MyBillAdapter adapter;

	DismissDialogListener(MyBillAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
