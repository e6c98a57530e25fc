/*
 * Screen where a logged-in buyer binds a phone number in two steps: request an auth code for the
 * entered number, then submit the code. Both requests carry the merchant name, signature, buyerId
 * and token from the stored user info. The get-code button is disabled while the code request is
 * out. It is re-enabled on a server error, a parse failure or a network error; on success a
 * countdown task is posted on countdownHandler instead. A verified bind stores the phone in the
 * "userinfo" preferences, returns it as the activity result and finishes.
 */
package com.daldadex.jiuding.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements OnClickListener
{
	private EditText phoneEdit, codeEdit;
	private TextView backView, sendCodeView;
	TextView getCodeView;
	private MapRequest request;
	Handler countdownHandler;
	BindPhoneCountdown resendTask;

	private Response.Listener sendCodeListener = new BindPhoneResponseListener(this);
	private Response.Listener authListener = new BindPhoneResponseListener2(this);
	
	private void requestAuthCode()
	{
		// An invalid number stops here with a toast, so no request is sent and the button stays
		// enabled.
		String phoneNumber = phoneEdit.getText().toString().trim();
		if (CommonUtils.isNotMobileNumber(phoneNumber))
		{
			showToast(getString(R.string.bindphone_phonenum_error));
		} else
		{
			UserInfo userInfo = getUserInfo();
			Map<String, String> params = new HashMap<String, String>();
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("sign", AppConfig.getRequestSignature());
			params.put("buyerId", userInfo.getUserId());
			params.put("token", userInfo.getToken());
			params.put("buyerTel", phoneNumber);

			Logger.log(className, params.toString());
			request = new MapRequest(Request.Method.POST, "http://shop-api.example/mobileBuyer_sendAuthCode.shtml",
					params, sendCodeListener, errorListener);
			showLoadingMessage(getString(R.string.loading, request));
			// Stays disabled until a reply or a network error re-enables it, which blocks
			// duplicate code requests.
			getCodeView.setEnabled(false);
			requestQueue.add(request);
		}

	}
	/**
	 * Not called inside this class; it takes the raw reply text of the code request. Success flag
	 * 1 starts the countdown, other flags are shown through ErrorMessages, and unparseable JSON
	 * shows message 301.
	 */
	final void handleSendCodeResponse(String response) {
		try {
			Logger.log(className, response);
			JSONObject jsonObject = new JSONObject(response);
			int flag = jsonObject.getInt("success");
			if (flag == 1) {
				// Removing first keeps a single countdown running if another success arrives while
				// one is active.
				countdownHandler.removeCallbacks(resendTask);
				countdownHandler.post(resendTask);
			} else {
				showToast(ErrorMessages.getErrorMessage(flag));
				getCodeView.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			getCodeView.setEnabled(true);
			showToast(ErrorMessages.getErrorMessage(301));
		}
	}
	

	/**
	 * The code is sent as typed and trimmed, with no local check, so an empty code still reaches
	 * the server.
	 */
	private void submitAuthCode()
	{
		String code = codeEdit.getText().toString().trim();

		UserInfo userInfo = getUserInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		params.put("buyerId", userInfo.getUserId());
		params.put("token", userInfo.getToken());
		params.put("mobileAuthCode", code);
		request = new MapRequest(Request.Method.POST, "http://shop-api.example/mobileBuyer_phoneAuth.shtml", params,
				authListener, errorListener);
		showLoading(getString(R.string.loading), request);
		requestQueue.add(request);
	}

	/**
	 * On success, tel and buyerTelStatus are written to preferences and also put in the result
	 * intent so the caller receives them. refreshRequired is cleared before the screen finishes.
	 */
	void handleAuthResponse(String response)
	{
		try
		{
			Logger.log(className, response);
			JSONObject jsonObject = new JSONObject(response);
			int flag = jsonObject.getInt("success");
			if (flag == 1)
			{
				SharedPreferences sharedpreferences = getSharedPreferences(
						"userinfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("tel", jsonObject.getString("buyerTel"));
				editor.putLong("buyerTelStatus", jsonObject.getLong("buyerTelStatus"));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("tel", jsonObject.getString("buyerTel"));
				bundle.putLong("buyerTelStatus", jsonObject.getLong("buyerTelStatus"));
				intent.putExtras(bundle);
				BindPhoneActivity.this.setResult(Activity.RESULT_OK, intent);
				
				showToast(getString(R.string.bindphone_verify_suc));
				clearBindingFlag();
				// The editor's changes take effect only at this call.
				editor.apply();
				finish();
			} else
			{
				showToast(ErrorMessages.getErrorMessage(flag));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			showToast(ErrorMessages.getErrorMessage(301));
		}
	}
	private void clearBindingFlag() {
		AppState.refreshRequired = false;
	}

	/**
	 * A network failure of either request re-enables the get-code button on top of the base
	 * handling.
	 */
	@Override
	public void onNetworkError(VolleyError error)
	{
		super.onNetworkError(error);
		getCodeView.setEnabled(true);
	}
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_bindphone;
	}

	@Override
	protected boolean needsLogin()
	{
		return true;
	}

	@Override
	protected void initViews()
	{
		phoneEdit = (EditText) findViewById(R.id.bindphone_phonenum_edit);
		codeEdit = (EditText) findViewById(R.id.bindphone_code_edit);
		getCodeView = (TextView) findViewById(R.id.bindphone_code_get);
		sendCodeView = (TextView) findViewById(R.id.bindphone_code_send);
		backView = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData()
	{
		// Needs the views from initViews. countdownHandler and resendTask are created here, before
		// any click can lead to a code reply that posts the task.
		countdownHandler = new Handler();
		resendTask= new BindPhoneCountdown(this);
		getCodeView.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		backView.setOnClickListener(this);
		focusInputDelayed(true, phoneEdit, 500);
	}

	@Override
	protected void onReady()
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bindphone_code_get:
				requestAuthCode();
				break;
			case R.id.bindphone_code_send:
				submitAuthCode();
				break;
			case R.id.back:
				finish();
				break;
		}
	}

}
