// Stand-in for com.web.http's request parameters (library can't be had): the xUtils stand-in's
// RequestParams (com.b.a.c.g) under the put names.
package com.web.http.request;

import java.io.InputStream;

public class MultipartParams extends com.b.a.c.g {

    public void put(String name, String value) {
        a(name, value);
    }

    public void put(String name, InputStream stream, long length, String fileName) {
        a(name, stream, length, fileName);
    }
}
