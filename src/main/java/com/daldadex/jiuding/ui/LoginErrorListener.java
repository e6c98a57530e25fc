/*
 * Handles a failed Volley login request: the user sees the network-failure toast, loading is
 * hidden, and the error is logged with its message and stack.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

class LoginErrorListener implements com.android.volley.Response.ErrorListener {

	final LoginActivity loginActivity;

	LoginErrorListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		loginActivity.showToast(loginActivity.getString(R.string.netfail));
		loginActivity.dismissLoading();
		Logger.error("TAG", error.getMessage(), error);
	}

}
