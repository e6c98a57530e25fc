/*
 * Holds the title TextView of one sticky section header built by SectionedParamsAdapter.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

/**
 * Section分组（主要用于商品的参数分组）
 */
class SectionHeaderHolder {
	
	TextView titleView;
	final SectionedParamsAdapter adapter;
	
	SectionHeaderHolder(SectionedParamsAdapter a) {
		adapter = a;
	}
}
