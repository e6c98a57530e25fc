/*
 * Switches the logistics home screen between its call, history and search tabs when a radio button
 * is checked. For each tab it sets the title, the header mode and the tab host's current tab
 * together.
 */
package com.daldadex.jiuding.ui;

import android.widget.RadioGroup;

import com.daldadex.jiuding.R;

class LogisticsHomeTabListener implements RadioGroup.OnCheckedChangeListener {

	final LogisticsHomeActivity logisticsHomeActivity;

	LogisticsHomeTabListener(LogisticsHomeActivity logisticsHomeActivity) {
		this.logisticsHomeActivity = logisticsHomeActivity;
	}

	/**
	 * 设置TAB选中事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.home_tab_call: {
				logisticsHomeActivity.titleView.setText("叫快递");
				// Header mode is true for the call and search tabs and false only for history.
				logisticsHomeActivity.toggleHeaderMode(true);
				logisticsHomeActivity.tabHost.setCurrentTabByTag("CALL_ACTIVITY");
				break;
			}
			case R.id.home_tab_history: {
				logisticsHomeActivity.titleView.setText("快递历史");
				logisticsHomeActivity.toggleHeaderMode(false);
				logisticsHomeActivity.tabHost.setCurrentTabByTag("HISTORY_ACTIVITY");
				break;
			}
			case R.id.home_tab_search: {
				logisticsHomeActivity.titleView.setText("快递查询");
				logisticsHomeActivity.toggleHeaderMode(true);
				logisticsHomeActivity.tabHost.setCurrentTabByTag("SEARCH_ACTIVITY");
				break;
			}
			// Any id other than the three tab buttons leaves the title, header and current tab
			// unchanged.
			default:
				break;
		}
	}

}
