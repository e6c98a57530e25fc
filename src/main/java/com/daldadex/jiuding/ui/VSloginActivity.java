/*
 * Collects a user name and password and posts them, with the device MAC and startTime, to the
 * login endpoint. On success it returns the whole reply string to the calling activity.
 * attemptLogin validates the input and sends the request. Replies arrive through
 * VSloginSuccessListener and VSloginErrorListener, and handleLoginResult reads each reply's
 * integer success field, where 1 means success.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DeviceUtil;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VSloginActivity extends BaseActivity implements View.OnClickListener {

	private TextView backButton, loginButton;
	private EditText userEdit;
	EditText passwordEdit;

	private MapRequest request;

	private Response.Listener<String> loginListener = new VSloginSuccessListener(this);
	private Response.ErrorListener loginErrorListener = new VSloginErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_vslogin;
	}

	@Override
	protected void initViews() {
		loginButton = (TextView) findViewById(R.id.vslogin_login);
		userEdit = (EditText) findViewById(R.id.vslogin_user);
		passwordEdit = (EditText) findViewById(R.id.vslogin_pwd);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData() {
		statusBar.setTintResource(R.color.vs_title);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		userEdit.addTextChangedListener(new VSloginUserTextWatcher(this));
		passwordEdit.setOnEditorActionListener(new VSloginEditorActionListener(this));
		focusInputDelayed(true, userEdit, 500);
	}

	// ------------处理返回------------//
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.vslogin_login:
			attemptLogin();
			break;
		}
	}

	// ------------服务返回------------//
	void handleLoginResult(String result) {

		try {
			JSONObject resultEntity = new JSONObject(result);
			int statusCode = resultEntity.getInt("success");
			if (statusCode == 1) { // 登录成功
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				i.putExtras(bundle);
				// The caller gets RESULT_OK with the raw JSON in the extras under the key result,
				// and must parse it itself.
				setResult(RESULT_OK, i);
				finish();
			} else {
				// 失败流程
				showToast(ErrorMessages.getErrorMessage(statusCode));
			}
		} catch (JSONException e) {
			// A reply that is not parseable JSON is reported with error code 301 through
			// ErrorMessages.
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}

	// ------------工具方法------------//
	final void attemptLogin() {

		// Both fields are trimmed, so input made only of spaces counts as empty and surrounding
		// spaces never reach the server.
		String user = userEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();

		// The account is checked first, so when both fields are empty only the account prompt
		// appears.
		if (user.isEmpty()) {
			showToast(getString(R.string.login_inputaccount));
			return;
		}

		if (pwd.isEmpty()) {
			showToast(getString(R.string.login_inputpassword));
			return;
		}
		// 准备url和参数
		Map<String, String> map = getCommonParams();
		map.put("vsUserName", user);
		map.put("password", pwd);
		map.put("mac", DeviceUtil.getMac(this));
		// startTime is always sent. It is the empty string when AppConfig.startTime is null, which
		// SplashActivity sets at launch.
		if (AppConfig.startTime != null) {
			map.put("startTime", AppConfig.startTime);
		} else {

			map.put("startTime", "");
		}

		// 准备请求
		// the password is left out of the logged parameters
		Map<String, String> logMap = new HashMap<String, String>(map);
		logMap.remove("password");
		Logger.log(className, logMap.toString());
		request = new MapRequest(Request.Method.POST, "https://mall.example/mobileBuyer_vsLogin.shtml", map, loginListener,
				loginErrorListener);
		sendRequest(request);
	}
}
