/*
 * Caches the name and number TextViews of one PhoneListAdapter row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

class PhoneViewHolder {
	TextView namesView;
	TextView numsView;
	final PhoneListAdapter adapter;
	
	PhoneViewHolder(PhoneListAdapter a) {
		adapter = a;
	}
}
