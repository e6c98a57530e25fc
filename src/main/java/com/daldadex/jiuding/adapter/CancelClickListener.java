/*
 * Handles a tap on a bill row's cancel area by asking MyBillAdapter to show the revoke
 * confirmation for the position captured when the row was bound.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MyBillAdapter adapter;

	final int position;

	CancelClickListener(MyBillAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmCancel(position);
	}
}
