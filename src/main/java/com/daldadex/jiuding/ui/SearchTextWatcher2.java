/*
 * Text watcher that swaps the search screen's action button after each edit, judged by length
 * alone.
 */
package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An empty box offers cancel, any text offers search.
 */
class SearchTextWatcher2 implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher2(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Length is not trimmed, so a box of spaces shows the search button, which
		// SearchDoClickListener then ignores after trimming.
		if (s.length() == 0) {
			activity.showCancelButton();
		} else {
			activity.showSearchButton();
		}
	}
}
