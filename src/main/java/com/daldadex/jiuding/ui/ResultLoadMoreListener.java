package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

/**
 * Load-more callback for the search results: requests the next page of the current keyword.
 */
class ResultLoadMoreListener implements Callback {

	final SearchActivity activity;

	ResultLoadMoreListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.currentPage++;
		activity.requestPage(activity.searchKeyword, activity.currentPage);
	}
}
