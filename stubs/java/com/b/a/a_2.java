// Stand-in for xUtils' HttpUtils (library name scrambled to com.b.a.a_2 in the app; the library can't be had):
// sends form/multipart POSTs and downloads files over HttpURLConnection, see com.b.a.c.c_2.
package com.b.a;

import com.b.a.c.c_2;
import com.b.a.c.g;

import java.io.File;

public class a_2 {
    private final int connTimeout;

    public a_2() {
        this(15 * 1000);
    }

    public a_2(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /** send(method, url, params, callback) */
    public c_2 a(com.b.a.c.b.d method, String url, g params, com.b.a.c.a.d callBack) {
        return c_2.start(method.name(), url, params, null, connTimeout, callBack);
    }

    /** download(url, target, callback): the result is the written File */
    public c_2 a(String url, String target, com.b.a.c.a.d callBack) {
        return c_2.start("GET", url, null, new File(target), connTimeout, callBack);
    }
}
