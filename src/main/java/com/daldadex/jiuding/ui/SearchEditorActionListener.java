/*
 * Reuses SearchDoClickListener, so the keyboard path saves history, searches and hides the
 * keyboard just as the button does.
 */
package com.daldadex.jiuding.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key searches like the search button.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The key event is checked too because some keyboards send enter instead of the search
		// action; event is null when no key event is involved.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			new SearchDoClickListener(activity).onClick(v);
			// True consumes the action; false lets default handling run.
			return true;
		}
		return false;
	}
}
