// Stand-in for xUtils' RequestParams (the library can't be had):
// body parameters; a file part makes the POST multipart/form-data.
package com.lidroid.xutils.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> texts = new ArrayList<String[]>();
    final List<Object[]> files = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        texts.add(new String[] { name, value });
    }

    public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
        files.add(new Object[] { name, stream, fileName });
    }
}
