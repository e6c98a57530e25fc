/*
 * Reacts to buyer-price edits by reading the text as yuan and showing price × count as
 * China-locale currency. It also stores the price in hundredths in unitPriceCents. Any parse
 * failure, such as an empty or non-numeric price or count, is caught, so the total and
 * unitPriceCents keep their last values.
 */
package com.daldadex.jiuding.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

class CartPriceTextWatcher implements TextWatcher {
	final CartEditDialog dialog;
	CartPriceTextWatcher(CartEditDialog host) {
		dialog = host;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputText = s.toString();
		try {
			Double price = Double.valueOf(inputText);
			int curCount = Integer.parseInt(dialog.countEdit.getText().toString());
			BigDecimal product = new BigDecimal(
					price.doubleValue() * curCount);
			NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
			dialog.totalView.setText(format.format(product));
			// Multiplying by 1000, truncating, then dividing by 10 cuts the price to hundredths,
			// e.g. 12.345 becomes 12345 and then 1234.
			dialog.unitPriceCents = Double.valueOf(price * 1000).longValue() / 10L;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
