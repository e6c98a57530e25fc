// Stand-in for xUtils' HttpException (the library can't be had).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
