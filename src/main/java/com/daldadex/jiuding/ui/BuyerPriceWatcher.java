package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the buyer price and totals on every edit of the buyer price field.
 */
class BuyerPriceWatcher implements TextWatcher {

    final FillOrderActivity2 activity;

    BuyerPriceWatcher(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i,
                                  int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i,
                              int i2, int i3) {
        activity.onPriceChanged(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
