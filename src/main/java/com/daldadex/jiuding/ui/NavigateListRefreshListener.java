/*
 * Callback for the product list's refresh. It starts again from the first page instead of
 * incrementing currentPage as the load-more callback does.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

class NavigateListRefreshListener implements Callback {

	final NavigateListActivity navigateListActivity;

	NavigateListRefreshListener(NavigateListActivity navigateListActivity) {
		this.navigateListActivity = navigateListActivity;
	}

	@Override
	public void onComplete() {
		// Calls reloadFirstPage when the refresh completes.
		navigateListActivity.reloadFirstPage();
	}

}
