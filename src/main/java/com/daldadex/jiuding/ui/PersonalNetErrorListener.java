/*
 * Handles a failed request from the personal screen. The network-failure toast is shown before
 * loading is hidden, and the error is not inspected.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class PersonalNetErrorListener implements com.android.volley.Response.ErrorListener {

	final PersonalActivity personalActivity;

	PersonalNetErrorListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		personalActivity.showToast(personalActivity.getResources().getString(R.string.netfail));
		personalActivity.dismissLoading();
	}

}
