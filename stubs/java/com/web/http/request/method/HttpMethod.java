// Stand-in for com.web.http's request method (library can't be had).
package com.web.http.request.method;

public enum HttpMethod {
    POST
}
