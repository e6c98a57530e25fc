/*
 * Submits a partner application for the signed-in buyer. The form is pre-filled from stored user
 * info and from a business passed in, checked locally, and sent as body parameters through xUtils
 * HttpUtils, with an optional ID photo attached. onReady takes the business either from explicit
 * "businessid"/"businessrealname" extras or from a JSON reply carried under "buyerbusinessInfo".
 * Child screens report back through onActivityResult by request code: 0 for a picked or cropped
 * photo, 1 for a camera shot that still needs cropping, 3 for phone binding and 4 for a business
 * choice. All photo paths share photoUri, a single fixed file in the cache directory, so a later
 * pick overwrites an earlier image.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.support.CacheDirectory;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.SelectPopupWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPartnerActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView nameText, idText, accountText, phoneText, idPhotoText,
			businessText;
	private EditText qqEdit, emailEdit, weixinEdit;

	/**
	 * Parses the reply, and on success code 1 puts the whole reply string back under
	 * "buyerbusinessInfo" (the same key onReady reads), sets RESULT_OK, finishes and shows a
	 * toast. Other codes get their text from ErrorMessages.getErrorMessage. A reply that is not
	 * JSON uses code 301.
	 */
	void handleApplyResult(String result) {
		try {
			JSONObject jsonobj = new JSONObject(result);
			int success = jsonobj.getInt("success");
			if (success == 1) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("buyerbusinessInfo", result);
				intent.putExtras(bundle);
				this.setResult(RESULT_OK, intent);
				this.finish();
				showToast("申请提交成功，请耐心等待审核");
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}

		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}

	/**
	 * Validates in order and returns on the first failure with one toast. The real name is
	 * required. The ID number is required and must pass either the 18- or the 15-character check.
	 * QQ, if given, needs at least 6 characters. The phone text must not still be the unbound
	 * placeholder. Email, if given, must be valid. An IOException from opening the photo stream
	 * propagates to onClick, which shows the netfail toast.
	 */
	private void submitApplication() throws IOException {
		String realname = nameText.getText().toString();
		if (realname.equals("")) {
			showToast(getString(R.string.register_partner_name_error));
			return;
		}

		String identityNo = idText.getText().toString();
		if (identityNo.equals("")) {
			showToast(getString(R.string.register_partner_id_error));
			return;
		} else if (!identityNo.equals("")
				&& !CommonUtils.isValidIdCard18(identityNo)
				&& !CommonUtils.isValidIdCard15(identityNo)) {
			showToast(getString(R.string.personal_info_iderror));
			return;
		}

		String qq = qqEdit.getText().toString();
		// A blank QQ passes and is still sent as an empty qqNumber further down. For example,
		// "12345" (5 characters) is rejected and "123456" passes.
		if (!qq.isEmpty() && qq.length() < 6) {
			showToast(getString(R.string.register_partner_qq_error));
			return;
		}

		String telphone = phoneText.getText().toString();
		// The phone field holds the register_partner_bindphone text until onReady or request code
		// 3 puts a bound number there, so an exact match means no phone has been bound.
		if (telphone.equals(getString(R.string.register_partner_bindphone))) {
			showToast(getString(R.string.register_partner_bindphone_error));
			return;
		}

		String email = emailEdit.getText().toString();
		if (!CommonUtils.isValidEmail(email) && !email.isEmpty()) {
			showToast(this.getResources().getString(
					R.string.register_normal_emailformaterror));
			return;
		}

		String weixin = weixinEdit.getText().toString();

		// The buyer id and token from the current user info identify the applicant in the request.
		UserInfo u = this.getUserInfo();

		HttpUtils client = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("merchantName", AppConfig.signaturePrefix);
		params.addBodyParameter("sign", AppConfig.getRequestSignature());
		params.addBodyParameter("buyerId", u.getUserId());
		params.addBodyParameter("token", u.getToken());

		// businessId was set either by onReady or by request code 4.
		params.addBodyParameter("businessId", businessId);

		if (!weixin.isEmpty()) {
			params.addBodyParameter("weixin", weixin);
		}

		if (!email.isEmpty()) {
			params.addBodyParameter("email", email);
		}

		if (!identityNo.equals("")) {
			// The ID number is upper-cased before sending, so any lowercase letter in it is sent
			// as a capital.
			params.addBodyParameter("identityNo", identityNo.toUpperCase());
		}

		// The image is streamed from photoUri as the part named "fileBean.upload", with the
		// stream's available() count as its length and a fixed file name.
		if (photoUri != null) {
			InputStream in = this.getContentResolver().openInputStream(photoUri);
			params.addBodyParameter("fileBean.upload", in, in.available(), "id.jpg");
		}

		params.addBodyParameter("qqNumber", qq);
		params.addBodyParameter("realname", realname);

		// The loading message is shown before the send; PartnerApplyCallback is given the outcome.
		showLoadingMessage(this.getString(R.string.loading));

		client.send(HttpMethod.POST,
				"http://mall.example/mobileBuyerReferrerApply_applyPartner.shtml",
				params, new PartnerApplyCallback(this));

	}

	private TextView agreementText;
	private CheckBox agreeCheckBox;
	TextView submitButton;
	private RelativeLayout phoneBindLayout, idPhotoLayout;
	private TextView backButton;

	/**
	 * The chosen business: set in onReady from extras or from JSON, and overwritten by request
	 * code 4.
	 */
	private String businessId, businessRealName;
	private String message;
	private UserInfo userInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_partner;
	}

	@Override
	protected void initViews() {

		accountText = (TextView) findViewById(R.id.register_partner_useraccount);
		nameText = (TextView) findViewById(R.id.register_partner_name);
		idText = (TextView) findViewById(R.id.register_partner_id);
		phoneText = (TextView) findViewById(R.id.register_partner_phone);
		qqEdit = (EditText) findViewById(R.id.register_partner_qq);
		agreementText = (TextView) findViewById(R.id.register_partner_agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_partner_agree);
		submitButton = (TextView) findViewById(R.id.register_partner_submit);
		phoneBindLayout = (RelativeLayout) findViewById(R.id.register_partner_phone_bn);
		idPhotoLayout = (RelativeLayout) findViewById(R.id.register_partner_idphoto_bn);
		idPhotoText = (TextView) findViewById(R.id.register_partner_idphoto);
		businessText = (TextView) findViewById(R.id.register_partner_business);
		emailEdit = (EditText) findViewById(R.id.register_partner_email);
		weixinEdit = (EditText) findViewById(R.id.register_partner_weixin);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData() {

		submitButton.setOnClickListener(this);
		// The submit button starts disabled unless the agreement box is already checked;
		// PartnerAgreeCheckedListener handles later changes.
		submitButton.setEnabled(agreeCheckBox.isChecked());
		agreementText.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new PartnerAgreeCheckedListener(
				this));
		phoneBindLayout.setOnClickListener(this);
		idPhotoLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		String buyerbusinessInfo = bundle.getString("buyerbusinessInfo");

		JSONObject businessJson;
		// Explicit business extras take priority over the JSON reply. The JSON path also shows the
		// reply's "message" as a toast. If parsing fails, the error is only logged and businessId
		// and businessRealName stay unset.
		if (bundle.containsKey("businessid")) {
			// BusinessListActivity's choose sends the chosen business itself.
			businessId = bundle.getString("businessid");
			businessRealName = bundle.getString("businessrealname");
		} else {
			try {
				businessJson = new JSONObject(buyerbusinessInfo);
				businessId = businessJson.getJSONObject("buyerbusiness").getString(
						"businessId");
				businessRealName = businessJson.getJSONObject("buyerbusiness").getString(
						"realname");
				message = businessJson.getString("message");
				showToast(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// getUserInfoOf(1) supplies the stored account, real name and ID number that pre-fill the
		// form.
		userInfo = getUserInfoOf(1);

		accountText.setText(userInfo.getAccount());
		nameText.setText(userInfo.getRealname());
		idText.setText(userInfo.getIdCard());

		// Status 2 marks a bound phone: its number is shown and the bind row's click listener is
		// removed, so tapping it no longer opens BindPhoneActivity.
		if (userInfo.getBuyerTelStatus() == 2) {
			phoneText.setText(userInfo.getTel());
			phoneBindLayout.setOnClickListener(null);
		}
		// The business line combines the formatted name string with the raw id; for example, a
		// business id of 12 appends " id:12".
		businessText.setText(getString(
				R.string.register_partner_business_selected, businessRealName)
				+ " id:" + businessId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK results are handled; every result, handled or not, is still passed to the
		// superclass afterwards.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 0 covers both gallery picks and crops. Both of those requests name photoUri as
			// their output, so only the label needs to change here.
			case 0:
				try {
					if (photoUri != null) {
						idPhotoText
								.setText(getString(R.string.register_partner_idphoto_selected));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Code 1 is a camera shot. It is cropped next, and the crop returns under code 0.
			case 1:
				try {
					if (photoUri != null) {
						startCrop();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Code 3 returns from BindPhoneActivity. The phone is shown and the row locked only
			// when the returned status is 2, the same rule onReady applies.
			case 3:
				Bundle bundle = data.getExtras();
				String tel = bundle.getString("tel");
				Long status = bundle.getLong("buyerTelStatus");
				if (status == 2) {
					phoneText.setText(tel);
					phoneBindLayout.setOnClickListener(null);
				}
				break;
			case 4:
				Bundle bundle4 = data.getExtras();
				businessId = bundle4.getString("businessid");
				businessRealName = bundle4.getString("businessrealname");
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.register_partner_phone_bn:
			this.openActivityForResult(BindPhoneActivity.class, 3);
			break;
		case R.id.register_partner_idphoto_bn:
			showPhotoPicker();
			break;
		case R.id.register_partner_submit:
			try {
				submitApplication();
			} catch (IOException e) {
				showToast(getString(R.string.netfail));
				e.printStackTrace();
			}
			break;
		case R.id.register_partner_agreement:
			bundle.putString("currentTask",
					"http://mall.example/seashop/jsp/buyer_partner/buyer_partner_agreement.html");
			openActivity(GuanggaoActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	// ---------------------------------------------------------------------------------------图片获取与裁剪

	private SelectPopupWindow pickerDialog;

	/**
	 * The popup is built on first use with two items, gallery first and camera second, and is
	 * reused afterwards.
	 */
	private void showPhotoPicker() {
		if (pickerDialog == null) {
			pickerDialog = new SelectPopupWindow(this);
			List<String> items = new ArrayList<String>();
			items.add("从相册获取");
			items.add("拍照");
			pickerDialog.setItemListener(new PhotoSourceListener(this));
			pickerDialog.addItems(items);
		}
		pickerDialog.showAt(findViewById(R.id.scrollview_order));
	}

	/**
	 * A single target file uri shared by gallery pick, camera capture and crop; it stays null
	 * until openImageSource runs.
	 */
	private Uri photoUri = null;

	/**
	 * Crops the image already at photoUri and, through the shared crop extras, writes the result
	 * back to that same uri under request code 0.
	 */
	private void startCrop() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		applyCropExtras(intent);
		startActivityForResult(intent, 0);
	}

	/**
	 * Makes sure upload.jpeg exists in the cache directory and points photoUri at it before
	 * launching the source. Source 0 opens a content picker carrying crop extras under code 0; any
	 * other value opens the camera under code 1 with that file as its output. A failure to create
	 * the file is only logged, and the launch still goes ahead.
	 */
	void openImageSource(int source) {
		File tempFile = new File(CacheDirectory.getDirectory(this),
				"upload.jpeg");

		if (!tempFile.exists()) {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		photoUri = Uri.fromFile(tempFile);
		if (source == 0) {
			startActivityForResult(createPickImageIntent(), 0);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 1);
		}

	}

	/**
	 * Asks for a square 1:1 crop scaled to 600×600 and saved as JPEG to photoUri, instead of a
	 * bitmap returned in the result extras ("return-data" is false).
	 */
	private void applyCropExtras(Intent intent) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
	}

	/**
	 * Carries the crop extras so that a picker honouring them returns an already cropped image,
	 * which is why code 0 has no crop step.
	 */
	public Intent createPickImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		applyCropExtras(intent);
		return intent;
	}
}
