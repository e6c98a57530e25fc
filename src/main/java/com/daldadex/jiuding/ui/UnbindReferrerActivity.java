/*
 * Shows the buyer's referrer and business contacts and lets the buyer apply to unbind from the
 * referrer. onReady reads the logged-in user and posts the associate request, whose reply goes to
 * UnbindReferrerSuccessListener. The unbind button posts an unbind-apply request, answered through
 * UnbindReferrerResponseListener. renderReferrerState and handleUnbindResult parse these replies,
 * which carry an integer success field where 1 means success. Both requests share one error
 * listener, overwrite the same request field and read buyerEntity, which is set in onReady.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindReferrerActivity extends BaseActivity implements View.OnClickListener {

	private TextView backButton;
	private TextView infoText;
	private TextView businessText;
	private TextView referrerText;
	private TextView unbindButton;

	private MapRequest request;
	/**
	 * Set in onReady; both request builders read the buyer id and token from it.
	 */
	private UserInfo buyerEntity;

	private Response.Listener<String> associateListener = new UnbindReferrerSuccessListener(this);
	private Response.Listener<String> unbindListener = new UnbindReferrerResponseListener(this);
	private Response.ErrorListener requestErrorListener = new UnbindReferrerErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_unbind_referrer;
	}

	@Override
	protected void initViews() {
		infoText = (TextView) findViewById(R.id.referrer_unbind_info);
		businessText = (TextView) findViewById(R.id.referrer_unbind_business);
		referrerText = (TextView) findViewById(R.id.referrer_content);
		unbindButton = (TextView) findViewById(R.id.referrer_unbind_rightnow);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData() {
		unbindButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
		// The user must be loaded before requestAssociate runs, because that method reads the
		// user's id and token.
		buyerEntity = getUserInfo();
		requestAssociate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.referrer_unbind_rightnow:
			requestUnbind();
			break;

		default:
			break;
		}
	}

	// ---------------服务返回--------------------
	void handleUnbindResult(String json) {
		try {
			JSONObject jsonEntity = new JSONObject(json);
			// getInt throws if success is missing or not numeric. Such a reply only prints a stack
			// trace and shows no toast.
			int statusCode = jsonEntity.getInt("success");
			if (statusCode == 1) {
				showToast("申请成功...");
				// RESULT_OK tells the calling screen that the unbind application was accepted,
				// before this screen closes.
				setResult(RESULT_OK);
				finish();
			} else {
				showToast(ErrorMessages.getErrorMessage(statusCode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void renderReferrerState(String result) {
		try {
			JSONObject resultEntity = new JSONObject(result);
			int statusCode = resultEntity.getInt("success");
			if (statusCode == 1) {

				Boolean hasReferrer = false;
				Boolean hasUnboundApply = false;

				// Only an object value counts, so JSON null or a string leaves the flag false. get
				// throws if the key is absent, which ends rendering in the catch.
				if (resultEntity.get("referrer") instanceof JSONObject) {
					hasReferrer = true;
				}
				if (resultEntity.get("unboundApply") instanceof JSONObject) {
					hasUnboundApply = true;
				}

				// Three cases. A referrer with no pending application shows both contacts and the
				// introduction. Any application shows its review state. Otherwise the buyer has no
				// referrer and the unbind action is hidden.
				if (hasReferrer && !hasUnboundApply) {
					// 显示
					infoText.setVisibility(View.VISIBLE);
					businessText.setVisibility(View.VISIBLE);
					referrerText.setVisibility(View.VISIBLE);
					String refName = resultEntity.getJSONObject("referrer").getString("buyerName");
					String refTel = resultEntity.getJSONObject("referrer").getString("buyerTel");
					String refQq = resultEntity.getJSONObject("referrer").getString("qq");
					String bizName = resultEntity.getJSONObject("business").getString("buyerName");
					String bizTel = resultEntity.getJSONObject("business").getString("buyerTel");
					String bizQq = resultEntity.getJSONObject("business").getString("qq");
					infoText.setText("您的推荐人： "+refName+"\n联系QQ："+refQq+"\n手机："+refTel);
					businessText.setText("您的商务： "+bizName+"\n联系QQ:"+bizQq+"\n手机："+bizTel);
					referrerText.setText(getString(R.string.referrer_unbind_introduction));

				} else if (hasUnboundApply) {
					infoText.setVisibility(View.VISIBLE);
					businessText.setVisibility(View.VISIBLE);
					String authDec = resultEntity.getJSONObject("unboundApply").getString("authDec");
					int authStatus = resultEntity.getJSONObject("unboundApply").getInt("authStatus");
					String bizName = resultEntity.getJSONObject("business").getString("buyerName");
					String bizTel = resultEntity.getJSONObject("business").getString("buyerTel");
					String bizQq = resultEntity.getJSONObject("business").getString("qq");
					String refName = resultEntity.getJSONObject("referrer").getString("buyerName");
					String refTel = resultEntity.getJSONObject("referrer").getString("buyerTel");
					String refQq = resultEntity.getJSONObject("referrer").getString("qq");
					// authStatus 2 is a rejection. A non-empty authDec is shown as the reason, and
					// the button is relabelled for a new application; an empty authDec takes the
					// reason-free branch below. Status 1 shows the pending review and hides the
					// button. Any other status changes only the business text.
					if (!authDec.equals("") && authStatus == 2) {
						infoText.setText("您的推荐人:" + refName + "  审核未通过，原因是： "+authDec+"\n推荐人联系电话:"
								+ refTel + "\n推荐人联系QQ: "+refQq+".");
						referrerText.setVisibility(View.GONE);
						unbindButton.setText("再次申请解绑");
					} else if (authStatus == 1) {
						infoText.setText("您的审核已经提交，推荐人正在审核中...\n您的推荐人："+refName+"\n联系QQ："+refQq+"\n手机："+refTel);
						unbindButton.setVisibility(View.GONE);
						referrerText.setVisibility(View.GONE);
					} else if (authDec.equals("")&&authStatus == 2){
						infoText.setText("您的推荐人:" + refName + "  审核未通过 \n推荐人联系电话:"
								+ refTel + "\n推荐人联系QQ: "+refQq+".");
						referrerText.setVisibility(View.GONE);
						unbindButton.setText("再次申请解绑");
					}
					businessText.setText("您的商务："+bizName+"\n联系QQ： "+bizQq+"\n手机："+bizTel);
				} else {
					// With no referrer and no application, only the referrer_unbind_free text and
					// the business contact are shown.
					infoText.setVisibility(View.VISIBLE);
					businessText.setVisibility(View.VISIBLE);
					String bizName = resultEntity.getJSONObject("business").getString("buyerName");
					String bizTel = resultEntity.getJSONObject("business").getString("buyerTel");
					String bizQq = resultEntity.getJSONObject("business").getString("qq");
					infoText.setText(getString(R.string.referrer_unbind_free));
					businessText.setText("您的商务:" + bizName + "\n联系QQ：" + bizQq + "\n手机:"
							+ bizTel);
					unbindButton.setVisibility(View.GONE);
					referrerText.setVisibility(View.GONE);
				}

			} else {
				// Any success value other than 1 is reported as a login timeout here, while
				// handleUnbindResult maps the code through ErrorMessages.
				showToast("登录超时，请重新登录...");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// ---------------请求准备--------------------
	private void requestUnbind() {
		// Both request builders send the same four fields and differ only in endpoint and success
		// listener.
		Map<String, String> map = new HashMap<String, String>();
		map.put("merchantName", AppConfig.signaturePrefix);
		map.put("sign", AppConfig.getRequestSignature());
		map.put("buyerId", buyerEntity.getUserId());
		map.put("token", buyerEntity.getToken());
		request = new MapRequest(Request.Method.POST, "https://mall.example/mobileBuyerReferrerApply_unboundApply.shtml", map, unbindListener,
				requestErrorListener);
		sendRequest(request);
	}

	private void requestAssociate() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("merchantName", AppConfig.signaturePrefix);
		map.put("sign", AppConfig.getRequestSignature());
		map.put("buyerId", buyerEntity.getUserId());
		map.put("token", buyerEntity.getToken());
		request = new MapRequest(Request.Method.POST, "https://mall.example/mobileBuyerReferrerApply_associate.shtml", map, associateListener,
				requestErrorListener);
		sendRequest(request);
	}

}
