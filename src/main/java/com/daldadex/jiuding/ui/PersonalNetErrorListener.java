package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

/**
 * Handles a failed personal request.
 */
class PersonalNetErrorListener implements com.android.volley.x {

	final PersonalActivity personalActivity;

	PersonalNetErrorListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void a(com.android.volley.ad error) {
		// Shows the generic netfail message and hides loading. The error is not inspected.
		personalActivity.showToast(personalActivity.getResources().getString(R.string.netfail));
		personalActivity.dismissLoading();
	}

}
