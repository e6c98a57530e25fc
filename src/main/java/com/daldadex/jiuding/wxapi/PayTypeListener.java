/*
 * Whenever the pay way selection changes, hides the soft keyboard, with the account confirmation
 * field as its anchor.
 */
package com.daldadex.jiuding.wxapi;

import android.widget.RadioGroup;

class PayTypeListener implements RadioGroup.OnCheckedChangeListener {
	
	final PayActivity activity;
	
	PayTypeListener(PayActivity activity){
		this.activity= activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.toggleKeyboard(false, activity.accountConfirmInput);
	}
}
