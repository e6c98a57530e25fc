/*
 * Builds a bill row from raw setter values. The price in hundredths becomes a yuan currency
 * string, the order, start and end times become labeled strings through DateUtil, and the picture
 * path is normalized into a full URL. Counts, billId and productId are stored unchanged and read
 * back through getters, while payType, deliveryType, sellerId and extraInfo are set but have no
 * getter.
 */
package com.daldadex.jiuding.entity;

import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DateUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * List-row model for a bill. The ids are kept as numbers, its times only as the *Text labels.
 */
public class OrderTimeline {

    private String bn;

    private String priceText;

    private String startTimeText;

    /**
     * goodsCount and refundCount start at 0 and are stored exactly as given.
     */
    private int goodsCount;

    private int refundCount;

    private String orderTimeText;

    private String endTimeText;

    /**
     * Ids and display strings other than the formatted texts start at 0 or empty. bn,
     * priceText and the time texts stay null until set.
     */
    private long billId = 0;

    private long productId = 0;

    private long sellerId = 0;

    private int payType = 0;

    private int deliveryType = 0;

    private String extraInfo = "";

    private String productName = "";

    private String picUrl = "";

    public String getBn() {
        return bn;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public long getBillId() {
        return billId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPicUrl(String picUrl) {
        // Null or empty input gives "". A value containing :// stays unchanged. Otherwise the
        // first character is removed and the remainder goes to ErrorMessages.buildJdUrl, so such
        // paths are expected to carry one leading character to strip.
        if (picUrl != null && picUrl != "" && picUrl.length() > 0) {
            if (!picUrl.contains("://")) {
                this.picUrl = ErrorMessages.buildJdUrl(picUrl.substring(1));
            } else {
                this.picUrl = picUrl;
            }
        } else {
            this.picUrl = "";
        }
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * The long is in hundredths: 250 becomes 2.5 and is shown as a two-decimal currency amount.
     * Only that text is kept, and getPriceText returns it.
     */
    public void setPriceText(long totalPrice) {
        BigDecimal priceDecimal = new BigDecimal((double) totalPrice / 100);
        this.priceText = NumberFormat.getCurrencyInstance(Locale.CHINA).
                format(priceDecimal);

    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setOrderTimeText(long orderTime) {
        // Stores only the prefixed label.
        this.orderTimeText = MessageFormat.format("下单时间：{0}", DateUtil.formatDateTime(orderTime));

    }

    public int getRefundCount() {
        return refundCount;
    }

    /**
     * Follows the order-time pattern with the 起始时间 label; setEndTimeText does the same with 结束时间.
     */
    public void setStartTimeText(long startTime) {
        this.startTimeText = MessageFormat.format("起始时间：{0}", DateUtil.formatDateTime(startTime));

    }

    public String getOrderTimeText() {
        return orderTimeText;
    }

    public void setEndTimeText(long endTime) {
        this.endTimeText = MessageFormat.format("结束时间：{0}", DateUtil.formatDateTime(endTime));

    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public String getProductName() {
        return productName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
