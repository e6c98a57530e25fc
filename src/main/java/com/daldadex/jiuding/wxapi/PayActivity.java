/*
 * Recharge screen that collects an account, a pay way and an amount, validates them, and POSTs a
 * recharge request. The reply goes through PayResponseListener to handleRechargeResponse, which
 * either sends a WeChat PayReq through wxApi or starts AlipayPayTask on a new thread. The listener
 * classes in this package each hold this activity and reach into its package-private fields and
 * methods. submitRecharge stores payType and handleRechargeResponse reads it later, so the reply
 * is read with the pay way chosen at submit time. Alipay results come back through resultHandler,
 * while a WeChat payment ends this screen through wxPaySent and onPause.
 */
package com.daldadex.jiuding.wxapi;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	private TextView submitButton, backButton;
	private EditText accountInput, otherSumInput;
	EditText accountConfirmInput;
	LinearLayout otherSumHolder;
	private RadioGroup payWayGroup, sumGroup;
	private MapRequest rechargeRequest;
	private int payType;
	/**
	 * Set once a WeChat PayReq has gone out; onPause then clears it and finishes, so the screen
	 * closes when WeChat takes the foreground.
	 */
	private Boolean wxPaySent = false;

	/**
	 * Created with the activity, so it is bound to the thread that constructs it; AlipayPayTask
	 * posts what=1 and AuthCheckTask posts what=2 to it from worker threads.
	 */
	Handler resultHandler = new PayResultHandler(this);
	Response.Listener<String> rechargeListener = new PayResponseListener(this);
	Response.ErrorListener rechargeErrorListener = new PayErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge;
	}

	@Override
	protected void initViews() {
		otherSumHolder = (LinearLayout) findViewById(R.id.recharge_sum_other_ed_holder);
		otherSumInput = (EditText) findViewById(R.id.recharge_sum_other_ed);
		accountInput = (EditText) findViewById(R.id.recharge_useraccount);
		accountConfirmInput = (EditText) findViewById(R.id.recharge_useraccount_confirm);
		payWayGroup = (RadioGroup) findViewById(R.id.recharge_way);
		sumGroup = (RadioGroup) findViewById(R.id.recharge_sum);
		submitButton = (TextView) findViewById(R.id.recharge_submit);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData() {
		initWxApi();
		payWayGroup.setOnCheckedChangeListener(new PayTypeListener(this));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sumGroup.setOnCheckedChangeListener(new SumVisibilityListener(this));
		otherSumInput.setOnEditorActionListener(new SumEditorActionListener(this));
		// When logged in, both account fields get the same account, so the match check in
		// submitRecharge passes without typing.
		if (isLoggedIn()) {
			String account = getUserInfo().getAccount();
			accountInput.setText(account);
			accountConfirmInput.setText(account);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		otherSumInput.addTextChangedListener(new SumTextWatcher(this));
	}

	/**
	 * Success code 1 proceeds with the pay way saved in payType. Any other code is turned into a
	 * message by ErrorMessages and the loading indicator is dismissed. A missing key or malformed
	 * JSON goes to the catch with the same dismissal.
	 */
	void handleRechargeResponse(String response) {
		final PayTask alipay = new PayTask(this);
		PayReq req = new PayReq();
		try {
			JSONObject json = new JSONObject(response);
			int result = json.getInt("success");
			if (result == 1) {
				if (payType == 6) {
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					wxApi.sendReq(req);
					// Only the WeChat path sets RESULT_OK and wxPaySent; the Alipay path reports
					// through resultHandler instead.
					setResult(RESULT_OK);
					wxPaySent = true;
				} else if (payType == 2) {
					final String payInfo = json.getString("payInfo");
					// 支付宝支付需在子线程中调用
					// PayTask.pay blocks until Alipay returns, so it runs off the main thread.
					new Thread(new AlipayPayTask(this, alipay, payInfo)).start();
				}
			} else {
				showToast(ErrorMessages.getErrorMessage(result));
				dismissLoading();
			}
		} catch (JSONException e) {
			showToast("支付失败");
			dismissLoading();
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order, and the first failure shows a toast and returns. The order is: custom
	 * amount at least 1 and at most 20000, non-empty account, matching confirmation, a chosen pay
	 * way, and a positive amount in cents. The custom text is checked whenever it is non-empty,
	 * whatever sum button is checked. SumEditorActionListener also calls this.
	 */
	final void submitRecharge() {
		String account = accountInput.getText().toString();
		String accountConfirm = accountConfirmInput.getText().toString();
		try {
			if (!otherSumInput.getText().toString().equals("")) {
				if (Float.valueOf(otherSumInput.getText().toString()) < 1) {
					showToast("单次充值最低不能低于1元");
					return;
				}
			}
		} catch (NumberFormatException e) {
			// text such as "." that is no number
			showToast(getString(R.string.recharge_error_sum_input));
			return;
		}
		// Reached only when the text parsed in the block above, so this second parse cannot throw.
		if ((otherSumInput.getText().toString().length() > 0) && (Float.valueOf(otherSumInput.getText().toString())) > 20000) {
			showToast("单次充值金额最高不能超过20000");
			return;
		}
		if (TextUtils.isEmpty(account)) {
			showToast(getString(R.string.recharge_error_empty_useraccount));
			return;
		}

		if (!account.equals(accountConfirm)) {
			showToast(getString(R.string.recharge_error_useraccount));
			return;
		}

		payType = getPayType();
		if (payType == 0) {
			showToast(getString(R.string.recharge_error_type));
			return;
		}
		// 金额以分为单位
		Integer sum = (int) (Double.valueOf(getSelectedSum() * 1000).longValue() / 10L);
		if (sum == 0) {
			showToast(getString(R.string.recharge_error_sum));
			return;
		}
		if (sum < 0) {
			showToast(getString(R.string.recharge_error_sum_input));
			return;
		}

		// getCommonParams supplies the base fields, and the pay way, buyer account and fee in
		// cents are added to that map.
		Map<String, String> map = getCommonParams();
		map.put("payType", payType + "");
		map.put("buyerName", account);
		map.put("totalFee", sum + "");
		// partnerId is sent only when AppConfig.partnerId has been set.
		if (AppConfig.partnerId != null) {
			map.put("partnerId", AppConfig.partnerId);
		}
		rechargeRequest = new MapRequest(Request.Method.POST, "https://shop.example/mobileBuyerRecharge_payRequest.shtml", map, rechargeListener, rechargeErrorListener);
		// 50 s timeout and no retry, so a slow request is never sent a second time.
		rechargeRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
		sendRequest(rechargeRequest, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.recharge_submit:
			submitRecharge();
			break;
		}
	}

	// 6: 微信支付，2: 支付宝，0: 未选择
	private int getPayType() {
		int type = 0;
		switch (payWayGroup.getCheckedRadioButtonId()) {
		case R.id.recharge_way_wx:
			type = 6;
			break;
		case R.id.recharge_way_alipay:
			type = 2;
			break;
		}
		return type;
	}

	/**
	 * Maps the checked sum button to yuan. No selection leaves 0, which submitRecharge rejects,
	 * and the other option reads the custom field.
	 */
	private Double getSelectedSum() {
		Double sum = 0d;
		switch (sumGroup.getCheckedRadioButtonId()) {
		case R.id.recharge_sum_10:
			sum = 10d;
			break;
		case R.id.recharge_sum_30:
			sum = 30d;
			break;
		case R.id.recharge_sum_50:
			sum = 50d;
			break;
		case R.id.recharge_sum_100:
			sum = 100d;
			break;
		case R.id.recharge_sum_500:
			sum = 500d;
			break;
		case R.id.recharge_sum_1000:
			sum = 1000d;
			break;
		case R.id.recharge_sum_other:
			sum = getCustomSum();
			break;
		}
		return sum;
	}

	private Double getCustomSum() {
		// Empty text gives -1, so submitRecharge reports an invalid input rather than no
		// selection. Non-numeric text would throw here, but submitRecharge has already returned on
		// such text.
		return otherSumInput.getText().toString().isEmpty() ? -1d : Double.valueOf(otherSumInput.getText().toString());
	}

	/**
	 * Starts AuthCheckTask on a new thread; PayResultHandler later shows the boolean it posts as
	 * what=2 in a toast.
	 */
	public void check(View v) {
		new Thread(new AuthCheckTask(this)).start();
	}

	@Override
	protected void onPause() {
		// The flag is cleared before finish, so the finish happens only once after the PayReq.
		// WXPayEntryActivity then shows the WeChat result.
		if (wxPaySent) {
			wxPaySent = false;
			finish();
		}
		super.onPause();
	}

}
