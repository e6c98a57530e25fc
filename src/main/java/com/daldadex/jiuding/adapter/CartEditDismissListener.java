/*
 * Runs after the cart edit dialog closes. If the product's category name is now "del", it removes
 * the product from the adapter's list, then refreshes the rows and, unless read-only, the
 * CartActivity totals.
 */
package com.daldadex.jiuding.adapter;

import android.content.DialogInterface;

import com.daldadex.jiuding.ui.CartActivity;

class CartEditDismissListener implements DialogInterface.OnDismissListener {
	final CartEditClickListener editListener;

	CartEditDismissListener(CartEditClickListener listener) {
		this.editListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A null category or product name throws NullPointerException here.
		if (this.editListener.product.getCategory().getProductName()
				.equals("del")) {
			this.editListener.adapter.items
					.remove(editListener.product);
			// Removing an item shifts later positions, so every check is cleared instead of being
			// left on the wrong rows.
			this.editListener.adapter.clearChecked();
		}

		this.editListener.adapter.notifyDataSetChanged();
		if (!this.editListener.adapter.readOnly) {
			CartActivity activity = (CartActivity) this.editListener.adapter.context;
			activity.updateTotals();
		}
	}
}
