package com.daldadex.jiuding.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Cached row views for a MyOrderAdapter row; the adapter fills these package-private fields
 * directly.
 */
public class SellerViewHolder {
	SimpleDraweeView imageView;
	TextView titleView;
	TextView subtitleView;
	TextView tagView;
	TextView priceView;
	TextView oldPriceView;
	TextView countView;
	RelativeLayout container;
	final MyOrderAdapter host;
	
	public SellerViewHolder(MyOrderAdapter host) {
		this.host = host;
	}
}
