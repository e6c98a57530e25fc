package com.daldadex.jiuding.entity;

public class ProductSummary {
    private String name;

    private String code;

    private int logoRes;

    private int sortIndex;

    private String phone;

    /**
     * Argument order differs from field order: the phone comes second and the code third. Both
     * are Strings, so swapping them still compiles.
     */
    public ProductSummary(String name, String phone, String code, int logoRes, int sortIndex) {
        this.name = name;
        this.code = code;
        this.logoRes = logoRes;
        this.sortIndex = sortIndex;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
