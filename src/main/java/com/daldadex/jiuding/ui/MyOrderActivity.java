/*
 * Shows the buyer's orders in a ViewPager with a sliding tab strip on top, whose pages come from a
 * MyOrderPagerAdapter built with this activity and the support fragment manager. The pager and the
 * tab strip are looked up and connected in onReady, not in initViews. setupTabStrip styles the
 * strip there, after displayMetrics and tabStrip have been assigned. The back button finishes the
 * activity.
 */
package com.daldadex.jiuding.ui;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.ui.order.AllOrdersFragment;
import com.daldadex.jiuding.ui.order.OrderSuccessFragment;
import com.daldadex.jiuding.ui.order.OrderWaitingFragment;
import com.daldadex.jiuding.ui.order.RefundedOrdersFragment;
import com.daldadex.jiuding.ui.order.SendingOrdersFragment;
import com.daldadex.jiuding.widgets.PagerSlidingTabStrip;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView backButton;
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	// 交易状态
	AllOrdersFragment allOrdersFragment;
	OrderWaitingFragment waitingFragment;
	SendingOrdersFragment sendingFragment;
	OrderSuccessFragment successFragment;
	RefundedOrdersFragment refundedFragment;

	private void setupTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(getResources().getColor(R.color.title));
		// Sizes are given in dp and converted to pixels with the current display metrics, then
		// truncated by the int cast; at density 2 the 1dp underline becomes 2px and the 4dp
		// indicator becomes 8px.
		tabStrip.setUnderlineHeight(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		// sp scales with the display's scaledDensity, so at a scaledDensity of 2 the 16sp text
		// becomes 32px.
		tabStrip.setTextSize(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setIndicatorColor(getResources().getColor(R.color.title));
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.title));
		tabStrip.setTabBackground(0);
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.my_order_list;
	}

	@Override
	protected boolean needsLogin() {
		return true;
	}

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.content_back);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
		displayMetrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new MyOrderPagerAdapter(this,getSupportFragmentManager()));
		tabStrip.setViewPager(pager);
		// Must come after the assignments above, because it reads tabStrip and displayMetrics;
		// calling it earlier would throw a NullPointerException.
		setupTabStrip();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back:
			finish();
			break;

		default:
			break;

		}
	}
}
