/*
 * Serializable product summary built from a JSON object. The id, name, market price and partner
 * price are copied directly. The picture goes through setPicture, which turns it into either an
 * empty string or a URL.
 */
package com.daldadex.jiuding.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.state.ErrorMessages;

public class ProductCard implements Serializable {
    private Long productId;
    private String picture;
    private String name;
    private Long mkPrice;
    private Long partnerPrice;

    public ProductCard(JSONObject jsonObject) throws JSONException {
        setProductId(jsonObject.getLong("productId"));
        setPicture(jsonObject.getString("productPic"));

        setName(jsonObject.getString("productName"));
        // getLong throws JSONException if a price key is missing or cannot be converted to a
        // number.
        setMkPrice(jsonObject.getLong("mkPrice"));
        setPartnerPrice(jsonObject.getLong("partnerPrice"));
    }

    public Long getMkPrice() {
        return mkPrice;
    }

    public void setMkPrice(Long mkPrice) {
        this.mkPrice = mkPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        // Null or empty input gives "". A value containing "://" is kept unchanged. Anything else
        // has its first character removed and is passed to ErrorMessages.buildJdUrl, so "/a.jpg"
        // becomes buildJdUrl("a.jpg").
        if (picture == null || picture == "" || picture.length() <= 0)
            this.picture = "";
        else
            this.picture = picture.contains("://") ? picture : ErrorMessages.buildJdUrl(picture.substring(1));
    }

    public void setPartnerPrice(Long partnerPrice) {
        this.partnerPrice = partnerPrice;
    }

    public Long getPartnerPrice() {
        return partnerPrice;
    }
}
