/*
 * Dismiss button of an order-detail dialog. It closes the dialog and does nothing else, and the
 * held activity reference is not used.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class MyOrderDetailDismissListener implements DialogInterface.OnClickListener {

	final MyOrderDetailActivity myOrderDetailActivity;

	MyOrderDetailDismissListener(MyOrderDetailActivity myOrderDetailActivity) {
		this.myOrderDetailActivity = myOrderDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
