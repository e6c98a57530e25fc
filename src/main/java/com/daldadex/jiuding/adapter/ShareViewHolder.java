/*
 * Holds the icon and label views of one ShareAdapter row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShareViewHolder {
	ImageView icon;
	TextView text;
}
