/*
 * Keeps the name and value TextViews of one SectionedParamsAdapter parameter row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

class ParamItemHolder {
	TextView nameView;
	TextView valueView;
	final SectionedParamsAdapter adapter;
	
	ParamItemHolder(SectionedParamsAdapter a) {
		adapter = a;
	}
}
