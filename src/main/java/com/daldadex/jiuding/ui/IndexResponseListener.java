/*
 * Volley success listener that logs the raw city response under the index screen's tag and then
 * passes it to handleCityResponse.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Response;
import com.daldadex.jiuding.support.Logger;

class IndexResponseListener implements Response.Listener<String> {

    final IndexActivity activity;

    IndexResponseListener(IndexActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        Logger.log(IndexActivity.TAG,response);
        activity.handleCityResponse(response);
    }
}
