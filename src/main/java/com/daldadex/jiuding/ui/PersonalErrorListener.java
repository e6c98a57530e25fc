package com.daldadex.jiuding.ui;

/**
 * Handles a personal response as an error.
 */
class PersonalErrorListener implements com.android.volley.Response.Listener {

	final PersonalActivity personalActivity;

	PersonalErrorListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void onResponse(Object response) {
		handlePersonalError((String) response);
	}

	public void handlePersonalError(String response) {
		// Passes the response to handleApplyResponse before hiding loading.
		personalActivity.handleApplyResponse(response);
		personalActivity.dismissLoading();
	}

}
