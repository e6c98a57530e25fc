/*
 * Recomputes the order totals whenever the quantity field changes: it parses the count, stores it
 * on the product, and shows the count and price times count.
 */
package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.CommonUtils;

class QuantityTextWatcher implements TextWatcher {

    final FillOrderActivity2 activity;

    QuantityTextWatcher(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i,
                                  int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i,
                              int i2, int i3) {
        String countString = charSequence.toString();
        Long count;
        // An empty field counts as 1, so clearing the input still shows one item; text that is not
        // a whole number makes parseLong throw.
        if (countString.equals("")) {
            count = Long.valueOf(1);
        } else {
            count = Long.parseLong(countString);
        }
        activity.totalNumView.setText(activity.getString(R.string.order_total_num, "" + count));
        // Setting the count on the product keeps it in step with what the views show.
        activity.product.setCount(count.longValue());
        // A blank buyer price uses the product's own unit price, and otherwise
        // the shared unitPrice. For example, count 3 at 1200 shows "3600" before formatting.
        long price = android.text.TextUtils.isEmpty(activity.buyerPriceInput.getText().toString().trim()) ? activity.product.getUnitPrice() : FillOrderActivity2.unitPrice;
        activity.totalPriceView.setText(CommonUtils.formatCurrency("" + count * price));
        // Both total views get the same product, written as price times count here and count times
        // price above.
        activity.countSumView.setText(CommonUtils.formatCurrency("" + price * count));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
