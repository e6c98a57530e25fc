package com.daldadex.jiuding.ui;

import android.content.ContentValues;
import android.view.View;

import com.daldadex.jiuding.support.DateUtil;

/**
 * Stores the typed keyword in the search history and searches its first page; an empty keyword
 * does nothing.
 */
class SearchDoClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchDoClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.searchEdit.getText().toString().trim();
		if (keyword.length() == 0) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("title", keyword);
		cv.put("date", DateUtil.getToday());
		activity.saveHistory(cv);
		activity.searchFirstPage();
		activity.toggleKeyboard(false, activity.searchEdit);
	}
}
