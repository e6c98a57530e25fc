/*
 * After the logout request succeeds, wipes the saved user info and resets the login and
 * cart-loaded flags; the response body is ignored.
 */
package com.daldadex.jiuding.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.daldadex.jiuding.state.AppState;

class IndexLogoutResponseListener implements Response.Listener<String> {

    final IndexActivity activity;

    IndexLogoutResponseListener(IndexActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        SharedPreferences.Editor editor =
                activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.clear();
        // apply writes the cleared preferences in the background, so the call returns before the
        // data reaches disk.
        editor.apply();
        AppState.loggedIn = false;
        AppState.cartLoaded = false;
    }
}
