/*
 * Collects an account name, email, password with confirmation and an optional referrer, checks
 * them locally and POSTs them as a form map through MapRequest, while handleRegisterResult turns a
 * JSON reply into a toast and, on success, closes the screen. initViews binds the widgets,
 * initData wires the clicks and sets the submit button's enabled state from the agreement
 * checkbox, and onReady pre-fills and locks the referrer field when AppConfig.partnerName is set.
 * onClick dispatches back, submit and agreement taps; the agreement tap opens GuanggaoActivity
 * with a page address under the "currentTask" key.
 */
package com.daldadex.jiuding.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNormalActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText accountEdit, emailEdit, passwordEdit, repasswordEdit,
			referrerEdit;

	private CheckBox agreeCheckBox;
	TextView submitButton;
	private TextView backButton, agreementText;

	/**
	 * Parses the reply as JSON and reads its integer "success" field. A value of 1 means the
	 * account was created, so a toast is shown and the activity finishes. Any other value is
	 * passed to ErrorMessages.getErrorMessage for the toast text. A reply that is not JSON, or
	 * lacks the field, falls into the catch, which uses code 301 instead.
	 */
	void handleRegisterResult(String result) {
		try {
			JSONObject jsonobj = new JSONObject(result);
			int success = jsonobj.getInt("success");
			if (success == 1) {
				showToast("注册成功！");
				finish();
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}

		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}

	/**
	 * Both listeners are built once with this activity and are shared by every request that
	 * submitRegister creates.
	 */
	private com.android.volley.Response.Listener registerListener = new RegisterNormalResponseListener(
			this);
	private com.android.volley.Response.ErrorListener registerErrorListener = new RegisterNormalErrorListener(
			this);

	/**
	 * Replaced by a new request on every submit that passes validation.
	 */
	private MapRequest registerRequest;

	/**
	 * Checks fields in a fixed order and stops at the first failure with a single toast: account
	 * empty, account format, email empty, email format, password empty, password format, password
	 * equal to account, then confirmation mismatch. Only when all of them pass is a request built
	 * and sent, so each tap sends at most one request.
	 */
	private void submitRegister() {

		String username = accountEdit.getText().toString();
		if (username.isEmpty()) {
			showToast(this.getResources().getString(
					R.string.register_normal_useraccount_hint));
		} else if (!CommonUtils.isValidUsername(username)) {
			showToast(this.getResources().getString(
					R.string.register_normal_usernameformaterror));
		} else {
			String email = emailEdit.getText().toString();
			if (email.isEmpty()) {
				showToast(this.getResources().getString(
						R.string.register_normal_email_hint));
			} else if (!CommonUtils.isValidEmail(email)) {
				showToast(this.getResources().getString(
						R.string.register_normal_emailformaterror));
			} else {

				String password = passwordEdit.getText().toString();
				if (password.isEmpty()) {
					showToast(this.getResources().getString(
							R.string.register_normal_password_hint));
				} else if (!CommonUtils.isValidPassword(password)) {
					showToast(this.getResources().getString(
							R.string.register_normal_password_hint));
				} else if (password.equals(username)) {
					showToast(this.getResources().getString(
							R.string.register_normal_pwdusnerror));
				} else if (!password
						.equals(repasswordEdit.getText().toString())) {
					showToast(this.getResources().getString(
							R.string.register_normal_pwddifferent));
				} else {

					String referrer = referrerEdit.getText().toString();

					Map<String, String> params = new HashMap<String, String>();
					params.put("merchantName", AppConfig.signaturePrefix);
					params.put("sign", AppConfig.getRequestSignature());
					params.put("buyerName", username);
					params.put("password", password);
					params.put("buyerEmail", email);
					// When the referrer field is blank, the referrerName key is left out entirely
					// rather than sent as an empty string.
					if (!referrer.isEmpty()) {
						params.put("referrerName", referrer);
					}
					registerRequest = new MapRequest(com.android.volley.Request.Method.POST,
							"https://mall.example/mobileBuyer_regist.shtml",
							params, registerListener, registerErrorListener);

					// The policy is a 50000 ms timeout, 0 retries and a backoff multiplier of 1.0,
					// so Volley does not resend the registration POST after a timeout.
					registerRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000,
							0, 1.0f));

					sendRequest(registerRequest);
				}

			}
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_normal;
	}

	@Override
	protected void initViews() {
		accountEdit = (EditText) findViewById(R.id.register_normal_useraccount);
		emailEdit = (EditText) findViewById(R.id.register_normal_email);
		passwordEdit = (EditText) findViewById(R.id.register_normal_password);
		repasswordEdit = (EditText) findViewById(R.id.register_normal_repassword);
		referrerEdit = (EditText) findViewById(R.id.register_normal_referrername);
		submitButton = (TextView) findViewById(R.id.register_normal_submit);
		agreementText = (TextView) findViewById(R.id.register_normal_agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_normal_agree);
		backButton = (TextView) findViewById(R.id.back);

	}

	@Override
	protected void initData() {
		submitButton.setOnClickListener(this);
		// The submit button starts disabled unless the agreement box is already checked; later
		// changes are handled by AgreeCheckedListener.
		submitButton.setEnabled(agreeCheckBox.isChecked());
		agreementText.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
		// A non-null AppConfig.partnerName is shown as the referrer and the field is disabled so
		// it cannot be edited; otherwise the user may type a referrer.
		if (AppConfig.partnerName != null) {
			referrerEdit.setText(AppConfig.partnerName);
			referrerEdit.setEnabled(false);
		} else {
			referrerEdit.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The bundle is only filled and used in the agreement case.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.register_normal_submit:
			submitRegister();
			break;
		case R.id.register_normal_agreement:
			bundle.putString("currentTask",
					"http://mall.example/seashop/jsp/comm/agreement.html");
			openActivity(GuanggaoActivity.class, bundle);
			break;
		default:
			break;
		}

	}

};
