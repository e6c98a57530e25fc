// Stand-in for the multipart HTTP client library com.web.http (can't be had): sends through the
// xUtils stand-in (com.lidroid.xutils.HttpUtils), so the callback is an xUtils RequestCallBack.
package com.web.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.web.http.request.MultipartParams;
import com.web.http.request.method.HttpMethod;

public class MultipartHttpClient {

    public void send(HttpMethod method, String url, MultipartParams params, RequestCallBack callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.valueOf(method.name()), url, params, callBack);
    }
}
