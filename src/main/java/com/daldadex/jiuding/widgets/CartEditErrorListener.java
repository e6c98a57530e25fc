/*
 * Error handler shared by the dialog's update and delete requests. It hides the loading indicator,
 * shows the network-failure string and logs the error.
 */
package com.daldadex.jiuding.widgets;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

class CartEditErrorListener implements com.android.volley.Response.ErrorListener {
	final CartEditDialog dialog;
	CartEditErrorListener(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		dialog.host.dismissLoading();
		dialog.host.showToast(dialog.context.getString(R.string.netfail));
		Logger.debug("CartEditDialog", error.getMessage(), error);
	}

}
