/*
 * Holds the name TextView of one city row, so a recycled row can skip the view lookup.
 */
package com.daldadex.jiuding.ui;

import android.widget.TextView;

class CityViewHolder {
	final CityListAdapter adapter;
	TextView nameView;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
