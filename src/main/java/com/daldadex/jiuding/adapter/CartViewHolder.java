/*
 * Caches the views of one cart row so CartProductAdapter.getView can rebind a recycled row; it is
 * stored in the row's tag and read back when the row is reused.
 */
package com.daldadex.jiuding.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CartViewHolder {
	SimpleDraweeView icon;
	TextView title;
	TextView packNum;
	CheckBox checkBox;
	LinearLayout checkLayout;
	TextView price;
	RelativeLayout displayLayout;
	TextView startTime;
	TextView endTime;
	TextView editButton;
	RelativeLayout blankView;
}
