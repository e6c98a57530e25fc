/*
 * Completes a logout once the server replies. It clears the stored userinfo preferences, switches
 * the personal screen to its logged-out layout, and resets the shared login and cart flags.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.support.PrefsUtils;

class PersonalLogoutSuccessListener implements com.android.volley.Response.Listener {

	final PersonalActivity personalActivity;

	PersonalLogoutSuccessListener(PersonalActivity personalActivity) {
		this.personalActivity = personalActivity;
	}

	@Override
	public void onResponse(Object response) {
		handleLogoutResult((String) response);
	}

	public void handleLogoutResult(String result) {
		// The response body is never read, so any successful reply counts as a logout.
		PrefsUtils.clear(personalActivity, "userinfo");
		// Switches the view to the logged-out layout: partner center and unlogin state shown,
		// login state, exit and quit hidden.
		personalActivity.partnerCenterLayout.setVisibility(View.VISIBLE);
		personalActivity.unloginState.setVisibility(View.VISIBLE);
		personalActivity.loginStateLayout.setVisibility(View.GONE);
		personalActivity.exitButton.setVisibility(View.GONE);
		personalActivity.quitButton.setVisibility(View.GONE);
		// Both global flags are reset, so code that reads AppState sees no logged-in user and no
		// loaded cart.
		AppState.loggedIn = false;
		AppState.cartLoaded = false;
	}

}
