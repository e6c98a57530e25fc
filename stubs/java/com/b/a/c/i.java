// Stand-in for xUtils' ResponseInfo (library name scrambled to com.b.a.c.i in the app):
// `a` is the result, the response body as a String for a send, the written File for a download.
package com.b.a.c;

public class i {
    public Object a;
}
