/*
 * Serializable product entry parsed from JSON. How the picture is handled depends on shopId.
 * Unlike ProductCard, the partner price is kept as the string read from the JSON.
 */
package com.daldadex.jiuding.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.state.ErrorMessages;

public class ProductItem implements Serializable {
    private Long productId;
    private String picture;
    private String name;
    private Long mkPrice;
    private String partnerPrice;

    public ProductItem(JSONObject jsonObject) throws JSONException {
        setProductId(jsonObject.getLong("productId"));

        // When shopId is 0, a non-empty productPic has its first character dropped and goes
        // through ErrorMessages.buildJdUrl, while an empty one stays "". Any other shopId keeps
        // productPic exactly as read. shopId is read only here and is not stored.
        if (jsonObject.getLong("shopId") == 0) {
            String pic = jsonObject.getString("productPic");
            if(!pic.equals(""))
                pic = ErrorMessages.buildJdUrl(pic.substring(1));
            setPicture(pic);
        }
        else setPicture(jsonObject.getString("productPic"));

        setName(jsonObject.getString("productName"));
        setMkPrice(jsonObject.getLong("mkPrice"));
        setPartnerPrice(jsonObject.getString("partnerPrice"));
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
        this.picture = picture;
    }

    public void setPartnerPrice(String partnerPrice) {
        this.partnerPrice = partnerPrice;
    }

    public String getPartnerPrice() {
        return partnerPrice;
    }
}
