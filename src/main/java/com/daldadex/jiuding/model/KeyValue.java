/*
 * Mutable pair of a string key and a string value. The constructor stores both through the setters
 * and accepts nulls without checks.
 */
package com.daldadex.jiuding.model;

public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        setKey(key);
        setValue(value);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
