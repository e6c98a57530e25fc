/*
 * Handles a buy tap on the unfinished welfare list. It checks the position and blocks disabled
 * items with a fixed error message. Otherwise it posts the common params, plus token and buyer id
 * when logged in, to a URL built from the task id.
 */
package com.daldadex.jiuding.ui;

import com.android.volley.Request.Method;
import com.daldadex.jiuding.adapter.WelfareListener;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.model.Welfare;
import com.daldadex.jiuding.net.MapRequest;

import java.util.Map;

class WelfareSelectListener implements WelfareListener {

    final WelfareActivity activity;

    WelfareSelectListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyClick(int position) {
        // A position at or past the list size, e.g. position 3 with size 3, means the list no
        // longer matches the adapter; the toast and the refresh bring the view back in line.
        if (activity.unfinishedList.size() <= position) {
            activity.showToast("数据异常");
            activity.welfareAdapter.notifyDataSetChanged();
            return;
        }
        // currentPosition is stored before the disabled check, so it changes even when no request
        // is sent.
        activity.currentPosition = position;
        Welfare welfare = (Welfare) activity.unfinishedList.get(position);
        if (welfare.isDisabled()) {
            activity.showToast(ErrorMessages.getErrorMessage(962));
        } else {
            Map<String, String> params = activity.getCommonParams();
            if (activity.isLoggedIn()) {
                UserInfo userInfo = activity.getUserInfo();
                params.put("token", userInfo.getToken());
                params.put("buyerId", userInfo.getUserId());
            }
            // The request is kept on activity.request before sending; replies go to
            // welfareUpdateListener or errorListener.
            activity.request = new MapRequest(Method.POST,
                    ErrorMessages.buildJdUrl(welfare.getTaskId()),
                    params,
                    activity.welfareUpdateListener,
                    activity.errorListener);
            activity.sendRequest(activity.request);
        }
    }

}
