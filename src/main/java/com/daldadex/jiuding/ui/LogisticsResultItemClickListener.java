/*
 * Item-click listener for the tracking result list. Taps on result rows are accepted and have no
 * effect, because onItemClick has an empty body.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

class LogisticsResultItemClickListener implements AdapterView.OnItemClickListener {

	final LogisticsResultActivity logisticsResultActivity;

	LogisticsResultItemClickListener(LogisticsResultActivity logisticsResultActivity) {
		this.logisticsResultActivity = logisticsResultActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
	}

}
