/*
 * Signs a buyer in by account and password, through a VS login screen, through QQ or through
 * WeChat, and turns a login reply into stored profile data. The account, QQ and WeChat routes each
 * post merchantName, sign, mac and startTime plus their own credentials as loginRequest, sharing
 * one success listener and one error listener. The VS route instead returns its reply as an
 * activity result, which is passed to handleLoginResult. handleLoginResult writes the buyer fields
 * to the userinfo preferences, clears the AppState flags and finishes unless a QQ profile fetch is
 * still running. WeChat is split in two: the authorization request goes out on click, and any code
 * found in AppConfig.weChatCode is posted on the next onResume.
 */
package com.daldadex.jiuding.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DeviceUtil;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, IUiListener {

	/**
	 * Holds the latest login request; each server route replaces it before sending.
	 */
	private MapRequest loginRequest;
	EditText passwordInput;

	private TextView backView;
	private TextView registerView;
	private TextView loginButton;
	private ImageView vsLoginView;
	private ImageView qqLoginView;
	private ImageView wechatLoginView;

	private ImageView accountIcon;
	private ImageView passwordIcon;
	private EditText accountInput;

	/**
	 * Both listeners are built with this activity and are shared by the account, QQ and WeChat
	 * requests.
	 */
	private Response.Listener successListener = new LoginSuccessListener(this);
	private Response.ErrorListener errorListener = new LoginErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		accountInput = (EditText) findViewById(R.id.loginaccount);
		passwordInput = (EditText) findViewById(R.id.loginpassword);
		accountIcon = (ImageView) findViewById(R.id.loginuser);
		passwordIcon = (ImageView) findViewById(R.id.loginlock);

		loginButton = (TextView) findViewById(R.id.login);
		registerView = (TextView) findViewById(R.id.userregist);
		vsLoginView = (ImageView) findViewById(R.id.vs_login);
		qqLoginView = (ImageView) findViewById(R.id.qq_login);
		wechatLoginView = (ImageView) findViewById(R.id.wechat_login);
		backView = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData() {
		backView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		vsLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		wechatLoginView.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		accountInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(new LoginTextWatcher(this));

		passwordInput.setOnFocusChangeListener(this);
		// The password field's keyboard action goes to LoginEditorActionListener, while the
		// account field only gets a text watcher.
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	@Override
	protected void onReady() {
		// A stored value of "nodata" is treated as no saved account, so the field is left empty.
		String accountCache = PrefsUtils.getString(this, "saveUserInfo", "account");
		if (!accountCache.equals("nodata")) {
			accountInput.setText(accountCache);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one used when opening VSloginActivity; its "result" extra holds
		// the login reply JSON, and an empty string means there is nothing to process.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String jsonStr = data.getExtras().getString("result", "");
			if (!jsonStr.isEmpty()) {
				handleLoginResult(jsonStr);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.userregist:
			openActivity(RegisterNormalActivity.class);
			break;
		case R.id.vs_login:
			openActivityForResult(VSloginActivity.class, 1);
			break;
		case R.id.qq_login:
			startQqLogin();
			break;
		case R.id.wechat_login:
			startWeChatLogin();
			break;
		case R.id.login:
			attemptLogin();
			break;
		}

	}

	/**
	 * Only sends the WeChat authorization request; no server login happens here. A code later
	 * placed in AppConfig.weChatCode is posted by submitPendingWeChatCode from onResume.
	 */
	private void startWeChatLogin() {
		initWxApi();
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "jiuding";
		wxApi.sendReq(req);
	}
	
	private void submitPendingWeChatCode() {
		// An empty code means nothing is pending, and the resume does nothing.
		if (!"".equals(AppConfig.weChatCode)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("sign", AppConfig.getRequestSignature());
			params.put("code", AppConfig.weChatCode);

			params.put("mac", DeviceUtil.getMac(this));

			// A null start time is sent as an empty string, so the parameter is always present.
			if (AppConfig.startTime != null) {
				params.put("startTime", AppConfig.startTime);
			} else {
				params.put("startTime", "");
			}

			loginRequest = new MapRequest(Request.Method.POST,
					"https://shop.example/mobileBuyer_WXLogin.shtml", params, successListener,
					errorListener);
			this.
			sendRequest(loginRequest);
			// Clearing the code after sending keeps the next onResume from posting the same code
			// again.
			AppConfig.weChatCode = "";
		}
	}

	/**
	 * Only success == 1 counts as a login; any other value is shown as the ErrorMessages text for
	 * that number, so a reply with success 2 shows the message mapped to 2. A missing or mistyped
	 * field throws JSONException and shows the message for 301.
	 */
	void handleLoginResult(String loginResult) {
		try {
			JSONObject  json = new JSONObject(loginResult);
			int success  =json.getInt("success");
			if (success == 1) {

				// This account name is written before the profile fields, so it is kept even if a
				// later field is missing and the editor below is never applied.
				PrefsUtils.putString(this, "saveUserInfo", "account",
						json.getJSONObject("buyer").getString("buyerName"));

				SharedPreferences sharedPreferences = getSharedPreferences(
						"userinfo",
						Context.MODE_PRIVATE);
				// All profile fields are staged in one editor and written only at apply(), so a
				// failure partway through leaves the userinfo preferences as they were.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("money", json.getLong("money"));
				editor.putLong("frozenMoney", json.getLong("frozenMoney"));
				editor.putString("token", json.getString("token"));

				// buyer节点
				JSONObject buyer = json.getJSONObject("buyer");
				editor.putString("account", buyer.getString("buyerName"));
				editor.putLong("userId", buyer.getLong("buyerId"));
				editor.putString("nickname", buyer.getString("nickname"));
				editor.putString("email", buyer.getString("buyerEmail"));
				editor.putString("tel", buyer.getString("buyerTel"));
				editor.putString("qq", buyer.getString("qq"));
				editor.putString("realname", buyer.getString("realname"));
				editor.putString("idcard", buyer.getString("idcard"));
				editor.putString("profession", buyer.getString("profession"));
				editor.putString("referrerName", buyer.getString("referrerName"));
				editor.putLong("referrerId", buyer.getLong("referrerId"));
				editor.putLong("sex", buyer.getLong("sex"));
				editor.putLong("status", buyer.getLong("status"));
				editor.putLong("province", buyer.getLong("province"));
				editor.putLong("city", buyer.getLong("city"));
				editor.putLong("area", buyer.getLong("area"));
				editor.putLong("maritalStatus", buyer.getLong("maritalStatus"));
				editor.putLong("buyerEmailStatus", buyer
						.getLong("buyerEmailStatus"));
				editor.putLong("buyerTelStatus", buyer
						.getLong("buyerTelStatus"));
				editor.putLong("buyerPwdefendStatus", buyer
						.getLong("buyerPwdefendStatus"));
				editor.putLong("buyerType", buyer.getLong("buyerType"));
				editor.putString("authenticate", buyer.getString("authenticate"));
				editor.putString("businessName", buyer.getString("businessName"));
				editor.putLong("businessId", buyer.getLong("businessId"));
				// The same authenticate field is also stored as an int; org.json's getInt accepts
				// a numeric string, but throws JSONException when the value is not numeric.
				editor.putInt("authenticateState", buyer.getInt("authenticate"));
				editor.putInt("loginType", buyer.getInt("loginType"));

				String buyerPicture = buyer.getString("picture");
				Boolean toFetchQqUserInfo = false;
				// A non-empty picture path is turned into a full URL. An empty one starts a QQ
				// profile fetch, and the stored picture stays empty.
				if (!buyerPicture.isEmpty()) {
					buyerPicture = ErrorMessages.buildJdUrl(buyerPicture);
				} else {
					toFetchQqUserInfo = fetchQqUserInfo();
				}
				editor.putString("picture", buyerPicture);
				editor.apply();
				dismissLoading();
				setResult(RESULT_OK);
				clearLoginFlags();
				// While a QQ profile fetch is running, the activity stays open instead of
				// finishing here.
				if (!toFetchQqUserInfo) {
					finish();
				}
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
		dismissLoading();
	}

	/**
	 * Resets all three AppState flags once a login has succeeded.
	 */
	private void clearLoginFlags() {
		AppState.loggedIn = false;
		AppState.refreshRequired = false;
		AppState.autoLogin = false;
	}

	/**
	 * Checks that account and password are filled in and sends the
	 * account login request; otherwise shows a hint.
	 */
	final void attemptLogin() {

		// Store values at the time of the login attempt.
		String account = accountInput.getText().toString().trim();
		// Both values are trimmed, so input made only of spaces counts as empty. The account is
		// checked first, so at most one hint is shown.
		String password = passwordInput.getText().toString().trim();

		// 有一项为空就不能登录
		if (account.isEmpty()) {
			showToast("用户名不能为空!");
		} else if (password.isEmpty()) {
			showToast("密码不能为空!");
		} else {

			// Reached only when both fields are non-empty; the trimmed account and password are
			// sent as buyerName and password.
			Map<String, String> params = new HashMap<String, String>();
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("sign", AppConfig.getRequestSignature());
			params.put("buyerName", account);
			params.put("password", password);

			params.put("mac", DeviceUtil.getMac(this));
			if (AppConfig.startTime != null) {
				params.put("startTime", AppConfig.startTime);
			} else {
				params.put("startTime", "");
			}

			loginRequest = new MapRequest(Request.Method.POST, "https://shop.example/mobileBuyer_login.shtml",
					params, successListener, errorListener);
			sendRequest(loginRequest);

		}
	}

	/**
	 * Logs out any valid QQ session first, so each tap starts a fresh login. The result comes back
	 * to onComplete, onError or onCancel, because this activity is passed as the listener.
	 */
	private void startQqLogin() {
		initQqApi();
		if (qqApi.isSessionValid()) {
			// 如果已经登录则注销
			qqApi.logout(this);
		}
		// 发起登录
		qqApi.login(this, "all", this);
	}

	/**
	 * Returns true only when qqApi exists, its session is valid and the user info request was
	 * sent. The reply goes to a QqUserInfoListener built with this activity.
	 */
	private Boolean fetchQqUserInfo() {
		Boolean sent = false;
		if (qqApi != null) {
			if (qqApi.isSessionValid()) {
				sent = true;
				QqUserInfoListener listener = new QqUserInfoListener(this);
				UserInfo infoClient = new UserInfo(this, qqApi.getQQToken());
				infoClient.getUserInfo(listener);
			}
		}
		return sent;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.loginaccount:
			if (hasFocus) {
				accountIcon
						.setImageResource(R.drawable.main_bottom_tab_personal_focus);
				passwordIcon.setImageResource(R.drawable.icon_wcclogin_pwd_nor);
			}
			break;
		case R.id.loginpassword:
			if (hasFocus) {
				accountIcon
						.setImageResource(R.drawable.main_bottom_tab_personal_normal);
				passwordIcon.setImageResource(R.drawable.icon_wcclogin_pwd_sel);
			}
			break;

		}
	}

	@Override
	public void onError(UiError error) {
		showToast("登录失败");
	}

	@Override
	public void onComplete(Object response) {
		// A null or empty response from the QQ SDK is treated as a failed login, and nothing is
		// sent to the server.
		if (response == null) {
			showToast("登录失败");
			return;
		}
		JSONObject jo = (JSONObject) response;

		if (jo.length() == 0) {
			showToast("登录失败");
			return;
		}

		handleQqLoginResult(jo);

	}

	void handleQqLoginResult(JSONObject jsonObjext) {
		submitQqLogin(jsonObjext);
	}

	/**
	 * The token and open id are set on qqApi only when all three values are non-empty, but the
	 * server request is sent either way. A missing key makes getString throw; the exception is
	 * only printed, so no request goes out.
	 */
	public void submitQqLogin(JSONObject obj) {
		try {
			String accessToken = obj.getString("access_token");
			String expiresIn = obj.getString("expires_in");
			String openId = obj.getString("openid");

			if (!TextUtils.isEmpty(accessToken)
					&& !TextUtils.isEmpty(expiresIn)
					&& !TextUtils.isEmpty(openId)) {
				qqApi.setAccessToken(accessToken, expiresIn);
				qqApi.setOpenId(openId);
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("merchantName", AppConfig.signaturePrefix);
			System.out.println("商户号：" + AppConfig.signaturePrefix);
			params.put("sign", AppConfig.getRequestSignature());
			params.put("openId", openId);
			params.put("access_token", accessToken);

			params.put("mac", DeviceUtil.getMac(this));

			if (AppConfig.startTime != null) {
				params.put("startTime", AppConfig.startTime);
			} else {
				params.put("startTime", "");
			}
			loginRequest = new MapRequest(Request.Method.POST,
					"https://shop.example/mobileBuyer_QQLogin.shtml", params, successListener,
					errorListener);
			sendRequest(loginRequest);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Cancelling the QQ login shows no message and changes no state.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a WeChat code set while this activity was paused is posted once
		// it is visible again.
		submitPendingWeChatCode();
	}

}
