// Stand-in for the QQ open SDK's Tencent (the SDK can't be had). There is no QQ:
// login answers only with the identity a test gave through loginAs(...); otherwise nothing comes
// back. Shares are accepted and kept for the test to answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static JSONObject identity;
    /** Test side: the last share's params and listener; a test answers through the listener as QQ would. */
    public static Bundle lastShare;
    public static IUiListener lastShareListener;
    private String accessToken;
    private String openId;

    /** Test side: the identity later logins answer with; a null openId for none. */
    public static void loginAs(String openId, String accessToken, String expiresIn) throws JSONException {
        identity = openId == null ? null : new JSONObject().put("openid", openId)
                .put("access_token", accessToken).put("expires_in", expiresIn);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = identity;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() { listener.onComplete(answer); }
            });
        }
        return 0;
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        lastShareListener = listener;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        lastShareListener = listener;
    }
}
