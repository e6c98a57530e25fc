// Stand-in for the QQ open SDK's UserInfo (the SDK can't be had). There is no QQ: getUserInfo
// answers only with the user info a test gave through answerWith(JSONObject); otherwise nothing
// comes back.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
    private static JSONObject answer;

    /** Test side: the user info later requests answer with; null for none. */
    public static void answerWith(JSONObject userInfo) {
        answer = userInfo;
    }

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject info = answer;
        if (info != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() { listener.onComplete(info); }
            });
        }
    }
}
