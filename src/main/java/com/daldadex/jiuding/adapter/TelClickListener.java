/*
 * Handles a tap on a business row's tel field by passing the captured item's number to
 * BusinessAdapter.dial, which opens the dialer unless the number is empty.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

import com.daldadex.jiuding.model.BusinessItem;

class TelClickListener implements View.OnClickListener {
	final BusinessAdapter adapter;
	final BusinessItem business;

	TelClickListener(BusinessAdapter adapter, BusinessItem item) {
		this.adapter = adapter;
		this.business = item;
	}

	@Override
	public void onClick(View v) {
		adapter.dial(business.getTel());
	}
}
