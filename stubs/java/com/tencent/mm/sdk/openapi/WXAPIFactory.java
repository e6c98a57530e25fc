// Stand-in for the WeChat open SDK's WXAPIFactory (the SDK can't be had). There is no WeChat app:
// sendReq accepts a request and nothing more. An answer comes only as WeChat gives it, by starting
// the app's wxapi.WXEntryActivity / WXPayEntryActivity with an Intent; handleIntent turns its extras
// (BaseResp.EXTRA_TYPE: 1 auth, 2 share, 5 pay; BaseResp.EXTRA_ERR_CODE; SendAuth.Resp.EXTRA_CODE)
// into the response and hands it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /** Test side: the last request an app handed to WeChat through sendReq. */
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(BaseResp.EXTRA_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(BaseResp.EXTRA_TYPE, 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(SendAuth.Resp.EXTRA_CODE);
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
