/*
 * Handles a delete reply without reading its body. It hides the loading indicator, shows a toast
 * and renames the item "del" in place, so anything holding the same ItemInfo sees the change, and
 * closes the dialog.
 */
package com.daldadex.jiuding.widgets;

import com.daldadex.jiuding.support.Logger;

class CartDeleteSuccessListener implements com.android.volley.Response.Listener<String> {
	final CartEditDialog dialog;
	CartDeleteSuccessListener(CartEditDialog cartEditDialog) {
		dialog = cartEditDialog;
	}
	@Override
	public void onResponse(String response) {
		Logger.info("CartEditDialog", "删除商品成功！");
		dialog.host.dismissLoading();
		dialog.host.showToast("删除成功");
		dialog.cartInfo.getCategory().setProductName("del");
		dialog.dismiss();
	}
	
}
