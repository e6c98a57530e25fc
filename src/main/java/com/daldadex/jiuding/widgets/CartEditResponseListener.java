/*
 * Handles the cart-update reply as JSON. A "success" value of 1 shows a success toast and closes
 * the dialog; any other code shows its mapped message and leaves the dialog open.
 */
package com.daldadex.jiuding.widgets;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.ErrorMessages;

import org.json.JSONObject;

class CartEditResponseListener implements com.android.volley.Response.Listener<String> {
	final CartEditDialog dialog;
	CartEditResponseListener(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void onResponse(String response) {
		dialog.host.dismissLoading();
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			if (success != 1) {
				dialog.host.showToast(ErrorMessages.getErrorMessage(success));
			} else {
				dialog.host.showToast(dialog.context.getString(R.string.cart_edit_suc));
				dialog.dismiss();
			}
		} catch (Exception e) {
			dialog.host.showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}

}
