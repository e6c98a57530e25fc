package com.daldadex.jiuding.model;

/**
 * A phone contact: display name and digits-only mobile number.
 */
public class ContactItem {
    private String name;
    private String phone;

    public ContactItem(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
