/*
 * Volley listener for an add-to-cart request from ProductActivity. It hides loading, reads the
 * numeric success field and toasts the outcome.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

class CartCallback implements Response.Listener<String> {

    final ProductActivity activity;

    CartCallback(ProductActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissLoading();
        try {
            int successFlag = new JSONObject(response).getInt("success");
            // Only 1 means added; every other code is turned into text by ErrorMessages.
            if (successFlag == 1) {
                activity.showToast("加入购物车成功");
                AppState.cartLoaded = false;
            } else {
                activity.showToast(ErrorMessages.getErrorMessage(successFlag));
            }
        } catch (JSONException e) {
            // A body that isn't JSON or lacks success gets the message for code 301.
            activity.showToast(ErrorMessages.getErrorMessage(301));
        }
    }
}
