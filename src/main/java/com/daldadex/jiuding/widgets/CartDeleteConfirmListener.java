package com.daldadex.jiuding.widgets;

import android.content.DialogInterface;

class CartDeleteConfirmListener implements DialogInterface.OnClickListener {
	final CartEditDialog dialog;
	CartDeleteConfirmListener(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Sends this one product id as a decimal string in productIds.
		dialog.deleteCartItems("" + dialog.cartInfo.getCategory().getProductId());
	}

}
