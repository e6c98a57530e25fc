/*
 * Receives the WeChat Pay result after PayActivity sends its PayReq. The SDK passes the intent to
 * handleIntent, which calls onResp. onResp maps the error code to one of four recharge strings,
 * shows it in a toast and finishes. Unlike WXEntryActivity, this activity does not finish in
 * onCreate, so it stays open until a response arrives. Requests are ignored.
 */
package com.daldadex.jiuding.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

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

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(this.getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A redelivered intent goes through the same api instance and ends in onResp the same way.
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // Any error code other than the three listed falls to recharge_err.
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = getString(R.string.recharge_fail);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.recharge_can);
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = getString(R.string.recharge_suc);
                break;
            default:
                result = getString(R.string.recharge_err);
                break;
        }

        showToast(result);
        finish();
    }

}
