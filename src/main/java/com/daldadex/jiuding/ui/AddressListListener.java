/*
 * Volley success listener that hands the raw address-list response string to ReceiverActivity2 for
 * parsing.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;

class AddressListListener implements Response.Listener<String> {

    final ReceiverActivity2 activity;

    AddressListListener(ReceiverActivity2 a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.handleListResponse(response);
    }
}
