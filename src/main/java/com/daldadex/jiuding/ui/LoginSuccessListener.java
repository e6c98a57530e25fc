/*
 * Passes a successful login response to the login activity.
 */
package com.daldadex.jiuding.ui;

class LoginSuccessListener implements com.android.volley.Response.Listener {

	final LoginActivity loginActivity;

	LoginSuccessListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onResponse(Object response) {
		// The raw listener receives an Object. The cast expects a String body, and any other type
		// throws ClassCastException here.
		handleLoginResult((String) response);
	}

	public void handleLoginResult(String result) {
		loginActivity.handleLoginResult(result);
	}

}
