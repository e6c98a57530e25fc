/*
 * Collects a new delivery address and posts it as a new receiver for the signed-in buyer. It
 * reuses the modify screen's layout with the delete button hidden. The province, city and area
 * codes start empty and are filled only when the city picker (request 6) returns, while the
 * contact picker (request 7) fills the name and phone. submitAdd checks the fields in order and
 * sends one POST whose reply handleAddResponse turns into a toast and, on success 1, finishes the
 * screen.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverNewActivity2 extends BaseActivity  implements
		View.OnClickListener{

	private TextView backButton;
	private TextView deleteButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private LinearLayout cityLayout;
	private TextView cityView;
	private EditText detailAddressEdit;
	private CheckBox defaultCheckBox;
	private TextView saveButton;
	private MapRequest request;
	private TextView contactButton;
	
	/**
	 * The codes stay as empty strings unless the city picker returns, and they are sent as-is in
	 * submitAdd.
	 */
	private String provinceCode = "";
	private String cityCode = "";
	private String areaCode = "";
	private Response.Listener addListener = new NewAddListener(this);

	/**
	 * On success 1 the screen finishes, and ReceiverActivity2 re-queries in its onStart; any other
	 * code shows its ErrorMessages text, and bad JSON shows code 301.
	 */
	protected void handleAddResponse(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int success = obj.getInt("success");
			if (success == 1) {
				showToast("新增收件人成功!");
				finish();
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}
	
	private void submitAdd() {
		UserInfo uinfo = getUserInfo();
		if (uinfo == null) {
			showToast("请登录添加收件人信息");
		} else {

			String name, area, address, phone;
			name = nameEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			area = cityView.getText().toString().trim();
			address = detailAddressEdit.getText().toString().trim();

			// The first failing check focuses its field and returns without sending; the order is
			// name, phone, area, then detailed address.
			if ("".equalsIgnoreCase(name.trim())) {
				showToast("请填写收件人姓名.");
				nameEdit.setFocusable(true);
				nameEdit.requestFocus();
			} else if ( CommonUtils.isNotMobileNumber(phone)) {
				showToast(this.getString(R.string.bindphone_phonenum_error));
				phoneEdit.setFocusable(true);
				phoneEdit.requestFocus();
			} else if ("".equalsIgnoreCase(area.trim())) {
				cityView.setFocusable(true);
				cityView.requestFocus();
				showToast("请选择区域.");
			} else if ("".equalsIgnoreCase(address.trim())) {
				detailAddressEdit.setFocusable(true);
				detailAddressEdit.requestFocus();
				showToast("请填写详细地址.");
			} else {

				// Builds the signature and credential fields directly instead of using
				// getCommonParams, and sends no receiverId because the server creates a new
				// record.
				Map<String, String> params = new HashMap<String, String>();
				params.put("merchantName", AppConfig.signaturePrefix);
				params.put("sign", AppConfig.getRequestSignature());
				params.put("loginUserName", uinfo.getAccount());
				params.put("buyerId", uinfo.getUserId());
				params.put("token", uinfo.getToken());

				params.put("receiverName", name);
				params.put("area", area);
				params.put("address", address);
				params.put("cellphoneNo", phone);
				params.put("areaCode", areaCode);
				params.put("cityCode", cityCode);
				params.put("provinceCode", provinceCode);
				// Starts at "2"; only code outside this class body, such as the check box
				// listener, can change it before saving.
				params.put("status", status);

				request = new MapRequest(
						Request.Method.POST,
						"https://shop.example/mobileBuyerReceiver_addReceiver.shtml",
						params, addListener, errorListener);

				sendRequest(request);
			}

		}


	}

	@Override
	protected int getLayoutId() {
		return R.layout.modify_order_addr2;
	}

	@Override
	protected void initViews() {

		backButton = (TextView) findViewById(R.id.receiver_back);
		deleteButton = (TextView) findViewById(R.id.receiver_del);
		nameEdit = (EditText) findViewById(R.id.edit_consignee);
		phoneEdit = (EditText) findViewById(R.id.edit_cellphone);
		cityLayout = (LinearLayout) findViewById(R.id.lL_contact_addr_city);
		cityView = (TextView) findViewById(R.id.tv_contact_addr_city);
		detailAddressEdit = (EditText) findViewById(R.id.edit_detail_addr);
		defaultCheckBox = (CheckBox) findViewById(R.id.img_setdefaultaddr);
		saveButton = (TextView) findViewById(R.id.btn_addr_save);
		contactButton = (TextView) findViewById(R.id.linkman_tv);

	}

	@Override
	protected void initData() {

		backButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		// The delete button from the shared layout is hidden and never gets a click listener here.
		deleteButton.setVisibility(View.GONE);
		cityLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		defaultCheckBox.setOnCheckedChangeListener(new NewDefaultCheckListener(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// result of the city picker
			case 6: {

				Logger.info(className, "从修改收件人信息UI中传送过来的数据");
				final String provinceName = data
						.getStringExtra("provinceName");
				final String areaName = data.getStringExtra("areaName");
				final String cityName = data.getStringExtra("cityName");
				cityView.setText(provinceName + " " + cityName + " " + areaName);
				
				// getLongExtra returns 0 for a missing key, so a missing code is sent as "0".
				provinceCode = data.getLongExtra("provinceCode", 0) + "";
				cityCode = data.getLongExtra("cityCode", 0) + "";
				areaCode = data.getLongExtra("areaCode", 0) + "";
			}
				break;
			default:
				break;
			}

		}
		// result of the contact picker
		if (requestCode == 7 && data != null) {

			nameEdit.setText(data.getStringExtra("PhoneName"));
			phoneEdit.setText(data.getStringExtra("PhoneNumber"));
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	
	String status = "2"; // 1为默认地址，2为非默认地址
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lL_contact_addr_city:
		{
			openActivityForResult(com.daldadex.jiuding.ui.CityActivity.class, 6);
			break;
		}
		case R.id.btn_addr_save:
			submitAdd();

			break;

		case R.id.receiver_back:
			finish();
			break;
		case R.id.linkman_tv:
			openPhonePicker();
			break;
		default:
			break;
		}
	}

	public void openPhonePicker() {
		startActivityForResult(new Intent(this, PhoneActivity.class), 7);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

}
