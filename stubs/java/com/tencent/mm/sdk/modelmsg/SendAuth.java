// Stand-in for the WeChat open SDK's SendAuth (the SDK can't be had): the login request and answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        /** Intent extra holding the auth code (see WXAPIFactory). */
        public static final String EXTRA_CODE = "stand-in.auth.code";

        public String code;

        public int getType() {
            return 1;
        }
    }
}
