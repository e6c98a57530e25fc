package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

/**
 * Pull to refresh reloads the first page of the current keyword without the loading dialog.
 */
class ResultRefreshListener implements Callback {

	final SearchActivity activity;

	ResultRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.reloadSearch(activity.searchKeyword, true);
	}
}
