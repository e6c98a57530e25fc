/*
 * Turns a tap on a business row's select control into opening partner registration with that
 * business's id and name.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.BusinessActionListener;
import com.daldadex.jiuding.model.BusinessItem;

class BusinessListItemListener implements BusinessActionListener {

	final BusinessListActivity businessListActivity;

	BusinessListItemListener(BusinessListActivity businessListActivity) {
		this.businessListActivity = businessListActivity;
	}

	@Override
	public void onAction(View v, int position) {
		// The item is fetched before the view id is checked, so position must index businesses for
		// any tapped view. Only business_select does anything.
		BusinessItem item = (BusinessItem) businessListActivity.businesses.get(position);
		switch (v.getId()) {
			case R.id.business_select:
				businessListActivity.openRegisterPartner(item.getId(), item.getName());
				break;
		}
	}

}
