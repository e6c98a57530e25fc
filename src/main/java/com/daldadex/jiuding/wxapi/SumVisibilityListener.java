/*
 * Shows the custom amount input only while the other-sum option is checked, and sets it to GONE
 * for every other choice. Hiding keeps the typed text, which submitRecharge still validates.
 */
package com.daldadex.jiuding.wxapi;

import android.view.View;
import android.widget.RadioGroup;

import com.daldadex.jiuding.R;

class SumVisibilityListener implements RadioGroup.OnCheckedChangeListener {
	
	final PayActivity activity;
	
	SumVisibilityListener(PayActivity activity){
		this.activity= activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.recharge_sum_other) {
			activity.otherSumHolder.setVisibility(View.VISIBLE);
		} else {
			activity.otherSumHolder.setVisibility(View.GONE);
		}
	}
}
