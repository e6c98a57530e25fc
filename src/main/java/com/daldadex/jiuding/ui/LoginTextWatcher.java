/*
 * Text watcher on the login account field, tied to LoginActivity's passwordInput.
 */
package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the password whenever the account text changes.
 */
class LoginTextWatcher implements TextWatcher {

	final LoginActivity loginActivity;

	LoginTextWatcher(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, including a setText on the account field in code, so filling the
		// account programmatically also empties the password.
		loginActivity.passwordInput.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
