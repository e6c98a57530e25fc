/*
 * Submits the login form from the keyboard's editor action.
 */
package com.daldadex.jiuding.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity loginActivity;

	LoginEditorActionListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int id, KeyEvent event) {
		loginActivity.attemptLogin();
		// Returning false leaves the action unconsumed after the login attempt.
		return false;
	}

}
