// Stand-in for the Baidu location SDK's BDLocation (the SDK can't be had): a fix with the values a
// test gives. getCity() is the city the app shows; getProvince() and getDistrict() it keeps beside
// it; i() and m(), whose scrambled names the app keeps, it only writes to its location log.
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

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String i() {
        return i;
    }

    public String m() {
        return m;
    }
}
