/*
 * Serializable holder that pairs an OrderProduct category with title, subtitle and detail text.
 * The constructor sends each value through its setter with no checks, so nulls are stored as they
 * are.
 */
package com.daldadex.jiuding.model;

import java.io.Serializable;

import com.daldadex.jiuding.entity.OrderProduct;

/**
 * Serializing an instance also serializes the category object, so writing fails with
 * NotSerializableException if that object's class does not implement Serializable.
 */
public class ItemInfo implements Serializable {
    private OrderProduct category;
    private String title;
    private String subtitle;
    private String detail;

    public ItemInfo(OrderProduct category, String title, String subtitle, String detail) {
        setCategory(category);
        setTitle(title);
        setSubtitle(subtitle);
        setDetail(detail);
    }

    public OrderProduct getCategory() {
        return category;
    }

    public void setCategory(OrderProduct category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
