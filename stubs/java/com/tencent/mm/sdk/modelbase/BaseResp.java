// Stand-in for the WeChat open SDK's BaseResp (the SDK can't be had). The EXTRA_ keys name the
// Intent extras that IWXAPI.handleIntent reads (see WXAPIFactory).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static final String EXTRA_TYPE = "stand-in.resp.type";
    public static final String EXTRA_ERR_CODE = "stand-in.resp.errCode";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
