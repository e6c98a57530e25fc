/*
 * Any editor action on the custom amount field submits the recharge. Returning false lets the
 * default handling of that action go on as well.
 */
package com.daldadex.jiuding.wxapi;

import android.view.KeyEvent;
import android.widget.TextView;

class SumEditorActionListener implements TextView.OnEditorActionListener {
	
	final PayActivity activity;
	
	SumEditorActionListener(PayActivity activity){
		this.activity= activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.submitRecharge();
		return false;
	}
}
