/*
 * Receives QQ user info after login, saves an avatar address into the userinfo preferences and
 * closes the login screen.
 */
package com.daldadex.jiuding.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.support.PrefsUtils;

class QqUserInfoListener implements com.tencent.tauth.IUiListener {

	final LoginActivity loginActivity;

	QqUserInfoListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onComplete(Object response) {
		JSONObject jsonResponse = (JSONObject) response;
		// Only a response containing figureurl closes the screen. The stored picture comes from
		// figureurl_qq_2, and if reading it fails, the exception is printed and finish still runs.
		if (jsonResponse.has("figureurl")) {
			String pic = null;
			try {
				pic = jsonResponse.getString("figureurl_qq_2");
				PrefsUtils.putString(loginActivity, "userinfo", "picture", pic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loginActivity.finish();
		}
	}

	/**
	 * Errors and cancellations leave the login screen open.
	 */
	@Override
	public void onError(com.tencent.tauth.UiError uiError) {
	}

	@Override
	public void onCancel() {
	}

}
