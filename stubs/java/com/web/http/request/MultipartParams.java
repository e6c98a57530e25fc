// Stand-in for com.web.http's request parameters (library can't be had): the xUtils stand-in's
// RequestParams (com.lidroid.xutils.http.RequestParams) under the put names.
package com.web.http.request;

import java.io.InputStream;

public class MultipartParams extends com.lidroid.xutils.http.RequestParams {

    public void put(String name, String value) {
        addBodyParameter(name, value);
    }

    public void put(String name, InputStream stream, long length, String fileName) {
        addBodyParameter(name, stream, length, fileName);
    }
}
