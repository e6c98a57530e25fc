/*
 * The raw Object response is cast to String and handed to the personal activity's apply handler.
 * Loading is hidden only after that handler returns.
 */
package com.daldadex.jiuding.ui;

/**
 * Handles the response to a partner application.
 */
class PersonalApplyListener implements com.android.volley.Response.Listener {

	final PersonalActivity personalActivity;

	PersonalApplyListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void onResponse(Object response) {
		handleApplyResult((String) response);
	}

	public void handleApplyResult(String response) {
		personalActivity.handleApplyResponse(response);
		personalActivity.dismissLoading();
	}

}
