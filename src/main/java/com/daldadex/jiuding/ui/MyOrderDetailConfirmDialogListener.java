/*
 * Confirm button of an order-detail dialog. Its only action is to call the activity's
 * requestReceipt, and it ignores the dialog and button passed in.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class MyOrderDetailConfirmDialogListener implements DialogInterface.OnClickListener {

	final MyOrderDetailActivity myOrderDetailActivity;

	MyOrderDetailConfirmDialogListener(MyOrderDetailActivity myOrderDetailActivity) {
		this.myOrderDetailActivity = myOrderDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		myOrderDetailActivity.requestReceipt();
	}

}
