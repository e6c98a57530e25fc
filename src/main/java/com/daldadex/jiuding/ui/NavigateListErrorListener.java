package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

/**
 * Handles a failed navigate list request.
 */
class NavigateListErrorListener implements com.android.volley.x {

	final NavigateListActivity navigateListActivity;

	NavigateListErrorListener(NavigateListActivity navigateListActivity) {
		this.navigateListActivity = navigateListActivity;
	}

	@Override
	public void a(com.android.volley.ad error) {
		navigateListActivity.showToast(navigateListActivity.getResources().getString(R.string.netfail));
		navigateListActivity.dismissLoading();
		// Also ends the list view's refresh, after the toast and the loading dismissal.
		navigateListActivity.listView.onComplete();
	}

}
