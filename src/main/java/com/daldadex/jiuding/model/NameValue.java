/*
 * Mutable pair of a name string and a value string. It is filled through the setters at
 * construction and can be changed later, with no null checks.
 */
package com.daldadex.jiuding.model;

public class NameValue {
    private String name;
    private String value;

    public NameValue(String name, String value) {
        setName(name);
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
