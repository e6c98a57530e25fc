package com.daldadex.jiuding.wxapi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The custom amount is read when the recharge is submitted; typing changes nothing else.
 */
class SumTextWatcher implements TextWatcher {
	
	final PayActivity activity;
	
	SumTextWatcher(PayActivity activity){
		this.activity= activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
