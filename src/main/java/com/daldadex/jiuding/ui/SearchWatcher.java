package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The field is read when the order is submitted; typing changes nothing else.
 */
class SearchWatcher implements TextWatcher {

    final FillOrderActivity2 activity;

    SearchWatcher(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i,
                                  int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i,
                              int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
