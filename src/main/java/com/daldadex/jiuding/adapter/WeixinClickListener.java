/*
 * Handles a tap on a business row's weixin field by passing the captured item's getWeixin value to
 * BusinessAdapter.copyWeixin, which launches the external app and then copies the name.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

import com.daldadex.jiuding.model.BusinessItem;

class WeixinClickListener implements View.OnClickListener {
	final BusinessAdapter adapter;
	final BusinessItem business;

	WeixinClickListener(BusinessAdapter adapter, BusinessItem item) {
		this.adapter = adapter;
		this.business = item;
	}

	@Override
	public void onClick(View v) {
		adapter.copyWeixin(business.getWeixin());
	}
}
