/*
 * Toggles a cart row's checkbox when its surrounding layout is tapped and records the result in
 * the adapter's checked map. Unchecked positions are deleted rather than stored as false. Unless
 * the adapter is read-only, it then casts the context to CartActivity to recompute totals.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.ui.CartActivity;

class CartCheckClickListener implements View.OnClickListener {
	final CartProductAdapter adapter;
	final int position;

	CartCheckClickListener(CartProductAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CartActivity activity = (CartActivity) adapter.context;
		CheckBox checkBox = (CheckBox) v
				.findViewById(R.id.cart_pack_product_cb);
		checkBox.toggle();
		if (checkBox.isChecked()) {
			adapter.checkedItems.put(position, true);
		} else {
			adapter.checkedItems.delete(position);
		}
		if (!adapter.readOnly) {
			activity.updateTotals();
		}
	}
}
