package com.daldadex.jiuding.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldadex.jiuding.support.CommonUtils;

class CartCountTextWatcher implements TextWatcher {
	final CartEditDialog dialog;
	CartCountTextWatcher(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * An empty count counts as 1. Buyer price text, when present, is read as yuan, as
	 * CartPriceTextWatcher reads it; otherwise unitPriceCents is used. e.g. 1250 × 2 passes "2500"
	 * to formatCurrency.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputString = s.toString();
		Long curCount = inputString.equals("") ? 1 : Long.parseLong(inputString);
		dialog.count = curCount;
		String c_price = dialog.buyerPriceView.getText().toString().trim();
		long price = c_price.isEmpty() ? dialog.unitPriceCents
				: Double.valueOf(Double.parseDouble(c_price) * 1000).longValue() / 10L;
		long total = price * curCount;
		dialog.totalView.setText(CommonUtils.formatCurrency("" + total));
	}

}
