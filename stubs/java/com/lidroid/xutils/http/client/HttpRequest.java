// Stand-in for xUtils' HttpRequest (the library can't be had): only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
