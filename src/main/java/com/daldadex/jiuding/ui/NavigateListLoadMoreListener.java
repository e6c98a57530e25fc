/*
 * Loads the next product page when the list asks for more.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.widgets.Callback;

class NavigateListLoadMoreListener implements Callback {

	final NavigateListActivity navigateListActivity;

	NavigateListLoadMoreListener(NavigateListActivity navigateListActivity) {
		this.navigateListActivity = navigateListActivity;
	}

	@Override
	public void onComplete() {
		Logger.debug("NavigateList", navigateListActivity.currentPage + "");
		// The page number is logged before it is incremented, so a logged 1 is followed by a
		// request for page 2.
		navigateListActivity.currentPage++;
		navigateListActivity.loadPage(navigateListActivity.currentPage);
	}

}
