package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the product's count in step with the quantity field.
 */
class BuyCountWatcher implements TextWatcher {

    final ProductActivity activity;

    BuyCountWatcher(ProductActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String countString = charSequence.toString();
        // An empty field counts as quantity 1, as in changeQuantity.
        long count = countString.equals("") ? 1 : Long.parseLong(countString);
        activity.product.setCount(count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
