package com.daldadex.jiuding.ui;

import com.android.volley.Response;

/**
 * Handles a search result page, then ends the list's refresh.
 */
class SearchResponseListener implements Response.Listener<String> {

	final SearchActivity activity;

	SearchResponseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.dismissLoading();
		activity.handleSearchResult(response);
		activity.resultListView.refresh();
	}
}
