/*
 * Opens a CartEditDialog for one cart product when the row's edit button is tapped. It registers a
 * dismiss listener that deletes the item if needed and refreshes the list and totals after the
 * dialog closes.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

import com.daldadex.jiuding.model.ItemInfo;
import com.daldadex.jiuding.widgets.CartEditDialog;

class CartEditClickListener implements View.OnClickListener {
	final CartProductAdapter adapter;
	final ItemInfo product;

	CartEditClickListener(CartProductAdapter adapter, final ItemInfo product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		CartEditDialog cartEditDialog = new CartEditDialog(
				this.adapter.context, this.adapter.host, this.product);
		// 添加dialog的Dismiss监听器
		cartEditDialog.setOnDismissListener(new CartEditDismissListener(
				this));
		// The dismiss listener is attached before show(), so no dismissal can be missed.
		cartEditDialog.show();
	}
}
