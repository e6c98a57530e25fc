/*
 * Supplies the five order tabs to a view pager. Titles come from a fixed array, and each position
 * maps to one fragment type. Fragments are created on first request and cached in fields of the
 * order activity. Later getItem calls for the same position therefore return the same instance,
 * and the activity can reach each tab's fragment directly.
 */
package com.daldadex.jiuding.ui;

import android.support.v4.app.Fragment;

import com.daldadex.jiuding.ui.order.AllOrdersFragment;
import com.daldadex.jiuding.ui.order.OrderListFragment;
import com.daldadex.jiuding.ui.order.OrderSuccessFragment;
import com.daldadex.jiuding.ui.order.OrderWaitingFragment;
import com.daldadex.jiuding.ui.order.RefundedOrdersFragment;
import com.daldadex.jiuding.ui.order.SendingOrdersFragment;

public class MyOrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final MyOrderActivity orderActivity;

	/**
	 * Titles are in tab order, and getCount returns the array's length. Each index needs a
	 * matching case in getItem, or that position gets a null fragment.
	 */
	private final String[] tabTitles = { "全部", "待发货", "待收货", "已成功", "已退款" };

	public MyOrderPagerAdapter(MyOrderActivity orderActivity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.orderActivity = orderActivity;
	}

	@Override
	public int getCount() {
		return tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		OrderListFragment fragment = null;
		// Positions 0 to 4 follow the titles: all orders, waiting, sending, success and refunded.
		// For example, position 2 yields the cached SendingOrdersFragment, created first if that
		// field is null.
		switch (position) {
			case 0: {
				if (orderActivity.allOrdersFragment == null) {
					orderActivity.allOrdersFragment = new AllOrdersFragment();
				}
				fragment = orderActivity.allOrdersFragment;
				break;
			}
			case 1: {
				if (orderActivity.waitingFragment == null) {
					orderActivity.waitingFragment = new OrderWaitingFragment();
				}
				fragment = orderActivity.waitingFragment;
				break;
			}
			case 2: {
				if (orderActivity.sendingFragment == null) {
					orderActivity.sendingFragment = new SendingOrdersFragment();
				}
				fragment = orderActivity.sendingFragment;
				break;
			}
			case 3: {
				if (orderActivity.successFragment == null) {
					orderActivity.successFragment = new OrderSuccessFragment();
				}
				fragment = orderActivity.successFragment;
				break;
			}
			case 4: {
				if (orderActivity.refundedFragment == null) {
					orderActivity.refundedFragment = new RefundedOrdersFragment();
				}
				fragment = orderActivity.refundedFragment;
				break;
			}
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be between 0 and 4, or the array lookup throws.
		return tabTitles[position];
	}

}
