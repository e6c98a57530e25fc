// Stand-in for xUtils' HttpUtils (the library can't be had): sends form/multipart POSTs and
// downloads files over HttpURLConnection, see HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {
    private final int connTimeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return HttpHandler.start(method.name(), url, params, null, connTimeout, callBack);
    }

    /** The result is the written File. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return HttpHandler.start("GET", url, null, new File(target), connTimeout, callBack);
    }
}
