// Stand-in for xUtils' RequestParams (library name scrambled to com.b.a.c.g in the app):
// body parameters; a file part makes the POST multipart/form-data.
package com.b.a.c;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class g {
    final List<String[]> texts = new ArrayList<String[]>();
    final List<Object[]> files = new ArrayList<Object[]>();

    /** addBodyParameter(name, value) */
    public void a(String name, String value) {
        texts.add(new String[] { name, value });
    }

    /** addBodyParameter(name, stream, length, fileName) */
    public void a(String name, InputStream stream, long length, String fileName) {
        files.add(new Object[] { name, stream, fileName });
    }
}
