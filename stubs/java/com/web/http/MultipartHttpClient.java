// Stand-in for the multipart HTTP client library com.web.http (can't be had): sends through the
// xUtils stand-in (com.b.a.a_2), so the callback is an xUtils RequestCallBack (com.b.a.c.a.d).
package com.web.http;

import com.b.a.a_2;
import com.web.http.request.MultipartParams;
import com.web.http.request.method.HttpMethod;

public class MultipartHttpClient {

    public void send(HttpMethod method, String url, MultipartParams params, com.b.a.c.a.d callBack) {
        new a_2().a(com.b.a.c.b.d.valueOf(method.name()), url, params, callBack);
    }
}
