package com.daldadex.jiuding.ui;

/**
 * Handles a personal info response.
 */
class PersonalResultListener implements com.android.volley.y {

	final PersonalActivity personalActivity;

	PersonalResultListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void a(Object response) {
		handlePersonalResult((String) response);
	}

	public void handlePersonalResult(String result) {
		// Forwards the String response unchanged.
		personalActivity.handlePersonalResult(result);
	}

}
