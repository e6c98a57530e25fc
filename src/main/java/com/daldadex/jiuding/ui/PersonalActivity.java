/*
 * Shows a buyer's personal page, with profile, avatar, phone, wallet balance, certification and
 * partner entries, and routes taps to other screens. UserInfo snapshots supply the profile values,
 * and those values decide which views are visible; onReady and onResume repeat the partner and
 * referrer checks so the page follows changes made on other screens. The wallet, logout,
 * partner-apply and avatar-upload calls each send the merchant name, signature, buyer id and
 * token, and the handle methods turn a JSON reply's success code into view updates or an error
 * toast. An avatar change is a chain of activity results: the photo is picked or captured into one
 * cache file, cropped, then uploaded.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.support.CacheDirectory;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.widgets.SelectPopupWindow;
import com.daldadex.jiuding.wxapi.PayActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the certification screen; a RESULT_OK coming back with this code re-reads
     * the certification state and may hide the certification entry.
     */
    private static final int REQUEST_CERTIFICATION = 21;

    TextView exitButton;
    Button quitButton;
    RelativeLayout partnerCenterLayout, loginStateLayout, unloginState;
    /**
     * Buyer type read in onReady and onResume; 3 selects the partner views and is the only value
     * that opens the welfare screen in onClick.
     */
    private Long userType;
    // view field
    private TextView usernameText, phoneEditText, phoneNumText, creditText, certificationText;
    private RelativeLayout certificationUnbindLayout, favoritesLayout, billManagementLayout, orderManagementLayout,
            addressManagementLayout, recordLayout, certificationCenter, partnerCenterEntrance;
    private LinearLayout preferentialLayout, careLayout, cardPackLayout;
    private SimpleDraweeView headIcon;
    private ImageView partnerStateImage, loginImage, editImage;
    private RelativeLayout exchangeLayout;
    /**
     * Certification state string; "3" and "4" hide the certification entry and change which toast
     * the partner-apply reply shows.
     */
    private String certificationState;
	/**
	 * Replaced by loadUserInfo and again by onResume, so the wallet and logout requests use
	 * whichever snapshot was read last.
	 */
	private UserInfo user;
    private com.daldadex.jiuding.widgets.SelectPopupWindow photoDialog;
    /**
     * One file URI shared by the camera, picker, crop and upload steps; launchImageSource must set
     * it before any of them runs.
     */
    private Uri imageUri;
    /**
     * Holds the last request built, which is also handed to showLoading in requestWallet.
     */
    private MapRequest request;

    private String logTag = "PersonActivity";

    private boolean loaded = true;
    /**
     * Field initializers, so each listener is created with this activity when the activity object
     * is constructed.
     */
    private com.android.volley.Response.Listener balanceListener = new PersonalResultListener(this);
    private com.android.volley.Response.Listener logoutListener = new PersonalLogoutSuccessListener(this);
    private com.android.volley.Response.Listener applyListener = new PersonalApplyListener(this);

    private com.android.volley.Response.ErrorListener netErrorListener = new PersonalNetErrorListener(this);


    /**
     * Initial the alert dialog for user choose the head icon's source. Obtaining photo from camera or album.
     */
    private void showPhotoPicker() {
        // The popup is built once and reused on later taps, so its items and listener are added
        // only on the first call.
        if (photoDialog == null) {
            photoDialog = new SelectPopupWindow(this);
            List<String> strings = new ArrayList<>();
            strings.add("从相册获取");
            strings.add("拍照");
            photoDialog.setItemListener(new PhotoPickListener(this));
            photoDialog.addItems(strings);
        }
        // Anchored to the logged-in header layout.
        photoDialog.showAt(findViewById(R.id.personal_login_state));
    }

    /**
     * Do image crop for head icon
     */
    private void cropImage() {
        // The crop reads and writes the same imageUri through setCropExtras, so the cropped
        // picture replaces the captured one in the cache file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        setCropExtras(intent);

        // Uses request code 0, the same code as the album picker, so a finished crop goes straight
        // to uploadAvatar in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void showPartnerTerms() {
        // A confirmation dialog whose continue button runs PartnerTermsListener.
        showDialog("合伙人特权",
                "\u793a\u4f8b\u4e8b\u4e1a\u4e70\u65b9\u5408\u4f19\u4eba\u5229\u76ca\u8bf4\u660e\uff1a\n1.\u4eab\u53d7\u5408\u4f19\u4eba\u7279\u4f9b\u4ef7\u683c\uff0c\u4ea7\u751f\u4ea4\u6613\u8fd8\u80fd\u4eab\u53d7\u4ea4\u6613\u4ea7\u751f\u7684\u4e70\u65b9\u5408\u4f19\u4eba\u4f63\u91d1\u8fd4\u70b9\u3002\n2.\u4e70\u65b9\u5408\u4f19\u4eba\u63a8\u5e7f\u7684\u4e70\u5bb6\u4e00\u65e6\u5b9e\u540d\u8ba4\u8bc1\u540e\u60f3\u8981\u89e3\u9664\u63a8\u5e7f\u5173\u7cfb\uff0c\u4e70\u65b9\u5408\u4f19\u4eba\u53ef\u5411\u8be5\u4e70\u5bb6\u6536\u53d6100-1000\u5143\u4e0d\u7b49\u7684\u63a8\u5e7f\u8865\u507f\u3002\n3.\u53ef\u8d5a\u53d6\u4e00\u5b9a\u5dee\u4ef7\uff0c\u4e70\u65b9\u5408\u4f19\u4eba\u548c\u4e70\u5bb6\u8fbe\u6210\u7684\u4ea4\u6613\uff0c\u6700\u5c11\u53ef\u4ee5\u63d0\u4ef710%\u6216\u8005\u5408\u4f19\u4eba\u4ef7\u683c\u57fa\u7840\u4e0a\u52a010\u5143\u3002\n4.\u793a\u4f8b\u4ea4\u6613\u7cfb\u7edf\u652f\u6301\u4e70\u65b9\u5408\u4f19\u4eba\u63a8\u5e7f\u7528\u6237\uff0c\u5408\u4f19\u4eba\u53ef\u81ea\u884c\u53d1\u6325\u81ea\u5df1\u7684\u7279\u957f\uff0c\u9700\u8981\u516c\u53f8\u63a8\u5e7f\u8d44\u6599\u7684\uff0c\u53ef\u4ee5\u8054\u7cfb\u5b98\u65b9\u5de5\u4f5c\u4eba\u5458\u3002\n\n\u793a\u4f8b\u4e8b\u4e1a\u4e70\u65b9\u5408\u4f19\u4eba\u7533\u8bf7\u6761\u4ef6\u8bf4\u660e\uff1a\n 1.\u7ed1\u5b9a\u624b\u673a\uff0c\u624b\u673a\u662f\u7f51\u8d2d\u6700\u76f4\u63a5\u6709\u6548\u7684\u8054\u7cfb\u65b9\u5f0f\u3002\n 2.\u5b9e\u540d\u8ba4\u8bc1\uff0c\u5b9e\u540d\u8ba4\u8bc1\u662f\u8bda\u4fe1\u4ea4\u6613\u7684\u91cd\u8981\u624b\u6bb5\uff0c\u8bf7\u5148\u5b9e\u540d\u8ba4\u8bc1\uff0c\u63d0\u5347\u60a8\u5728\u793a\u4f8b\u4ea4\u6613\u7cfb\u7edf\u91cc\u9762\u7684\u4fe1\u8a89\uff01\u3002\n 3.\u81ea\u7531\u4e70\u5bb6\uff08\u6ca1\u6709\u63a8\u8350\u4eba)\uff0c\u6709\u63a8\u8350\u4eba\u7684\u7528\u6237\u60f3\u7533\u8bf7\u793a\u4f8b\u4e8b\u4e1a\u5408\u4f19\u4eba\u5fc5\u987b\u5148\u627e\u63a8\u8350\u4eba\u89e3\u9664\u5173\u7cfb\u3002\n  4.\u7528\u6237\u672c\u6708\u6d88\u8d39\u9700\u6ee1999\u5143,\u6bd4\u5982\u4eca\u5929\u662f17\u53f7\uff0c\u5219\u672c\u67081\u53f7\u81f317\u53f7\u6d88\u8d39\u603b\u989d\u9700\u6ee1999\u5143\u3002",
                "继续", new PartnerTermsListener(this));
    }

    /**
     * Open the CertificationActivity
     */
    private void openCertification() {
        Bundle bundle = new Bundle();
        // The certification screen gets the current state; its result comes back under
        // REQUEST_CERTIFICATION.
        bundle.putString("certificationState", certificationState);
        openActivityForResult(CertificationActivity.class, REQUEST_CERTIFICATION, bundle);
    }

    /**
     * Request the current wallet balance.
     */
    private void requestWallet() {
        // The body holds the same four values sent by logout, uploadAvatar and openPartnerCenter:
        // merchant name, signature, buyer id and token.
        Map<String, String> map = new HashMap<>();
        map.put("merchantName", AppConfig.signaturePrefix);
        map.put("sign", AppConfig.getRequestSignature());
        map.put("buyerId", user.getUserId());
        map.put("token", user.getToken());
        // 构造 URL 和回调监听器，发送请求
        request = new MapRequest(Request.Method.POST, "http://api.example/mobileBuyer_walletInfo.shtml",
                map, balanceListener, netErrorListener);
        // The loading indicator is given the request itself before the request is queued.
        showLoading(getString(R.string.loading), request);
        // The reply goes to balanceListener and a network failure goes to netErrorListener.
        requestQueue.add(request);
    }

    @Override
    protected boolean useStatusBarTint() {
        return false;
    }

    /**
     * Builds an image picker that also asks for a crop into imageUri, so an album pick and its
     * crop come back as one result with code 0.
     */
    public Intent createGetContentIntent() {
        // Implicitly allow the user to select a particular kind of data
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        // The MIME data type filter
        intent.setType("image/*");
        // imageUri must already be set here, because setCropExtras copies it into the intent as
        // EXTRA_OUTPUT.
        setCropExtras(intent);

        return intent;
    }

    void logout() {
        // The certification and partner views are reset before the request is sent, so the page
        // changes even if the logout call fails.
        partnerCenterEntrance.setVisibility(View.GONE);
        certificationText.setText(R.string.certification);
        certificationCenter.setClickable(true);
        // Shows the certification entry again, which refreshCertificationState never does once it
        // has hidden it.
        certificationCenter.setVisibility(View.VISIBLE);
        certificationUnbindLayout.setVisibility(View.GONE);
        Logger.debug(logTag, "exit the program");
        Map<String, String> params;
        params = new HashMap<String, String>();
        params.put("merchantName", AppConfig.signaturePrefix);
        params.put("sign", AppConfig.getRequestSignature());
        params.put("buyerId", user.getUserId());
        params.put("token", user.getToken());
        request = new MapRequest(Request.Method.POST, "http://api.example/mobileBuyer_logout.shtml", params,
                logoutListener, netErrorListener);
        // The reply goes to logoutListener and errors go to netErrorListener.
        sendRequest(request, false);
    }

    private void setCropExtras(Intent intent) {
        intent.putExtra("crop", "true");
        // A 1:1 aspect and a 600 by 600 output give a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scale", true);
        // return-data false means the result is written to EXTRA_OUTPUT rather than returned as a
        // bitmap in the intent, which is why onActivityResult reads imageUri and ignores the data
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * Sends the picture in imageUri as a multipart POST. Opening the stream throws if the file
     * cannot be read, and onActivityResult catches that.
     */
    void uploadAvatar() throws IOException {
        com.lidroid.xutils.HttpUtils httpClient = new com.lidroid.xutils.HttpUtils();
        // Parameters data
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        InputStream is = getContentResolver().openInputStream(imageUri);
        params.addBodyParameter("merchantName", AppConfig.signaturePrefix);
        params.addBodyParameter("sign", AppConfig.getRequestSignature());
        params.addBodyParameter("buyerId", user.getUserId());
        params.addBodyParameter("token", user.getToken());
        // The stream's available() count is used as the part length, and the part is named with a
        // fixed file name.
        params.addBodyParameter("fileBean.upload", is, is.available(), "example.jpg");

        showLoadingMessage(getString(R.string.loading));

        AvatarUploadListener listener = new AvatarUploadListener(this);
        // AvatarUploadListener receives the upload outcome.
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, "http://api.example/mobileBuyer_updatePicture.shtml", params, listener);
    }

    final void handleAvatarResponse(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            int state = object.getInt("success");
            // success 1 means the upload worked; any other code is turned into a message by
            // ErrorMessages.
            if (state == 1) {
                // The returned url is passed through ErrorMessages.buildJdUrl before it is shown.
                String avatarUrl = ErrorMessages.buildJdUrl(object
                        .getString("url"));

                headIcon.setImageURI(Uri.parse(avatarUrl));
                // Saved under "picture" in the "userinfo" preferences.
                PrefsUtils.putString(this, "userinfo", "picture", avatarUrl);
            } else {
                showToast(ErrorMessages.getErrorMessage(state));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON, or that lacks "success" or "url", shows the message
            // for code 301.
            showToast(ErrorMessages.getErrorMessage(301));
        }
    }

    /**
     * Routes a partner-apply reply. With success 1 and no referrer (id 0): applyStatus 0 opens
     * registration, 3 shows the server message when certification is "3" or "4" and a
     * certification prompt otherwise, and any other value opens the audit screen. With a referrer,
     * authentication "4" asks the user to unbind the referrer first; otherwise the same
     * certification check as above picks the toast.
     */
    final void handleApplyResponse(String response) {
        try {
            Logger.info(logTag, response);
            JSONObject object = new JSONObject(response);
            int state = object.getInt("success");
            if (state == 1) {
                int applyStatus = object.getInt("applyStatus");
                // Check whether a referrer is already bound.
                UserInfo info = new UserInfo(this, 1);
                if (0 == info.getReferrerId()) {
                    if (applyStatus == 0) {
                        openRegisterPartner(object);
                    } else if (applyStatus == 3) {
                        if (certificationState.equals("3") || certificationState.equals("4")) {
                            showToast(object.getString("message"));
                        } else {
                            showToast(getString(R.string.certification_first));
                        }
                    } else {
                        openPartnerAudit(object);
                    }
                } else {
                    // I already have referrer, unbind first
                    if ("4".equals(getUserInfo().getAuthenticate())) {
                        showToast("请先解除与推荐人关系");
                    } else if (certificationState.equals("3") || certificationState.equals("4")) {
                        showToast(object.getString("message"));
                    } else {
                        showToast(getString(R.string.certification_first));
                    }
                }
            } else {
                showToast(ErrorMessages.getErrorMessage(state));
            }
        } catch (JSONException e) {
            showToast(ErrorMessages.getErrorMessage(301));
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole reply JSON on as a string; code 4 makes onActivityResult call reLogin when
     * the screen returns RESULT_OK.
     */
    private void openRegisterPartner(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("buyerbusinessInfo", jsonObject.toString());
        openActivityForResult(RegisterPartnerActivity.class, 4, bundle);
    }

    /**
     * Same payload as registration, under code 5, which onActivityResult does not handle.
     */
    private void openPartnerAudit(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("buyerbusinessInfo", jsonObject.toString());
        openActivityForResult(PartnerAuditingActivity.class, 5, bundle);
    }

    /**
     * Stores and shows the wallet balance from the server response.
     */
    void handleWalletResponse(String responseString) {
        try {
            Logger.debug(logTag, responseString);
            JSONObject object = new JSONObject(responseString);
            int state = object.getInt("success");
            if (state == 1) {
                // The amount is in hundredths of the displayed unit, as the division below shows.
                Long money = object.getJSONObject("wallet").getLong("money");
                SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
                editor.putLong("money", money);
                // Stored under "money" in the "userinfo" preferences.
                editor.apply();
                // For example, 12345 becomes 123.45 and is then formatted as currency for the
                // China locale.
                BigDecimal balance = new BigDecimal(money.longValue() / 100.0);
                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.CHINA);
                creditText.setText(getString(R.string.personal_credit, formatter.format(balance)));
            } else {
                showToast(ErrorMessages.getErrorMessage(state));
            }
        } catch (JSONException e) {
            showToast(ErrorMessages.getErrorMessage(301));
            e.printStackTrace();
        }
        // Runs after success, error codes and parse failures alike, so the spinner from
        // requestWallet is always cleared.
        dismissLoading();
    }

    @Override
	protected void onLoginSuccess() {
		// The balance is set from a fresh UserInfo snapshot before the base class runs its own
		// login handling.
		BigDecimal balance = new BigDecimal((double) getUserInfoOf(2).getMoney() / 100.0);
		NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.CHINA);
		creditText.setText(getString(R.string.personal_credit, formatter.format(balance)));
        super.onLoginSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initViews() {
        Logger.debug(logTag, logTag + "findViewById");
        // The parent must be a HomeActivity: the cast fails for any other parent, and quitButton
        // below is read from it.
        HomeActivity parent = (HomeActivity) getParent();

        loginImage = (ImageView) findViewById(R.id.personal_login);
        loginStateLayout = (RelativeLayout) findViewById(R.id.personal_login_state);
        unloginState = (RelativeLayout) findViewById(R.id.personal_unlogin_state);
        usernameText = (TextView) findViewById(R.id.personal_username);
        phoneNumText = (TextView) findViewById(R.id.personal_phonenum);
        phoneEditText = (TextView) findViewById(R.id.personal_phonenum_edit);
        certificationText = (TextView) findViewById(R.id.certification_text);
        exitButton = (TextView) findViewById(R.id.personal_exit);
        creditText = (TextView) findViewById(R.id.personal_credit);

        editImage = (ImageView) findViewById(R.id.personal_edit);

        headIcon = (SimpleDraweeView) findViewById(R.id.personal_head_icon);
        preferentialLayout = (LinearLayout) findViewById(R.id.personal_mypreferential);
        careLayout = (LinearLayout) findViewById(R.id.personal_mycare);
        cardPackLayout = (LinearLayout) findViewById(R.id.personal_mycardpack);
        exchangeLayout = (RelativeLayout) findViewById(R.id.personal_exchange);
        partnerCenterLayout = (RelativeLayout) findViewById(R.id.personal_partner_center);

        favoritesLayout = (RelativeLayout) findViewById(R.id.personal_favorites);
        billManagementLayout = (RelativeLayout) findViewById(R.id.personal_bill_management);
        orderManagementLayout = (RelativeLayout) findViewById(R.id.personal_order_management);
        addressManagementLayout = (RelativeLayout) findViewById(R.id.personal_address_management);
        recordLayout = (RelativeLayout) findViewById(R.id.personal_record);
        certificationCenter = (RelativeLayout) findViewById(R.id.certification_center);
        // The quit button belongs to the parent screen, but its clicks are handled by this
        // activity's onClick.
        quitButton = parent.quitButton;
        certificationUnbindLayout = (RelativeLayout) findViewById(R.id.certification_unbind);
        partnerCenterEntrance = (RelativeLayout) findViewById(R.id.partner_center_entrance);
        partnerStateImage = (ImageView) findViewById(R.id.personal_partner_state);
    }

    @Override
    protected void initData() {
        // Relies on initViews having filled every field; a null view would throw here.
        loginImage.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        editImage.setOnClickListener(this);
        phoneEditText.setOnClickListener(this);
        certificationCenter.setOnClickListener(this);

        preferentialLayout.setOnClickListener(this);
        careLayout.setOnClickListener(this);
        cardPackLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        favoritesLayout.setOnClickListener(this);
        partnerCenterLayout.setOnClickListener(this);
        billManagementLayout.setOnClickListener(this);
        orderManagementLayout.setOnClickListener(this);
        addressManagementLayout.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        creditText.setOnClickListener(this);
        certificationUnbindLayout.setOnClickListener(this);
        partnerCenterEntrance.setOnClickListener(this);

        partnerStateImage.setOnClickListener(this);
        // Loads the profile only after every listener is registered.
        loadUserInfo();

    }

    private void loadUserInfo() {
        user = new UserInfo(this, 2);
        // Sets the flag that makes onResume skip its loadUserInfo call while the flag stays true.
        AppState.refreshRequired = true;
        // The placeholder account name means no user is shown: only the partner entry is made
        // visible, and the login and logged-out layouts are left as they are.
        if (user.getAccount().equals("defaultname")) {
            partnerCenterLayout.setVisibility(View.VISIBLE);
        } else {
            String username = user.getAccount();
            long gender = user.getSex();
            loginStateLayout.setVisibility(View.VISIBLE);
            unloginState.setVisibility(View.GONE);
            String icon = user.getPicture();
            // An empty picture string clears the avatar by passing a null URI.
            if (!icon.isEmpty()) {
                headIcon.setImageURI(Uri.parse(icon));
            } else {
                headIcon.setImageURI((Uri) null);
            }
            if (user.getBuyerType() == 3) {
                partnerCenterLayout.setVisibility(View.GONE);
            } else {
                partnerCenterLayout.setVisibility(View.VISIBLE);
            }
            usernameText.setText(username);

            Drawable drawable;
            // Sex 1 selects the male icon; every other value, 0 included, selects the female icon.
            if (gender != 1) {
                drawable = getResources().getDrawable(R.drawable.bg_icon_female);
            } else {
                drawable = getResources().getDrawable(R.drawable.bg_icon_male);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            usernameText.setCompoundDrawables(null, null, drawable, null);

            // Phone status 2 shows the stored number and hides the bind link; any other status
            // shows the "none" text and offers binding.
            if (user.getBuyerTelStatus() == 2) {
                phoneEditText.setVisibility(View.GONE);
                phoneNumText.setText(getString(R.string.personal_phonenum, user.getTel()));
            } else {
                phoneNumText.setText(getString(R.string.personal_phonenum_none));
                phoneEditText.setVisibility(View.VISIBLE);
            }

            // Same conversion as handleWalletResponse: the stored amount divided by 100.
            BigDecimal balance = new BigDecimal((double) user.getMoney() / 100.0);
            NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.CHINA);
            creditText.setText(getString(R.string.personal_credit, formatter.format(balance)));
            exitButton.setVisibility(View.VISIBLE);
            quitButton.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCertificationState() {
        certificationState = getUserInfo().getAuthenticate();
        // Only hides the entry. Showing it again is left to logout.
        if (certificationState.equals("3") || certificationState.equals("4")) {
            certificationCenter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onReady() {
        UserInfo user = new UserInfo(this, 1);
        certificationState = user.getAuthenticate();
        userType = user.getBuyerType();
        // Buyer type 3 swaps the partner application entry for the partner center entrance and the
        // "true" state image.
        if (userType == 3) {
            partnerCenterLayout.setVisibility(View.GONE);
            partnerCenterEntrance.setVisibility(View.VISIBLE);
            partnerStateImage.setImageDrawable(getResources().getDrawable(R.drawable.personal_parterner_true));
        } else {
            partnerCenterEntrance.setVisibility(View.GONE);
            partnerStateImage.setImageDrawable(getResources().getDrawable(R.drawable.personal_parterner_false));
        }

        refreshCertificationState();
        // The unbind entry shows only when the state is "4" and a referrer id other than 0 is set.
        if (certificationState.equals("4") && 0 != user.getReferrerId()) {
            certificationUnbindLayout.setVisibility(View.VISIBLE);
        } else {
            certificationUnbindLayout.setVisibility(View.GONE);
        }
    }

    void launchImageSource(int type) {
    	/* Target file for the picked or captured photo */
        File imageFile = new File(CacheDirectory.getDirectory(this), "upload.jpeg");
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Must be set before createGetContentIntent, which copies imageUri into the crop extras.
        imageUri = Uri.fromFile(imageFile);
        // Start an activity for the user to pick an album or take photo from camera.
        if (type == 0) {
            // Type 0 opens the picker with crop (result 0, then upload); any other type opens the
            // camera (result 1, then crop, then result 0 and upload).
            startActivityForResult(createGetContentIntent(), 0);
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, but super is still called below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked or cropped image is ready for upload
                case 0:
                    try {
                        if (imageUri != null) {
                            // Skipped when no file URI was set, as when the result did not start
                            // from launchImageSource.
                            uploadAvatar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // photo taken with the camera, crop it first
                case 1:
                    try {
                        cropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The certification screen may have changed the stored state, so visibility is
                // re-checked.
                case REQUEST_CERTIFICATION:
                    refreshCertificationState();
                    break;
                case 2:
                    if (isLoggedIn()) {
                        // Code 2 is the payment record screen; the balance is fetched again after
                        // it returns.
                        requestWallet();
                    }
                    break;
                case 4:
                // Code 4 is partner registration and 8 is referrer unbinding; both call reLogin to
                // refresh the user.
                case 8:
                    reLogin();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The parent's quit button and the page's exit text both call logout.
            case R.id.personal_quit:
                logout();
                break;
            case R.id.personal_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.personal_head_icon:
                showPhotoPicker();
                break;
            case R.id.personal_edit:
                openActivity(PersonalInfoModifyActivity.class);
                break;
            case R.id.personal_partner_state:
                showPartnerTerms();
                break;
            case R.id.personal_credit:
                requestWallet();
                break;
            case R.id.personal_phonenum_edit:
                openActivityForResult(BindPhoneActivity.class, 3);
                break;
            case R.id.personal_mypreferential:
                showToast(getString(R.string.noneuse));
                break;
            case R.id.personal_mycare:
                showToast(getString(R.string.noneuse));
                break;
            case R.id.personal_mycardpack:
                showToast(getString(R.string.noneuse));
                break;
            case R.id.personal_exchange:
            	// Only buyer type 3 may open the welfare screen; others get a prompt to become a
            	// partner.
            	if (userType == 3) {
            		openActivity(WelfareActivity.class);
            	} else {
            		showToast(getResources().getString(R.string.welfare_to_become_partner));
            	}
                break;
            case R.id.personal_record:
                openActivityForResult(PayActivity.class, 2);
                break;
            case R.id.certification_center:
                if (isLoggedIn()) {
                    openCertification();
                } else {
                    showToast(getString(R.string.please_login));
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.personal_partner_center:
                openPartnerCenter();
                break;
            case R.id.certification_unbind:
                openActivityForResult(UnbindReferrerActivity.class, 8);
                break;
            case R.id.partner_center_entrance:
                if (isLoggedIn()) {
                    openActivity(CustomerManagerActivity.class);
                } else {
                    showToast(getString(R.string.please_login));
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.personal_bill_management:
                openActivity(MyBillActivity.class);
                break;
            case R.id.personal_order_management:
                openActivity(MyOrderActivity.class);
                break;
            case R.id.personal_address_management:
                Bundle bundle = new Bundle();
                // Tells the address screen which screen opened it.
                bundle.putString("fromActivity", "PersonalActivity");
                openActivity(ReceiverActivity2.class, bundle);
                break;
            case R.id.personal_favorites:
                openActivity(MyFavoriteActivity.class);
                break;
            case R.id.personal_exit:
                logout();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so this activity handles no key
        // events itself.
        return false;
    }



    @Override
    protected void onResume() {
        // reLogin runs before the profile and the visibility checks are read.
        reLogin();
        // The profile is reloaded only when the flag is clear; loadUserInfo sets it again, so the
        // next resume skips the reload unless other code clears it.
        if (!AppState.refreshRequired) {
            loadUserInfo();
        }
        refreshCertificationState();
        // Replaces the user field, so later wallet and logout requests use this snapshot.
        user = new UserInfo(this, 1);
        userType = user.getBuyerType();
        // Repeats onReady's checks so the partner and unbind views match any change made while the
        // page was hidden.
        if (userType == 3) {
            partnerCenterLayout.setVisibility(View.GONE);
            partnerCenterEntrance.setVisibility(View.VISIBLE);
            partnerStateImage.setImageDrawable(getResources().getDrawable(R.drawable.personal_parterner_true));
        } else {
            partnerCenterEntrance.setVisibility(View.GONE);
            partnerStateImage.setImageDrawable(getResources().getDrawable(R.drawable.personal_parterner_false));
        }
        certificationState = user.getAuthenticate();
        if (certificationState.equals("4") && 0 != user.getReferrerId()) {
            certificationUnbindLayout.setVisibility(View.VISIBLE);
        } else {
            certificationUnbindLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Starts the partner application unless the buyer is already a partner.
     */
    protected void openPartnerCenter() {
        // Logged-out users are sent to login, and buyer type 3 only gets a toast, so the apply
        // request goes out only for other logged-in buyers.
        if (!isLoggedIn()) {
            showToast(getString(R.string.please_login));
            openActivity(LoginActivity.class);
        } else {
            UserInfo info = getUserInfo();
            if (info.getBuyerType() == 3) {
                showToast("买家合伙人已经申请成功");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("merchantName", AppConfig.signaturePrefix);
                map.put("sign", AppConfig.getRequestSignature());
                map.put("buyerId", info.getUserId());
                map.put("token", info.getToken());
                request = new MapRequest(Request.Method.POST, "http://api.example/mobileBuyerReferrerApply_initApply1.shtml",
                        map, applyListener, netErrorListener);
                // The reply is handled by applyListener, and errors go to netErrorListener.
                sendRequest(request);
            }
        }
    }
}
