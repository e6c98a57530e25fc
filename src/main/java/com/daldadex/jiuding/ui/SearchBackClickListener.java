package com.daldadex.jiuding.ui;

import android.view.View;

/**
 * The back button closes the search screen.
 */
class SearchBackClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
