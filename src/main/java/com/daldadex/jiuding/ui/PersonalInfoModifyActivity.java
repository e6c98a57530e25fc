/*
 * Edits the signed-in user's profile and shows the contact details of the user's business contact
 * and referrer. onReady fills the form from a locally built UserInfo, locks the real-name and ID
 * fields, and calls associateReferrer; handleAssociateResponse stores the contact details in
 * fields that showDetailDialog reads later. The address comes back from CityActivity (request code
 * 6) as three Slots. submitInfo checks the ID number and posts the form. saveUserInfo writes a
 * successful reply into the "userinfo" preferences. onResume rebuilds the user and re-applies the
 * certification state, so changes made in CertificationActivity appear on return.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.model.Slot;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoModifyActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup sexGroup;

	private EditText nicknameEdit;

	private EditText qqEdit;

	private EditText idEdit;

	private EditText realnameEdit;

	private RadioGroup maritalGroup;

	private EditText professionEdit;

	private TextView addressText;

	/**
	 * Province, city and area currently chosen: first read from UserInfo in onReady, then replaced
	 * by onActivityResult; submitInfo sends their ids.
	 */
	private Slot province;

	private Slot city;

	private Slot area;
	
	/**
	 * Contact fields for the business contact and the referrer, filled by handleAssociateResponse
	 * and shown only in the detail dialog.
	 */
	private String businessEmail;
	
	private String businessQq;
	
	private String businessTel;
	
	private String businessAccount;
	
	private String referrerEmail;
	
	private String referrerQq;
	
	private String referrerTel;
	
	private String referrerAccount;
	
	private TextView usernameText;

	private TextView vipTypeText;

	private TextView referrerText;

	private TextView businessText;

	private TextView certificationStateText;

	private LinearLayout referrerLayout;

	private LinearLayout businessLayout;

	private TextView backButton;

	private TextView submitButton;

	private UserInfo user;

	private MapRequest updateRequest;
	
	/**
	 * Certification state as a string code: "0" not applied, "1" or "2" pending, "3" or "4" done,
	 * going by which labels updateCertificationState shows.
	 */
	private String certificationState;

	private Response.Listener updateSuccessListener = new PersonalInfoUpdateListener(
			this);

	private Response.ErrorListener netErrorListener = new PersonalInfoErrorListener(this);
	
	private Response.Listener associateSuccessListener = new PersonalInfoAssociateListener(this);
	
	/**
	 * Type 1 shows the business details; any other value shows the referrer details.
	 */
	private void showDetail(int type) {
		if (type == 1) {
			showDetailDialog(1);
		} else {
			showDetailDialog(2);
		}
	}

	/**
	 * Builds a one-button dialog from the contact fields as they are at click time; each field
	 * goes on its own line, separated by CR LF.
	 */
	private void showDetailDialog(int type) {
		String title;
		String content;
		if (type == 1) {
			title = "商务"+"详细信息";
			content = "商务账号："+businessAccount+"\r\n联系邮箱："+businessEmail+"\r\n联系QQ号："+businessQq+"\r\n联系电话："+businessTel;
		} else {
			title = "推荐人"+"详细信息";
			content = "推荐人账号："+referrerAccount+"\r\n联系邮箱："+referrerEmail+"\r\n联系QQ号："+referrerQq+"\r\n联系电话："+referrerTel;
		}
		showDialog(title, content, "关闭", new PersonalInfoDialogListener(this));
	}

	/**
	 * Parses the reply to associateReferrer into the eight contact fields; the reply is logged to
	 * standard output.
	 */
	void handleAssociateResponse(String result) {
		System.out.println("result: " + result);
		try {
			JSONObject json = new JSONObject(result);
			// Read first: if the key is missing, the exception leaves every contact field
			// unchanged. A JSON null here is JSONObject.NULL, not a JSONObject, so it takes the
			// blank branch below.
			Object obj = json.get("referrer");
			businessAccount = json.getJSONObject("business").getString(
					"buyerName");
			businessTel = json.getJSONObject("business").getString("buyerTel");
			businessQq = json.getJSONObject("business").getString("qq");
			businessEmail = json.getJSONObject("business").getString(
					"buyerEmail");

			// "referrer" is only an object when the user has one
			if (obj instanceof JSONObject) {
				referrerAccount = json.getJSONObject("referrer").getString(
						"buyerName");
				referrerTel = json.getJSONObject("referrer").getString("buyerTel");
				referrerQq = json.getJSONObject("referrer").getString("qq");
				referrerEmail = json.getJSONObject("referrer").getString(
						"buyerEmail");
			} else {
				referrerAccount = "";
				referrerTel = "";
				referrerQq = "";
				referrerEmail = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * On success, copies the server's account snapshot into the "userinfo" preferences and clears
	 * AppState.refreshRequired.
	 */
	final void saveUserInfo(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("success");
			if ( status == 1 ) {
				SharedPreferences preferences = this.getSharedPreferences("userinfo", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Every field is required: if any key is missing, the exception skips apply()
				// below, so none of these edits are saved.
				editor.putLong("money", json.getLong("money"));
				editor.putLong("frozenMoney", json.getLong("frozenMoney"));
				JSONObject object = json.getJSONObject("buyer");
				editor.putString("nickname", object.getString("nickname"));
				editor.putString("email", object.getString("buyerEmail"));
				editor.putString("tel", object.getString("buyerTel"));
				editor.putString("qq", object.getString("qq"));
				editor.putString("realname",object.getString("realname"));
				editor.putString("idcard", object.getString("idcard"));
				editor.putString("profession",object.getString("profession"));
				editor.putString("referrerName",object.getString("referrerName"));
				editor.putLong("referrerId", object.getLong("referrerId"));
				editor.putLong("sex", object.getLong("sex"));
				editor.putLong("status", object.getLong("status"));
				editor.putLong("province",object.getLong("province"));
				editor.putLong("city", object.getLong("city"));
				editor.putLong("area", object.getLong("area"));
				editor.putLong("maritalStatus",object.getLong("maritalStatus"));
				editor.putLong("buyerEmailStatus",object.getLong("buyerEmailStatus"));
				editor.putLong("buyerTelStatus",object.getLong("buyerTelStatus"));
				editor.putLong("buyerPwdefendStatus",object.getLong("buyerPwdefendStatus"));
				editor.putLong("buyerType", object.getLong("buyerType"));
				// apply() saves in the background; the toast does not wait for the disk write.
				editor.apply();
				showToast(getResources().getString(R.string.personal_info_success));
				AppState.refreshRequired = false;
			} else {
				showToast(ErrorMessages.getErrorMessage(status));
			}
		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
		// Runs on success, on a server error code and on a parse failure, so the loading indicator
		// is always closed.
		dismissLoading();
	}

	/**
	 * Queued directly on requestQueue; the reply goes to associateSuccessListener and failures go
	 * to the shared netErrorListener.
	 */
	private void associateReferrer() {
		Map<String, String> params = getCommonParams();
		params.put("buyerId", user.getUserId());
		params.put("token", user.getToken());
		String url = "https://mall.example/mobileBuyerReferrerApply_associate.shtml";
		MapRequest request = new MapRequest(Request.Method.POST, url,
				params, associateSuccessListener, netErrorListener);
		requestQueue.add(request);
	}

	/**
	 * Real name is filled only when the state is not "0", "1" or "2"; the ID number is filled only
	 * for "3" or "4". Any state outside "0" to "4" leaves the label and its clickability as they
	 * were.
	 */
	private void updateCertificationState() {
		boolean allow = true;
		if (certificationState.equals("0") || certificationState.equals("1")
				|| certificationState.equals("2")) {
			allow = false;
		}
		if (allow) {
			realnameEdit.setText(user.getRealname());
		}
		String idCard = user.getIdCard();
		if (certificationState.equals("3") || certificationState.equals("4")) {
			idEdit.setText(idCard);
			// Only state "0" leaves the label clickable, which opens CertificationActivity from
			// onClick.
			certificationStateText.setClickable(false);
			certificationStateText.setText(getResources().getString(
					R.string.certification_apply_state3));
		} else if (certificationState.equals("0")) {
			certificationStateText.setText(getResources().getString(
					R.string.certification_rightnow));
			certificationStateText.setClickable(true);
		} else if (certificationState.equals("1")
				|| certificationState.equals("2")) {
			certificationStateText.setText(getResources().getString(
					R.string.certification_state));
			certificationStateText.setClickable(false);
		}
	}

	/**
	 * Builds its own signed parameter map instead of getCommonParams, then posts the edited fields
	 * with the stored id and token.
	 */
	private void submitInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		params.put("buyerName", user.getAccount());
		params.put("buyerId", user.getUserId());
		params.put("nickname", nicknameEdit.getText().toString());
		params.put("realname", realnameEdit.getText().toString());
		params.put("qq", qqEdit.getText().toString());
		String idCard = idEdit.getText().toString();
		// An empty ID is allowed; a non-empty one must pass either the 18-digit or the 15-digit
		// check, otherwise a toast appears and nothing is sent.
		if ( !idCard.isEmpty() && !CommonUtils.isValidIdCard18(idCard) && !CommonUtils.isValidIdCard15(idCard) ) {
			showToast(this
					.getResources().getString(R.string.personal_info_iderror));
			return ;
		}
		params.put("idcard", idCard);
		params.put("profession", professionEdit.getText().toString());
		params.put("province", "" + province.getId());
		params.put("city", "" + city.getId());
		params.put("area", "" + area.getId());
		// Only the female button sends "2"; male, or no selection, sends "1".
		if (sexGroup.getCheckedRadioButtonId() == R.id.personal_info_sex_female) {
			params.put("sex", "2");
		} else {
			params.put("sex", "1");
		}
		// "1" doubles as the default when no marital button is checked, matching the onReady case
		// that leaves the group unchecked.
		switch (maritalGroup.getCheckedRadioButtonId()) {
		case R.id.personal_info_marital_secret:
			params.put("maritalStatus", "1");
			break;
		case R.id.personal_info_marital_married:
			params.put("maritalStatus", "2");
			break;
		case R.id.personal_info_marital_unmarried:
			params.put("maritalStatus", "3");
			break;
		default:
			params.put("maritalStatus", "1");
			break;
		}
		params.put("token", user.getToken());
		String url = "https://mall.example/mobileBuyer_updateInfo.shtml";
		updateRequest = new MapRequest(Request.Method.POST, url,
				params, updateSuccessListener, netErrorListener);
		requestQueue.add(updateRequest);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_info_modify;
	}

	@Override
	protected void initViews() {
		usernameText = (TextView) this
				.findViewById(R.id.personal_info_username);
		vipTypeText = (TextView) this.findViewById(R.id.personal_info_viptype);
		referrerText = (TextView) this
				.findViewById(R.id.personal_info_buyer_referrer);
		businessText = (TextView) this
				.findViewById(R.id.personal_info_buyer_business);
		certificationStateText = (TextView) this
				.findViewById(R.id.personal_certification_state);
		nicknameEdit = (EditText) this.findViewById(R.id.personal_info_nickname);
		sexGroup = (RadioGroup) this.findViewById(R.id.personal_info_sex);
		realnameEdit = (EditText) this.findViewById(R.id.personal_info_realname);
		qqEdit = (EditText) this.findViewById(R.id.personal_info_qq);
		maritalGroup = (RadioGroup) this.findViewById(R.id.personal_info_marital);
		idEdit = (EditText) this.findViewById(R.id.personal_info_id);
		professionEdit = (EditText) this.findViewById(R.id.personal_info_professional);
		addressText = (TextView) this.findViewById(R.id.personal_info_address);
		submitButton = (TextView) this.findViewById(R.id.personal_info_submit);
		referrerLayout = (LinearLayout) this
				.findViewById(R.id.personal_info_referrer);
		businessLayout = (LinearLayout) this
				.findViewById(R.id.personal_info_business);
		backButton = (TextView) this.findViewById(R.id.back);
	}

	@Override
	protected void initData() {
		addressText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// setOnClickListener also marks the view clickable, so updateCertificationState's
		// setClickable(false) must come after this to take effect.
		certificationStateText.setOnClickListener(this);
		referrerLayout.setOnClickListener(this);
		businessLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
		// Real name and ID number are read-only here; updateCertificationState only fills them in.
		idEdit.setFocusable(false);
		idEdit.setEnabled(false);
		realnameEdit.setFocusable(false);
		realnameEdit.setEnabled(false);
		user = new UserInfo(this, 1);
		businessText.setText(user.getBusinessName());
		businessText.setTextColor(this.getResources().getColor(R.color.title));
		referrerText.setTextColor(this.getResources().getColor(R.color.title));
		// The referrer row is hidden when the stored referrer name is empty, so its detail dialog
		// cannot be opened.
		if ( !user.getReferrerName().equals("") ) {
			referrerLayout.setVisibility(View.VISIBLE);
			referrerText.setText(user.getReferrerName());
		} else {
			referrerLayout.setVisibility(View.GONE);
		}
		certificationState = user.getAuthenticate();
		usernameText.setText(user.getAccount());
		vipTypeText
				.setText(getResources().getString(R.string.personal_info_singleuser));
		nicknameEdit.setText(user.getNickname());
		// A sex of 1 checks male; any other value checks female.
		if (user.getSex().longValue() == 1L) {
			sexGroup.check(R.id.personal_info_sex_male);
		} else {
			sexGroup.check(R.id.personal_info_sex_female);
		}
		updateCertificationState();
		qqEdit.setText(user.getQq());
		// Values other than 1, 2 or 3 leave the group unchecked.
		if (user.getMaritalStatus().longValue() == 1L) {
			maritalGroup.check(R.id.personal_info_marital_secret);
		} else if (user.getMaritalStatus().longValue() == 2L) {
			maritalGroup.check(R.id.personal_info_marital_married);
		} else if (user.getMaritalStatus().longValue() == 3L) {
			maritalGroup.check(R.id.personal_info_marital_unmarried);
		} 
		professionEdit.setText(user.getProfession());
		province = user.getProvince();
		city = user.getCity();
		area = user.getArea();
		// The three labels are joined with no separator.
		addressText.setText(province.getLabel() + city.getLabel() + area.getLabel());
		// Contact details arrive asynchronously; until handleAssociateResponse runs, the dialog
		// fields have not been set.
		associateReferrer();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume and rebuilds only the user and certification state; the other
		// form fields keep what was typed.
		reLogin();
		user = new UserInfo(this, 1);
		certificationState = user.getAuthenticate();
		updateCertificationState();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with request code 6, the address picker, is handled; any other result
		// only goes to super.
		if (resultCode == RESULT_OK ) {
			switch ( requestCode ) {
				case 6:
					// Missing codes default to 0 and missing names to null, and these become the
					// new Slots.
					long provinceCode = data.getLongExtra("provinceCode", 0);
					String provinceName = data.getStringExtra("provinceName");
					long cityCode = data.getLongExtra("cityCode", 0);
					String cityName = data.getStringExtra("cityName");
					long areaCode = data.getLongExtra("areaCode", 0);
					String areaName = data.getStringExtra("areaName");
					province = new Slot(provinceName, provinceCode);
					city = new Slot(cityName, cityCode);
					area = new Slot(areaName, areaCode);
					String address = province.getLabel() + city.getLabel() + area.getLabel();
					addressText.setText(address);
					break ;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.personal_certification_state:
			bundle = new Bundle();
			bundle.putString("certificationState", certificationState);
			openActivity(CertificationActivity.class, bundle);
			break;
		case R.id.personal_info_referrer:
			showDetail(2);
			break;
		case R.id.personal_info_business:
			showDetail(1);
			break;
		case R.id.personal_info_address:
			// Request code 6 is the one onActivityResult checks for the picked address.
			openActivityForResult(CityActivity.class, 6);
			break;
		case R.id.personal_info_submit:
			submitInfo();
			break;
		default:
			break;
		}
	}
}
