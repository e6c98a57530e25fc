/*
 * Edits or deletes one saved delivery address. onReady fills the form and the province, city and
 * area codes from the Receiver passed as "modifyReceiver". The city picker (request 6) and the
 * contact picker (request 7) overwrite parts of the form through onActivityResult. Saving checks
 * the fields and then posts an update, and delete posts a removal by receiverId. Both replies go
 * through the same pattern: on success 1 a toast is shown and the screen finishes.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.Receiver;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverInfoModifyActivity2 extends BaseActivity implements
		View.OnClickListener {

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

	private Response.Listener updateListener = new ModifyUpdateListener(this);
	private Response.Listener deleteListener = new ModifyDeleteListener(this);

	/**
	 * Set once in onReady from the launching intent; its receiverId is what the update and remove
	 * requests identify.
	 */
	private Receiver receiver;

	/**
	 * Filled from the receiver in onReady and replaced only when the city picker returns, so an
	 * unchanged area keeps its original codes.
	 */
	private String provinceCode = "";
	private String cityCode = "";
	private String areaCode = "";
	

	protected void handleDeleteResponse(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int success = obj.getInt("success");
			// Only success 1 closes the screen; any other code maps to a message through
			// ErrorMessages, and an unparsable body falls back to code 301.
			if (success == 1) {
				showToast("删除成功");
				finish();
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}
	
	final void handleUpdateResponse(String result) {
		
		try {
			JSONObject obj = new JSONObject(result);
			int success = obj.getInt("success");
			if (success == 1) {
				showToast("编辑收件人成功!");
				finish();
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();

		}

    }
	
	private void requestDelete() {

		UserInfo uinfo = getUserInfo();
		if (uinfo == null) {
			showToast("请登录删除收件人信息");
		} else {
			// Starts from the base class's common map, then adds the user and receiver
			// identifiers.
			Map<String, String> params = getCommonParams();
			params.put("loginUserName", uinfo.getAccount());
			params.put("buyerId", uinfo.getUserId());

			params.put("receiverId", receiver.getReceiverId() + "");
			params.put("token", uinfo.getToken());

			request = new MapRequest(
					Request.Method.POST,
					"https://shop.example/mobileBuyerReceiver_remove.shtml",
					params, deleteListener, errorListener);

			sendRequest(request);
		}

	}
    
	private void submitUpdate() {

		UserInfo uinfo = getUserInfo();
		if (uinfo == null) {
			showToast("请登录编辑收件人信息");
		} else {
			String name, area, address, phone;
			name = nameEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			area = cityView.getText().toString().trim();
			address = detailAddressEdit.getText().toString().trim();

			// The checks run in this order, and the first failure focuses its field and stops, so
			// an empty name is reported even if the phone is also invalid.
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
				Map<String, String> params = getCommonParams();
				params.put("loginUserName", uinfo.getAccount());
				params.put("buyerId", uinfo.getUserId());

				params.put("receiverId", receiver.getReceiverId() + "");
				params.put("receiverName", name);
				params.put("area", area);
				params.put("address", address);
				params.put("cellphoneNo", phone);
				params.put("areaCode", areaCode);
				params.put("cityCode", cityCode);
				params.put("provinceCode", provinceCode);
				// The status field is sent as it stands; it starts at "2" and onReady only sets
				// the check box.
				params.put("status", status);

				params.put("token", uinfo.getToken());

				request = new MapRequest(
						Request.Method.POST,
						"https://shop.example/mobileBuyerReceiver_updateAddress.shtml",
						params, updateListener, errorListener);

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
		contactButton = (TextView) findViewById(R.id.linkman_tv);
		detailAddressEdit = (EditText) findViewById(R.id.edit_detail_addr);
		defaultCheckBox = (CheckBox) findViewById(R.id.img_setdefaultaddr);
		saveButton = (TextView) findViewById(R.id.btn_addr_save);
	}

	@Override
	protected void initData() {

		backButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		defaultCheckBox.setOnCheckedChangeListener(new ModifyDefaultCheckListener(this));

	}

	@Override
	protected void onReady() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Reads the Serializable that ReceiverActivity2's adapter flow is expected to pass; a
		// missing bundle or key leaves nothing to prefill.
		receiver = (Receiver) bundle.get("modifyReceiver");
		assert (receiver != null);

		provinceCode = receiver.getProvinceCode();
		cityCode = receiver.getCityCode();
		areaCode = receiver.getAreaCode();
		
		nameEdit.setText(receiver.getReceiverName());
		phoneEdit.setText(receiver.getCellphoneNo());
		cityView.setText(receiver.getArea());
		detailAddressEdit.setText(receiver.getAddress());

		if (receiver.getStatus() == 1) {
			defaultCheckBox.setChecked(true);
		} else {
			defaultCheckBox.setChecked(false);
		}

	}

	/**
	 * Value posted as the "status" parameter on save.
	 */
	String status = "2"; // 1为默认地址，2为非默认地址
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// result of the city picker
			case 6: {
				final String provinceName = data
						.getStringExtra("provinceName");
				final String cityName = data.getStringExtra("cityName");
				final String areaName = data.getStringExtra("areaName");
				cityView.setText(provinceName + " " + cityName + " " + areaName);
				
				// getLongExtra defaults to 0, so a missing code becomes the string "0" rather than
				// staying empty.
				provinceCode = data.getLongExtra("provinceCode", 0) + "";
				cityCode = data.getLongExtra("cityCode", 0) + "";
				areaCode = data.getLongExtra("areaCode", 0) + "";

			}

			// Request 6 falls into this default, which only breaks, so no other request code is
			// handled inside the switch.
			default:
				break;
			}

		}
		// result of the contact picker
		if (requestCode == 7 && data != null) {

			// This runs for request 7 whenever data is non-null, regardless of resultCode; the
			// extras replace both the name and the phone.
			nameEdit.setText(data.getStringExtra("PhoneName"));
			phoneEdit.setText(data.getStringExtra("PhoneNumber"));
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lL_contact_addr_city:
			openActivityForResult(com.daldadex.jiuding.ui.CityActivity.class, 6);
			break;
		case R.id.btn_addr_save:
			submitUpdate();
			break;
		case R.id.receiver_back:
			finish();
			break;
		case R.id.receiver_del:
			requestDelete();
			break;
		case R.id.linkman_tv:
			openPhonePicker();
			break;
		default:
			break;
		}
	}

	
	public void openPhonePicker() {
		// Request code 7 ties the picker's reply to the branch in onActivityResult.
		startActivityForResult(new Intent(this, PhoneActivity.class), 7);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

}
