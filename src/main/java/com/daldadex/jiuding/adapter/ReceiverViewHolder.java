/*
 * Caches the checkbox, the text views, the divider and the arrow of one ReceiverAdapter row, plus
 * the adapter that created it.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地址列表项的holder,以便于adapter复用convertView
 */
public class ReceiverViewHolder {
	CheckBox checkBox;
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	TextView defaultText;
	View dividerLine;
	ImageView arrowImage;
	final ReceiverAdapter adapter;
	
	public ReceiverViewHolder(ReceiverAdapter a) {
		adapter = a;
	}
}
