/*
 * Passes the String body of a successful response to the personal activity's wallet handler.
 * Unlike the apply listener, it leaves the loading indicator alone.
 */
package com.daldadex.jiuding.ui;

class PersonalResultListener implements com.android.volley.Response.Listener {

	final PersonalActivity personalActivity;

	PersonalResultListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void onResponse(Object response) {
		handlePersonalResult((String) response);
	}

	public void handlePersonalResult(String result) {
		personalActivity.handleWalletResponse(result);
	}

}
