// Stand-in for xUtils' HttpRequest.HttpMethod (library name scrambled to com.b.a.c.b.d in the app).
package com.b.a.c.b;

public enum d {
    POST
}
