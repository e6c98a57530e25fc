/*
 * Positive-button handler for the delete prompt: it asks the owning CartEditDialog to delete the
 * item, passing the item's product id as text.
 */
package com.daldadex.jiuding.widgets;

import android.content.DialogInterface;

class CartDeleteConfirmListener implements DialogInterface.OnClickListener {
	final CartEditDialog dialog;
	CartDeleteConfirmListener(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void onClick(DialogInterface prompt, int which) {
		dialog.deleteCartItems("" + dialog.cartInfo.getCategory().getProductId());
	}

}
