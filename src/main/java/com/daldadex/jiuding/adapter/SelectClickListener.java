/*
 * Forwards a tap on a business row's select button to the adapter's BusinessActionListener, with
 * the row position captured at bind time.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	final BusinessAdapter adapter;
	final int position;

	SelectClickListener(BusinessAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onAction(v, position);
	}
}
