/*
 * Holds the icon, name, description and buy button views of one WelfareAdapter row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class WelfareViewHolder {
	SimpleDraweeView icon;
	TextView nameView;
	TextView descView;
	TextView buyButton;
}
