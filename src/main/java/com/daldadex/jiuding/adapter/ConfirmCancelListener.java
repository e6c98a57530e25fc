/*
 * Positive-button handler of the revoke dialog. It reads the OrderTimeline at its captured
 * position from the adapter's current list and asks the hosting MyBillActivity to revoke that bill
 * by its id.
 */
package com.daldadex.jiuding.adapter;

import android.content.DialogInterface;

import com.daldadex.jiuding.entity.OrderTimeline;
import com.daldadex.jiuding.ui.MyBillActivity;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final MyBillAdapter adapter;

	final int position;

	ConfirmCancelListener(MyBillAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyBillActivity activity = (MyBillActivity) adapter.context;
		// The lookup happens when the button is pressed, not when the dialog was built.
		activity.revokeBill(((OrderTimeline) adapter.items.get(position)).getBillId());
	}
}
