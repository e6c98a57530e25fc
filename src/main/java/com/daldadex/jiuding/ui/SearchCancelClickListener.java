package com.daldadex.jiuding.ui;

import android.view.View;

/**
 * The cancel button closes the search screen.
 */
class SearchCancelClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchCancelClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
