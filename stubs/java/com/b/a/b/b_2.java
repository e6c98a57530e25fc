// Stand-in for xUtils' HttpException (library name scrambled to com.b.a.b.b_2 in the app).
package com.b.a.b;

public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
