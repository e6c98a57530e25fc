package com.daldadex.jiuding.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * image stays null for text-only cells; text is set in both layouts.
 */
public class CategoryImageViewHolder {
	SimpleDraweeView image;
	TextView text;
}
