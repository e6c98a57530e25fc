/*
 * Handles a tap on a business row's qq field by passing the captured item's getQq value to
 * BusinessAdapter.openQq, which starts a chat intent or reports failure.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

import com.daldadex.jiuding.model.BusinessItem;

class QqClickListener implements View.OnClickListener {
	final BusinessAdapter adapter;
	final BusinessItem business;

	QqClickListener(BusinessAdapter adapter, BusinessItem item) {
		this.adapter = adapter;
		this.business = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openQq(business.getQq());
	}
}
