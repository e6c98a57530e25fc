// Stand-in for the Baidu location SDK's BDLocation (the SDK can't be had; getters scrambled in the
// app): a fix with the values a test gives. k() is the city the app shows; j() and l() it keeps
// beside it (province and district); i() and m() it only writes to its location log.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final String province;
    private final String district;
    private final String i;
    private final String m;

    public BDLocation(String city, String province, String district, String i, String m) {
        this.city = city;
        this.province = province;
        this.district = district;
        this.i = i;
        this.m = m;
    }

    public String k() {
        return city;
    }

    public String j() {
        return province;
    }

    public String l() {
        return district;
    }

    public String i() {
        return i;
    }

    public String m() {
        return m;
    }
}
