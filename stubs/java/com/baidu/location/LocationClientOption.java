// Stand-in for the Baidu location SDK's LocationClientOption (the SDK can't be had). Its switches,
// whose setters keep the app's scrambled names a..g, change nothing here.
package com.baidu.location;

public class LocationClientOption {
    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }

    public void d(boolean on) {
    }

    public void e(boolean on) {
    }

    public void f(boolean on) {
    }

    public void g(boolean on) {
    }
}
