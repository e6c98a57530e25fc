/*
 * Models one product line of an order, built either from plain values or from a JSON object. The
 * JSON constructor reads productId, bn, mkPrice, productName, productPic and partnerPrice, takes
 * count when present, passes the separately supplied unitPrice string to the value constructor,
 * and then reads virtual and virtualName. The picture path is normalized into a full URL, and an
 * empty partnerPrice falls back to mkPrice.
 */
package com.daldadex.jiuding.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.state.ErrorMessages;

public class OrderProduct implements Serializable {

    /**
     * 产品id
     */
    private long productId;
    /**
     * 商品编号
     */
    private String bn;
    /**
     * 数量
     */
    private long count;

    /**
     * partnerPrice equals mkPrice whenever the source supplied an empty partner price.
     */
    private long mkPrice;

    private long partnerPrice;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 图片地址
     */
    private String productPic;

    /**
     * 商品虚拟类型
     */
    private int virtual;

    /**
     * 商品虚拟信息
     */
    private String virtualName;

    /**
     * 商品单价
     */
    private long unitPrice;

    public OrderProduct() {
    }

    /**
     * productId is unboxed on assignment, so null throws. unitPrice must be a decimal number string,
     * and so must partnerPrice unless it is empty.
     */
    public OrderProduct(Long productId, String bn,  long mkPrice, String productName,
                        String productPic, String partnerPrice, long count, String unitPrice) {
        this.productId = productId;
        this.productName = productName;
        this.mkPrice = mkPrice;
        this.count = count;
        // An empty string copies mkPrice, so mkPrice 1999 with "" gives partnerPrice 1999. A null
        // partnerPrice throws NullPointerException at equals.
        if(!partnerPrice.equals("")){
            this.partnerPrice = Long.parseLong(partnerPrice);
        }else{
            this.partnerPrice = mkPrice;
        }
        this.setProductPic(productPic);
        this.setBn(bn);
        this.unitPrice = Long.parseLong(unitPrice);
    }

    public OrderProduct(JSONObject jsonObject,String unitPrice) throws JSONException {
        // count is read with getInt, so it must fit in an int, and a missing count becomes 1. Each
        // of the other keys read here and below must exist, or JSONException is thrown.
        this(jsonObject.getLong("productId"), jsonObject.getString("bn"),
                jsonObject.getLong("mkPrice"), jsonObject.getString("productName"),
                jsonObject.getString("productPic"),jsonObject.getString("partnerPrice"),
                jsonObject.has("count") ? jsonObject.getInt("count") : 1,unitPrice);
        // These keys are read only after the delegating constructor has run, because this(...)
        // must be the first statement.
        int virtualType = jsonObject.getInt("virtual");
        String virtualName = jsonObject.getString("virtualName");
        this.setVirtual(virtualType);
        this.setVirtualName(virtualName);
    }

    public long getCount() {
        return count;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setMkPrice(long mkPrice) {
        this.mkPrice = mkPrice;
    }

    /**
     * Null or empty input gives "". A value containing :// is kept; otherwise the first character
     * is dropped and the rest goes to ErrorMessages.buildJdUrl.
     */
    public void setProductPic(String productPic) {
        if (productPic != null && !productPic.equals("") && productPic.length() > 0) {
            if (!productPic.contains("://")) {
                this.productPic = ErrorMessages.buildJdUrl(productPic.substring(1));
            } else {
                this.productPic = productPic;
            }
        } else {
            this.productPic = "";
        }
    }

    public long getMkPrice() {
        return mkPrice;
    }

    public void setVirtualName(String virtualName) {
        this.virtualName = virtualName;
    }

    public String getProductName() {
        return productName;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getProductPic() {
        return productPic;
    }

    public int getVirtual() {
        return virtual;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public String getVirtualName() {
        return virtualName;
    }

    public String getBn() {
        return bn;
    }

    public long getPartnerPrice() {
        return partnerPrice;
    }
}
