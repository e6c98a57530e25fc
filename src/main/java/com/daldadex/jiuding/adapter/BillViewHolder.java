/*
 * Caches the views of one bill row so MyBillAdapter.getView can rebind a recycled row from its tag
 * instead of looking each view up again.
 */
package com.daldadex.jiuding.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class BillViewHolder {
	final MyBillAdapter adapter;

	public BillViewHolder(MyBillAdapter adapter) {
		this.adapter = adapter;
	}

	SimpleDraweeView icon;
	TextView title;
	TextView price;
	TextView buyNum;
	TextView volume;
	TextView startTime;
	TextView endTime;
	TextView orderTime;
	RelativeLayout cancelLayout;
}
