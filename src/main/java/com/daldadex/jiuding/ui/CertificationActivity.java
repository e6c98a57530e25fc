/*
 * Runs the real-name verification screen: it loads the buyer's verification record and either
 * shows the application form or a status panel with referrer and business contacts. onReady reads
 * the buyer and a certificationState extra. States 1 and 2 hide the form and fetch referrer info,
 * while initData's info request can reveal the form with a failure dialog. For ID photos,
 * photoSide records which side is being picked. The gallery or crop flow writes into that side's
 * cache-file URI. Submission validates name and ID number, then sends a multipart POST with both
 * photo streams, and parseApplyResult stores the new state and closes the screen.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证页面
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_certification;
	}

	/**
	 * Assigned when a picker is started for that side, not when a photo actually returns, and they
	 * point at fixed cache files.
	 */
	private Uri frontPhotoUri;
	private Uri backPhotoUri;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText idCardEdit;
	private EditText refereeEdit;
	private TextView frontPhotoView;
	private TextView backPhotoView;
	TextView submitView;
	private TextView userAccountView;
	private TextView backView;
	private TextView centerStateView;
	UserInfo buyer;
	private RelativeLayout frontPhotoLayout;
	private RelativeLayout backPhotoLayout;
	private SelectPopupWindow photoDialog;
	/**
	 * Either "up" (front) or "down" (back); it is set in onClick and later read by
	 * onActivityResult to crop the right side.
	 */
	String photoSide;
	private String realName;
	private String idCardNumber;
	private ScrollView scrollView;
	/**
	 * Parsed from the launch intent in onReady; 1 and 2 select the status panel and also shape the
	 * text built in parseReferrerInfo.
	 */
	private int certificationState;
	private RelativeLayout stateLayout;

	@Override
	protected void initViews() {
		centerStateView = (TextView) findViewById(R.id.certification_center_state);
		stateLayout = (RelativeLayout) findViewById(R.id.certification_state);
		scrollView = (ScrollView) findViewById(R.id.scrollview_order);
		nameEdit = (EditText) findViewById(R.id.certification_name);
		phoneEdit = (EditText) findViewById(R.id.certification_phone);
		idCardEdit = (EditText) findViewById(R.id.certification_idcard);
		refereeEdit = (EditText) findViewById(R.id.certification_referee_accout);
		frontPhotoView = (TextView) findViewById(R.id.certification_idphoto_up);
		backPhotoView = (TextView) findViewById(R.id.certification_idphoto_down);
		submitView = (TextView) findViewById(R.id.certification_submit);
		userAccountView = (TextView) findViewById(R.id.certification_useraccount);
		backView = (TextView) findViewById(R.id.back);
		// Submitting stays disabled until parseIdCardInfo gets success 1; that is the only place
		// it is enabled in this class.
		submitView.setEnabled(false);
		frontPhotoLayout = (RelativeLayout) findViewById(R.id.certification_idphoto_bn_up);
		backPhotoLayout = (RelativeLayout) findViewById(R.id.certification_idphoto_bn_down);
		idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
	}

	@Override
	protected void initData() {
		frontPhotoLayout.setOnClickListener(this);
		backPhotoLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		backView.setOnClickListener(this);
		// 加载认证信息
		loadAuthenticateInfo();
	}

	/**
	 * 显示选择照片对话框
	 */
	private void showPhotoDialog() {
		// The dialog is built once and reused; item order matters, since the chosen index 0 means
		// gallery and any other index means camera.
		if (photoDialog == null) {
			photoDialog = new SelectPopupWindow(this);
			List<String> items = new ArrayList<String>();
			items.add("从相册获取");
			items.add("拍照");
			photoDialog.setItemListener(new CertificationTypeListener(this));
			photoDialog.addItems(items);
		}
		photoDialog.showAt(findViewById(R.id.scrollview_order));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.certification_idphoto_bn_up:
			photoSide = "up";
			showPhotoDialog();
			break;
		case R.id.certification_idphoto_bn_down:
			photoSide = "down";
			showPhotoDialog();
			break;
		case R.id.certification_submit:
			// openInputStream can throw FileNotFoundException for a photo URI, which lands here as
			// the network-failure toast.
			try {
				submitApply();
			} catch (IOException e) {
				showToast(getString(R.string.netfail));
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 创建从相册选择照片的intent
	 * 
	 * @param photoSide
	 * 
	 * @return 返回intent对象，用来开启响应系统程序获取照片
	 */
	public Intent createGalleryIntent(String photoSide) {
		Intent intent = null;
		// 选中的是"从相册获取"
		intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		setCropExtras(intent, photoSide);
		return intent;
	}

	/**
	 * 开启系统程序获取照片
	 * 
	 * @param photoSide
	 */
	void startPhotoPicker(int index, String photoSide) {
		// 先创建用来存储照片的文件
		File frontCache = new File(CacheDirectory.getDirectory(this), "idCardPicFront.jpeg");
		// Both cache files are created up front, whichever side was chosen, so the output URI
		// always points at an existing file.
		File backCache = new File(CacheDirectory.getDirectory(this), "idCardPicBack.jpeg");
		if (!frontCache.exists()) {
			try {
				frontCache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!backCache.exists()) {
			try {
				backCache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the chosen side's URI is (re)assigned; the other side keeps whatever it held
		// before.
		if (photoSide.equals("up")) {
			frontPhotoUri = Uri.fromFile(frontCache);
		} else {
			backPhotoUri = Uri.fromFile(backCache);
		}
		Intent intent = null;
		// Gallery uses request code 0 and camera code 1; the camera result is then cropped with
		// code 0, so both paths finish in case 0 of onActivityResult.
		if (index == 0) { // 从相册中选择
			intent = createGalleryIntent(photoSide);
			startActivityForResult(intent, 0);
		} else { // 拍照
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (photoSide.equals("up")) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, frontPhotoUri);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, backPhotoUri);
			}
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 设置裁剪图片参数
	 * 
	 * @param intent
	 * @param photoSide
	 */
	private void setCropExtras(Intent intent, String photoSide) {
		// Requests a square crop scaled to 600x600 pixels and written as JPEG to the side's URI.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		// With return-data false the cropped image is written to the EXTRA_OUTPUT URI instead of
		// being returned inside the result intent.
		intent.putExtra("return-data", false);
		if (photoSide.equals("up")) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, frontPhotoUri);
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, backPhotoUri);
		}
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	/**
	 * 程序切换回来时调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results change nothing; the superclass is still called for every
		// result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: // 截图
				try {
					// Labels are set for each side whose URI is non-null, so after picking the
					// front and then the back, both labels are set again.
					if (frontPhotoUri != null) {
						frontPhotoView.setText(getString(R.string.certification_idphoto_selected_front));
					}
					if (backPhotoUri != null) {
						backPhotoView.setText(getString(R.string.certification_idphoto_selected_back));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1: // 拍照
				try {
					// The camera wrote its picture to the side's URI; startCrop reads that same
					// URI and writes the crop back over it.
					startCrop(photoSide);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 加载用户认证信息
	 */
	private void loadAuthenticateInfo() {
		Map params = getCommonParams();
		// This request uses getUserInfo() for token and id, while the rest of the class uses the
		// buyer loaded in onReady.
		params.put("token", getUserInfo().getToken());
		params.put("buyerId", getUserInfo().getUserId());
		request = new MapRequest(Request.Method.POST, "http://mall.example/mobileBuyer_authenticateInfo.shtml", params, infoListener, certificationErrorListener);
		sendRequest(request, false);
	}

	/**
	 * 加载身份证认证信息成功后的回调
	 */
	private Response.Listener<String> infoListener = new CertificationFieldListener(this);

	/* 加载推荐人结束后的回调 */
	private com.android.volley.Response.Listener<String> referrerListener = new CertificationResponseListener(this);

	com.android.volley.Response.Listener<String> responseListener = new CertificationIdListener(this);

	private void loadReferrerInfo() {
		// 获取推荐人及商务信息
		Map params = new HashMap();
		// Builds the signed parameter set by hand and sends it through a local request, leaving
		// the request field untouched.
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		params.put("buyerId", buyer.getUserId());
		params.put("token", buyer.getToken());
		MapRequest request = new MapRequest(Request.Method.POST, "http://mall.example/mobileBuyer_referrerAndBusinessInfo.shtml", params, referrerListener, certificationErrorListener);
		sendRequest(request);
	}

	/**
	 * 解析推荐人及商务信息
	 * 
	 * @param response
	 */
	final void parseReferrerInfo(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			if (success == 1) {
				// A non-object referrer value means no referrer is bound, and the else branch then
				// shows only the business contact.
				if (jsonObject.get("referrer") instanceof JSONObject) {
					String referrerName = jsonObject.getJSONObject("referrer").getString("buyerName");
					String referrerTel = jsonObject.getJSONObject("referrer").getString("buyerTel");
					String referrerQQ = jsonObject.getJSONObject("referrer").getString("qq");
					String businessName = jsonObject.getJSONObject("business").getString("buyerName");
					String businessTel = jsonObject.getJSONObject("business").getString("buyerTel");
					String businessQQ = jsonObject.getJSONObject("business").getString("qq");
					// State 1 lists both referrer and business contacts; state 2 lists the
					// business only; other states leave the text unchanged.
					if (certificationState == 1) {
						centerStateView.setText("您当前正处于推荐人审核中..\n您的推荐人:" + referrerName + "\n推荐人联系QQ:" + referrerQQ
								+ "\n推荐人手机:" + referrerTel + "\n您的商务:" + businessName + "\n商务联系QQ:" + businessQQ
								+ "\n商务手机:" + businessTel);
					} else if (certificationState == 2) {
						centerStateView.setText("您当前正处于商务审核中..\n您的商务:" + businessName + "\n商务联系QQ:" + businessQQ
								+ "\n商务手机:" + businessTel);
					}
				} else {
					String businessName = jsonObject.getJSONObject("business").getString("buyerName");
					String businessTel = jsonObject.getJSONObject("business").getString("buyerTel");
					String businessQQ = jsonObject.getJSONObject("business").getString("qq");
					centerStateView.setText("您当前正处于商务审核中..\n您的商务:" + businessName + "\n联系QQ:" + businessQQ + "\n手机:"
							+ businessTel);
				}
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void submitApply() throws IOException {
		// 判断这些信息是是否完整
		realName = nameEdit.getText().toString();
		// The name must be non-empty and entirely Chinese characters; either failure shows its
		// toast and stops the submission.
		if (realName.isEmpty()) {
			showToast(getResources().getString(R.string.certification_realname));
			return;
		} else if (!CommonUtils.isAllChinese(realName)) {
			showToast(getResources().getString(R.string.certification_chinese_realname));
			return;
		}
		idCardNumber = idCardEdit.getText().toString();
		// An empty ID number passes; any other value must pass either the 15-digit or the 18-digit
		// check.
		if (!idCardNumber.equals("") && !CommonUtils.isValidIdCard15(idCardNumber) && !CommonUtils.isValidIdCard18(idCardNumber)) {
			showToast(getResources().getString(R.string.personal_info_iderror));
			return;
		}
		// 创建http请求客户端
		HttpUtils mClient = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("merchantName", AppConfig.signaturePrefix);
		params.addBodyParameter("sign", AppConfig.getRequestSignature());
		params.addBodyParameter("buyerId", buyer.getUserId());
		params.addBodyParameter("token", buyer.getToken());
		params.addBodyParameter("realname", realName);
		// Uppercasing sends a lowercase check character such as x as X.
		idCardNumber = idCardNumber.toUpperCase();
		params.addBodyParameter("idcard", idCardNumber);
		if (frontPhotoUri != null) {
			InputStream inputStreamUp = getContentResolver().openInputStream(frontPhotoUri);
			// available() supplies the byte length sent along with the stream for the multipart
			// part.
			params.addBodyParameter("idcardPic.upload", inputStreamUp, inputStreamUp.available(), "idUp.jpeg");
		}
		if (backPhotoUri != null) {
			InputStream inputStreamDown = getContentResolver().openInputStream(backPhotoUri);
			params.addBodyParameter("idcardPicBack.upload", inputStreamDown, inputStreamDown.available(), "idDown.jpeg");
		}
		params.addBodyParameter("buyerTel", phoneEdit.getText().toString());
		params.addBodyParameter("referrerName", refereeEdit.getText().toString());
		// The loading message is shown before the asynchronous send; the result is handled through
		// CertificationRequestCallback.
		showLoadingMessage(getString(R.string.loading));
		// 发送请求
		mClient.send(HttpMethod.POST, "http://mall.example/mobileBuyer_authenticateApply.shtml", params, new CertificationRequestCallback(this));
	}

	/**
	 * 解析认证申请结果
	 * 
	 * @param response
	 */
	final void parseApplyResult(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			if (success == 1) {
				JSONObject buyerJSON = jsonObject.getJSONObject("buyer");
				SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
				// The same authenticate value is stored twice in "userinfo", once as an int and
				// once as a string.
				editor.putInt("authenticateState", buyerJSON.getInt("authenticate"));
				editor.putString("authenticate", buyerJSON.getString("authenticate"));
				editor.commit();
				// RESULT_OK is set before finish so the launching activity receives it; the toast
				// can still appear after the screen closes.
				setResult(RESULT_OK);
				finish();
				showToast(getString(R.string.certification_apply_checking));
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			// Malformed JSON falls back to the error text for code 301.
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}

	final void parseIdCardInfo(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			if (success == 1) {
				// Any successful lookup enables submitting first; result 913 then disables it
				// again.
				submitView.setEnabled(true);
				int authenticateCode = jsonObject.getInt("result");
				// Result 1 unlocks the name and referee fields. 915 fills and locks the stored
				// name, then shows a binding notice. 913 blocks submission, and other codes change
				// nothing further.
				switch (authenticateCode) {
				case 1:
					refereeEdit.setFocusable(true);
					refereeEdit.setEnabled(true);
					nameEdit.setFocusable(true);
					nameEdit.setEnabled(true);
					break;
				case 915:
					JSONObject info = jsonObject.getJSONObject("idcardInfo");
					String realName = info.getString("realName");
					nameEdit.setText(realName);
					nameEdit.setFocusable(false);
					nameEdit.setEnabled(false);
					int referrerId = info.getInt("referrerId");
					String refereeName = info.getString("referrerName");
					String businessName = info.getString("businessName");
					// A non-zero referrer passes 1 to showAgreement, giving the referrer wording;
					// otherwise referrerId is 0, giving the business wording with the business
					// name.
					if (referrerId != 0) {
						// 已绑定推荐人
						showAgreement(1, refereeName);
						refereeEdit.setText("推荐人" + refereeName);
						refereeEdit.setFocusable(false);
						refereeEdit.setEnabled(false);
					} else {
						showAgreement(referrerId, businessName);
						refereeEdit.setFocusable(true);
						refereeEdit.setEnabled(true);
					}
					break;
				case 913:// 审核中
					showToast("该身份证正在审核中，不能进行实名认证");
					submitView.setEnabled(false);
					break;
				default:
					break;
				}
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析认证信息
	 * 
	 * @param response
	 */
	final void parseAuthenticateInfo(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			if (success == 1) {
				// The authenticate value must be a JSON object; any other value leaves the screen
				// unchanged.
				Object authenticateObject = jsonObject.get("authenticate");
				if (authenticateObject instanceof JSONObject) {
					JSONObject authenticate = (JSONObject) authenticateObject;
					String reffererName = authenticate.optString("referrerName");
					String referrerFormat = "";
					// optString returns "" for a missing name, so the referrer line is left out
					// and the text names only the business.
					if ("".equals(reffererName)) {
						referrerFormat = "";
					} else {
						referrerFormat = "\n推荐人(" + reffererName + ")或";
					}
					String businessName = authenticate.optString("businessName");
					String businessTel = jsonObject.getJSONObject("business").getString("buyerTel");
					String businessQQ = jsonObject.getJSONObject("business").getString("qq");
					int authenticateState = authenticate.getInt("authenticate");
					// Only state 0 is handled: the form is shown and the full message is passed
					// through showAgreement with mode 4.
					switch (authenticateState) {
					case 0:// 认证失败，显示申请界面
						scrollView.setVisibility(View.VISIBLE);
						showAgreement(4, "实名认证失败,请咨询您的：" + referrerFormat + "\n商务人员(" + businessName + ")。\n商务联系电话(" + businessTel
								+ ")。\n商务QQ(" + businessQQ + ")。");
						break;
					}
				}
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private MapRequest request;

	protected com.android.volley.Response.ErrorListener certificationErrorListener = new CertificationErrorListener(this);

	private void showAgreement(int canSelect, String refereeName) {
		final String message;
		// Mode 0 builds the business-binding text, 4 shows the given text as is, and any other
		// value builds the referrer-binding text.
		if (canSelect == 0) {
			message = "        该身份证已经绑定商务，如果继续使用该身份证进行认证，您将会被分配给商务 " + refereeName + " 进行管理.";
		} else if (canSelect == 4) {
			message = refereeName;
		} else {
			message = "       该身份证已经绑定推荐人，如果继续使用该身份证进行认证，您将会被分配给合伙人 " + refereeName + " 进行管理.";
		}
		showDialog("温馨提示", message, "继续申请", new CertificationDialogDismissListener(this));
	}

	@Override
	protected void onReady() {
		// The phone and referrer fields are locked when the buyer already has values; both getters
		// must return non-null strings.
		buyer = getUserInfoOf(1);
		userAccountView.setText(buyer.getAccount());
		String oldPhoneNumber = buyer.getTel();
		if (!oldPhoneNumber.equals("")) {
			phoneEdit.setText(oldPhoneNumber);
			phoneEdit.setFocusable(false);
			phoneEdit.setEnabled(false);
		}
		String oldReferrerName = buyer.getReferrerName();
		if (!oldReferrerName.equals("")) {
			refereeEdit.setText(oldReferrerName);
			refereeEdit.setFocusable(false);
			refereeEdit.setEnabled(false);
		}
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry certificationState as a numeric string, or this line
		// throws.
		certificationState = Integer.valueOf(bundle.getString("certificationState"));
		// Status states hide the form, so the referrer request is sent only after
		// certificationState is set, which parseReferrerInfo relies on.
		if (certificationState == 2 || certificationState == 1) {
			scrollView.setVisibility(View.GONE);
			stateLayout.setVisibility(View.VISIBLE);
			loadReferrerInfo();
		}
	}

	private void startCrop(String photoSide) {
		// Uses the camera app's crop action on the side's URI, and reuses request code 0 so the
		// result updates the labels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (photoSide.equals("up")) {
			intent.setDataAndType(frontPhotoUri, "image/*");
		} else {
			intent.setDataAndType(backPhotoUri, "image/*");
		}
		setCropExtras(intent, photoSide);
		startActivityForResult(intent, 0);
	}

}
