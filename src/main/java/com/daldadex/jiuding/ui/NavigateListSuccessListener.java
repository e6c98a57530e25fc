/*
 * Handles a successful product-list response. The raw Object is cast to String, the activity
 * processes it, and only then is loading hidden.
 */
package com.daldadex.jiuding.ui;

class NavigateListSuccessListener implements com.android.volley.Response.Listener {

	final NavigateListActivity navigateListActivity;

	NavigateListSuccessListener(NavigateListActivity navigateListActivity) {
		this.navigateListActivity = navigateListActivity;
	}

	@Override
	public void onResponse(Object response) {
		handleNavigateResult((String) response);
	}

	public void handleNavigateResult(String result) {
		navigateListActivity.handleProductListResponse(result);
		navigateListActivity.dismissLoading();
	}

}
