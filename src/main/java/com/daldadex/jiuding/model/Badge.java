package com.daldadex.jiuding.model;

public class Badge {
    private String label;
    private int count;

    /**
     * A null count throws NullPointerException when it is unboxed for the int setter.
     */
    public Badge(String label, Integer count) {
        setLabel(label);
        setCount(count);
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
