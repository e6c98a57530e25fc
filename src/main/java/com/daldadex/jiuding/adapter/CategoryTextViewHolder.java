/*
 * Caches a category text row's title, side line and background layout so CategoryTextAdapter can
 * restyle a recycled row.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CategoryTextViewHolder {
	TextView text;
	View line;
	RelativeLayout layout;
}
