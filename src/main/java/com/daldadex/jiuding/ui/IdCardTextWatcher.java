/*
 * Watches the ID-card field. Once the text is exactly 18 characters long, it posts an upper-cased
 * copy to the server with the merchant name, signature, buyer id and token. Any other length
 * disables the submit view.
 */
package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.volley.Request.Method;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.net.MapRequest;

import java.util.HashMap;
import java.util.Map;

class IdCardTextWatcher implements TextWatcher {

    final CertificationActivity activity;

    IdCardTextWatcher(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Upper-casing makes a trailing x and X send the same value, e.g. "...123x" goes out as
        // "...123X".
        String idcard = s.toString().toUpperCase();
        // a full ID card number has 18 characters
        if (18 == s.length()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("merchantName", AppConfig.signaturePrefix);
            params.put("sign", AppConfig.getRequestSignature());
            params.put("buyerId", activity.buyer.getUserId());
            params.put("token", activity.buyer.getToken());
            params.put("idcard", idcard);
            MapRequest request = new MapRequest(Method.POST,
                    "https://shop.example/mobileBuyer_idCardIsUsed.shtml", params, activity.responseListener,
                    activity.certificationErrorListener);
            // Replies go to the activity's responseListener or certificationErrorListener; the
            // false flag is passed on to sendRequest.
            activity.sendRequest(request, false);
        } else {
            activity.submitView.setEnabled(false);
        }

    }
}
