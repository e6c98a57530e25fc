package com.daldadex.jiuding.model;

/**
 * Holder for one goods entry. Quantity is a primitive int, so it is never null and is not
 * range-checked; zero or negative values are stored as given.
 */
public class GoodsInfo {
    private String name;
    private String picture;
    private String link;
    private int quantity;
    private String remark;

    public GoodsInfo(String name, String picture, String link, int quantity, String remark) {
        setName(name);
        setPicture(picture);
        setLink(link);
        setQuantity(quantity);
        setRemark(remark);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
