/*
 * Handles a failed product-list request. It shows the network-failure toast, hides loading and
 * calls refresh on the list widget, the same steps the favorites error listener takes in a
 * different order.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class NavigateListErrorListener implements com.android.volley.Response.ErrorListener {

	final NavigateListActivity navigateListActivity;

	NavigateListErrorListener(NavigateListActivity navigateListActivity) {
		this.navigateListActivity = navigateListActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		navigateListActivity.showToast(navigateListActivity.getResources().getString(R.string.netfail));
		navigateListActivity.dismissLoading();
		navigateListActivity.listView.refresh();
	}

}
