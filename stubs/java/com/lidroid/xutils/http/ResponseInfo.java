// Stand-in for xUtils' ResponseInfo (the library can't be had): `result` is the response body as
// a String for a send, the written File for a download.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public T result;
}
