/*
 * Entry point that the WeChat SDK opens with a login-authorization or share response. onCreate
 * hands the intent to IWXAPI, which calls back onReq or onResp, and then the activity finishes at
 * once. For login responses (type 1), success stores the authorization code in
 * AppConfig.weChatCode for other code to read, while denial and cancel show toasts. Every other
 * response type is treated as a share result and always produces a toast.
 */
package com.daldadex.jiuding.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(this.getIntent(), this);
		finish();
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A redelivered intent goes through the same api instance.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		// Request type 6 only shows a fixed toast; all other requests are ignored.
		case 6:
			Toast.makeText(this, "sss", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 类型 1 为登录授权回调，其余为分享回调
	@Override
	public void onResp(BaseResp resp) {
		// In the login branch, codes other than the three listed are dropped without a toast,
		// while the share branch's default shows share_err.
		if (resp.getType() == 1) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					showToast(getString(R.string.login_auth_denied));
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					showToast(getString(R.string.login_user_cancel));
					break;
				case BaseResp.ErrCode.ERR_OK:
					// 保存授权 code
					AppConfig.weChatCode = ((SendAuth.Resp) resp).code;
					break;
				default:
					break;
			}
		} else {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					showToast(getString(R.string.share_fail));
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					showToast(getString(R.string.share_can));
					break;
				case BaseResp.ErrCode.ERR_OK:
					showToast(getString(R.string.share_suc));
					break;
				default:
					showToast(getString(R.string.share_err));
					break;
			}
		}
	}


}
