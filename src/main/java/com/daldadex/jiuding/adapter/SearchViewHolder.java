/*
 * Holds the icon, name and two price views of one ProductSearchAdapter row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchViewHolder {
	SimpleDraweeView icon;
	TextView name;
	TextView ptnPrice;
	TextView mkPrice;
}
