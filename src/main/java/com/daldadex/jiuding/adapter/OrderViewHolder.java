/*
 * Caches the image, time, state, price, title, count and cancel views of one order row, together
 * with the MyOrderAdapter that created it.
 */
package com.daldadex.jiuding.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class OrderViewHolder {
	SimpleDraweeView imageView;
	TextView dealTimeView;
	TextView stateView;
	TextView totalPayView;
	TextView orderTitleView;
	TextView totalPriceView;
	TextView countView;
	RelativeLayout cancelLayout;
	final MyOrderAdapter host;
	
	public OrderViewHolder(MyOrderAdapter host) {
		this.host = host;
	}
}
