/*
 * Base for the app's screens. onCreate builds per-activity helpers (status bar tint, a Volley
 * request queue, a main-thread Handler and system services), sets the layout, and runs the
 * subclass hooks initViews, initData, setupExtra and onReady, either directly or after a login
 * check. Screens that need login open LoginActivity with request code LOGIN_SUCCESS, and
 * onActivityResult then calls onReady or finishes. Requests go through sendRequest, which can show
 * one shared cancelable progress dialog, and failures go to onNetworkError. reLogin posts the
 * stored credentials, and handleLoginResult saves the returned profile into the "userinfo"
 * preferences that isLoggedIn reads.
 */
package com.daldadex.jiuding.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.daldadex.jiuding.App;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.support.StatusBarHelper;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.LoginActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动主体，提供 网络请求处理， 对话框 弹出，键盘切换， 登陆提示 和 页面跳转等功能。
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
	public static final String className = BaseActivity.class.getSimpleName();
	protected StatusBarHelper statusBar;
	private TelephonyManager telephonyManager;
	protected InputMethodManager inputMethodManager;
	/**
	 * Bound to the main looper in onCreate, so runnables posted by focusInputDelayed run on the UI
	 * thread; it is null before onCreate.
	 */
	protected Handler handler = null;
	/**
	 * Created lazily by the first showLoading and reused by every later call, so each activity has
	 * at most one progress dialog.
	 */
	private MaterialDialog loadingDialog = null;
	private MapRequest pendingRequest; // 单条待确定的请求
	/**
	 * One queue per activity, created in onCreate and stopped in onDestroy; every sendRequest
	 * overload enqueues here.
	 */
	protected RequestQueue requestQueue;

	protected IWXAPI wxApi;
	protected Tencent qqApi;


	/**
	 * 处理登陆返回来的数据，保存起来
	 * @param response 接口返回的数据
	 */
	private void handleLoginResult(String response) {
		// A reply whose "success" is 1 is saved and then triggers onLoginSuccess; any other code
		// is shown as a toast through ErrorMessages. A missing field or bad JSON throws before
		// commit, so nothing is written and onLoginSuccess is not called; the exception is only
		// printed.
		try {
			JSONObject jsonObj = new JSONObject(response);
			int errCode = jsonObj.getInt("success");
			if (1 == errCode) {
				SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("token", jsonObj.getString("token"));

				JSONObject jsonBuyer = jsonObj.getJSONObject("buyer");
				// The buyer's authenticate value is stored twice, as an int under
				// "authenticateState" and as its string form under "authenticate".
				editor.putInt("authenticateState", jsonBuyer.getInt("authenticate"));
				editor.putString("authenticate", jsonBuyer.getString("authenticate"));
				editor.putString("idcard", jsonBuyer.getString("idcard"));
				editor.putString("realname", jsonBuyer.getString("realname"));
				editor.putLong("referrerId", jsonBuyer.getLong("referrerId"));
				editor.putString("referrerName", jsonBuyer.getString("referrerName"));
				editor.putLong("buyerType", jsonBuyer.getLong("buyerType"));
				// money is read from the top-level reply object, not from the buyer object.
				editor.putLong("money", jsonObj.getLong("money"));

				// commit writes synchronously before onLoginSuccess runs, so the callback already
				// sees the new token and profile.
				editor.commit();

				onLoginSuccess();
			} else {
				showToast(ErrorMessages.getErrorMessage(errCode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	protected void initQqApi() {
		qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
	}

	/**
	 * 某些Activity配置附加处理
	 */
	protected void setupExtra() {
	}

	/**
	 * Error callback for requests built in this activity, such as reLogin; it forwards to
	 * onNetworkError, which subclasses can override.
	 */
	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			onNetworkError(error);
		}
	};

	/**
	 * Request code for the login screen opened by initWithLogin; onActivityResult matches on it.
	 */
	protected static final int LOGIN_SUCCESS = 20;

	/**
	 * 获取用户信息
	 * @return userInfo
	 */
	public UserInfo getUserInfo() {
		return new UserInfo(this);
	}

	/**
	 * 构造取得商户信息参数集合
	 * @return merchant
	 */
	public Map getCommonParams() {
		// A new map on each call, so callers such as reLogin can add keys without affecting other
		// requests. It carries the merchant name and the request signature from AppConfig.
		Map params = new HashMap();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		return params;
	}

	protected abstract int getLayoutId();
	protected abstract void initViews();
	protected abstract void initData();

	/**
	 * 页面可正常显示时的处理
	 */
	protected void onReady() {
	}

	/**
	 * 是否使 状态栏 颜色和 title 一致
	 */
	protected boolean useStatusBarTint() {
		return true;
	}

	/**
	 * 普通初始化
	 */
	protected void initNormal() {
		//直接初始化views和page
		initViews();
        // Views are bound first, then data is loaded, then setupExtra runs, and onReady comes last
        // once the page is set up.
        initData();
		setupExtra();
		onReady();
	}

	/**
	 * 初始化登陆 验证
	 */
	protected void initWithLogin() {
		//页面需要登录后显示，先init页面，然后检查登录状态
		initViews();
		initData();
		setupExtra();
		// Views and data are initialised even when logged out; only onReady waits for a stored
		// token, and it runs later from onActivityResult.
		if (isLoggedIn()) {
			onReady();
		} else {
			showToast(getResources().getString(R.string.please_login));
			openActivityForResult(LoginActivity.class, LOGIN_SUCCESS);
		}
	}

	/**
	 * 是否登陆
	 */
	public Boolean isLoggedIn() {
		String token = PrefsUtils.getString(this, "userinfo", "token");
		// Any stored token other than the literal "nodata" counts as logged in.
		return !token.equals("nodata");
	}

	protected void reLogin() {
		// The relogin request is sent only when a token is stored and checkAuthState passes. Its
		// reply goes to responseListener and then handleLoginResult, with no progress dialog
		// because showLoading is false.
		if (isLoggedIn()) {
			if (this.checkAuthState()) {
				// The POST body is the common merchant fields plus the stored token and buyer id.
				Map params = getCommonParams();
				params.put("token", getUserInfo().getToken());
				params.put("buyerId", getUserInfo().getUserId());
				pendingRequest = new MapRequest(Request.Method.POST, "https://shop.example/mobileBuyer_reLogin.shtml", params, responseListener, errorListener);
				sendRequest(pendingRequest, false);
			}
		}
	}

	protected boolean checkAuthState() {
		if (this.isLoggedIn()) {
			// The switch has no cases, so the authenticate state is read but every path returns
			// true.
			switch (getUserInfo().getAuthenticateState()) {
			}
		}
		return true;
	}

	/**
	 * 设置页面状态（1 为显示内容），需要时子类重写
	 */
	protected void setPageState(int state) {
	}

	/**
	 * 登陆后 回调
	 */
	protected void onLoginSuccess() {

	}

	/**
	 * Routes replies of the relogin request into handleLoginResult.
	 */
	private Response.Listener<String> responseListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			handleLoginResult(response);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On return from the login screen with RESULT_OK, onReady shows the page if a token is now
		// stored, and the activity closes otherwise. Any other result closes it unless a token is
		// already stored. For example, if login is backed out with no token, resultCode is
		// RESULT_CANCELED and isLoggedIn is false, so finish runs.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case LOGIN_SUCCESS:
					if (isLoggedIn()) {
						onReady();
					} else {
						finish();
					}
					break;
			}
		} else {
			switch (requestCode) {
				case LOGIN_SUCCESS:
					if (!isLoggedIn()) {
						finish();
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A translucent status bar is only requested on API 19 and up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarHelper.setTranslucentStatus(this, true);
		}

		statusBar = new StatusBarHelper(this);
		// The helpers are created before the layout and before any init hook, so subclasses can
		// use requestQueue, handler and inputMethodManager in initViews and initData.
		requestQueue = Volley.newRequestQueue(this);
		handler = new Handler(getMainLooper());
		App.getInstance().addActivity(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		int layoutId = getLayoutId();
		// A layout id of 0 skips setContentView, and none of initViews, initData, setupExtra or
		// onReady runs from here.
		if (0 != layoutId) {
			setContentView(layoutId);

			//使 状态栏 颜色和 title 一致
			if (useStatusBarTint()) {
				statusBar.setTintEnabled(true);
				statusBar.setTintResource(com.daldadex.jiuding.R.color.title);
			}

			// needsLogin defaults to false; subclasses that return true go through initWithLogin,
			// which may open the login screen before onReady.
			if (needsLogin()) {
				// Activity 依赖登陆才能正常显示
				initWithLogin();
			} else {
				// 一般 情况
				initNormal();
			}
		}
	}

	/**
	 * 直接 返回 false,检查登陆 后 在重写
	 */
	protected boolean needsLogin() {
		return false;
	}

	protected void onDestroy() {
		// Stops this activity's own queue before the activity is torn down.
		requestQueue.stop();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * 网络请求错误处理
	 *
	 * @param error 请求错误
	 */

	public void onNetworkError(VolleyError error) {
		// Shows a generic network-failure toast, closes any progress dialog and logs the error,
		// for every request that uses errorListener.
		showToast(getResources().getString(com.daldadex.jiuding.R.string.netfail));
		dismissLoading();
		Logger.error("TAG", error.getMessage(), error);
	}

	/**
	 * 发送请求
	 *
	 * @param request 请求
	 */
	public void sendRequest(MapRequest request) {
		sendRequest(request, true, null);
	}

	/**
	 * 发送请求
	 *
	 * @param request 请求
	 * @param showLoading 是否显示进度条
	 */
	public void sendRequest(MapRequest request, boolean showLoading) {
		sendRequest(request, showLoading, null);
	}

	@Override
	public void sendRequest(MapRequest request, boolean showLoading, Map params) {
		// The progress dialog is given this request, so cancelling the dialog targets it.
		if (showLoading) {
			showLoading(getString(R.string.loading), request);
		}
		if (null != params) {
			// A non-null params map is passed to request.setParams before queuing; with null the
			// request is sent as built.
			request.setParams(params);
		}
		requestQueue.add(request);
	}

	/**
	 * 切换Activity
	 *
	 * @param to 目标Activity
	 */

	protected void openActivity(Class to) {
		openActivity(to, null);
	}

	protected void openActivityForResult(Class to, int requestCode) {
		openActivityForResult(to, requestCode, null);
	}

	public void openActivityForResult(Class to, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, to);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 带数据切换Activity
	 *
	 * @param to 目标Activity
	 * @param bundle 数据
	 */
	public void openActivity(Class to, Bundle bundle) {
		Intent intent = new Intent(this, to);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 显示 进度条 并 设置 可取消
	 *  @param message    String
	 * @param  request 取消时要取消的请求
	 */
	public void showLoading(String message, final MapRequest request) {
		// If the dialog is already showing, the call does nothing: the message and cancel listener
		// from the earlier call stay, so the new request is not linked to the dialog.
		if (null == loadingDialog || !loadingDialog.isShowing()) {
			if (null == loadingDialog) {
				loadingDialog = new MaterialDialog.Builder(this)
						.theme(Theme.LIGHT)
						.progress(true, 0).build();
			}
			// Full-width Chinese full stops are replaced with ASCII periods before display.
			loadingDialog.setContent(message.replace("。", "."));
			// Touching outside does not close the dialog; cancelling it by other means runs the
			// listener below.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// With a null request (from showLoadingMessage), cancelling has nothing to do;
					// otherwise the request is passed to requestQueue.cancelAll.
					if (null != request) {
						requestQueue.cancelAll(request);
					}
				}
			});
			loadingDialog.show();
		}
	}

	/**
	 * 不关联请求的 进度条
	 *
	 * @param message 提示信息
	 */
	public void showLoadingMessage(String message) {
		showLoading(message, null);
	}

	/**
	 * 关闭进度条
	 */
	@Override
	public void dismissLoading() {
		// Does nothing when no dialog was created or it is not showing, so the reply and error
		// paths can call it unconditionally.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 网络是否可用
	 */
	public boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns false when there is no active network, or when the active one reports that it is
		// not available.
		return (info != null && info.isAvailable());
	}

	/**
	 * 弹出 toast信息
	 * @param message 提示信息
	 */
	@Override
	public void showToast(final String message) {
		CommonUtils.showToast(this, message);
	}

	/**
	 * 弹出 对话框(单个按钮)
	 * @param title 标题
	 * @param message 提示信息
	 * @param buttonText 按钮文本
	 * @param listener 按钮点击事件
	 */
	public void showDialog(String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
		CommonUtils.showDialog(this, title, message, buttonText, listener);
	}

	/**
	 * 弹出 对话框 (两个按钮)
	 * @param title title
	 * @param message 提示信息
	 * @param okText 按钮1文本
	 * @param okListener 按钮1点击事件
	 * @param cancelText 按钮2文本
	 * @param cancelListener 按钮2 点击事件
	 */
	public void showDialog(String title, String message, String okText, DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
		CommonUtils.showDialog(this, title, message, okText, okListener, cancelText, cancelListener);
	}

	/**
	 * 切换 键盘 显示 状态
	 * @param show 是否显示
	 * @param editText 输入框
	 */
	public void toggleKeyboard(boolean show, EditText editText) {
		// Showing asks for the keyboard with SHOW_IMPLICIT on the field. Hiding uses the field's
		// window token, so the field must be attached to a window.
		if (show) {
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} else {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Deferred keyboard request: run() always shows the keyboard for the captured field.
	 */
	class FocusRunnable implements Runnable {
		final EditText editText;

		FocusRunnable(final EditText editText) {
			this.editText = editText;
		}

		@Override
		public void run() {
			toggleKeyboard(true, editText);
		}
	}

	public void focusInputDelayed(boolean show, EditText editText, int delayMillis) {
		// Shows the keyboard for editText after delayMillis, on the main thread through handler.
		handler.postDelayed(new FocusRunnable(editText), delayMillis);
	}

	/**
	 * 获得用户 信息
	 * @param type 加载的信息（1 资料，2 安全中心）
	 * @return 用户信息
	 */
	public UserInfo getUserInfoOf(Integer type) {
		return new UserInfo(this, type);
	}
}
