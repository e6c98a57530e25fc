package com.daldadex.jiuding.model;

public class Badge {
    private String label;
    private int iconRes;

    /**
     * A null iconRes throws NullPointerException when it is unboxed for the int setter.
     */
    public Badge(String label, Integer iconRes) {
        setLabel(label);
        setIconRes(iconRes);
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
