/*
 * Holds one order for display. Most setters copy a raw value into a field that has no getter. The
 * fields with getters are mostly display texts built by their setters: order number, quantity,
 * receiver, address, payment and shipping number get fixed Chinese labels through MessageFormat,
 * prices in hundredths become yuan currency strings, the deal time is formatted by DateUtil and
 * the status code is mapped to a label. Fields with initializers hold 0 or empty until set, while
 * the text fields without one start as null, so a getter called before its setter returns null.
 */
package com.daldadex.jiuding.entity;

import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class OrderDetail implements Serializable {
    /**
     * The raw fee fields are independent of the formatted texts. For example, setTotalFee does not
     * change totalPrice, which only setTotalPriceText fills.
     */
    private long buyerId = 0;
    private long sellerId = 0;
    private long orderId = 0;
    private long shopId = 0;
    private long totalFee = 0;
    private String bn = "";
    private String productName = "";
    private String goodsPic = "";
    private String goodsPicUrl = "";
    private long discountFee = 0;
    private String receiverName = "";
    private String receiverNameText = "";
    private int buyerLevel = 0;
    private int sellerLevel = 0;
    private String addressText = "";
    private String cityText = "";
    private String receiverPhone = "";
    private String buyerMessage = "";
    private String sellerRemark = "";
    private int payType = 0;
    private String invoiceHead = "";
    private String invoiceContent = "";
    private String couponCode = "";
    private String giftCard = "";
    private String giftMessage = "";
    private String cancelReason = "";
    private int virtual = 0;
    private int deliveryType = 0;
    private long createTime = 0;
    private long updateTime = 0;
    private int goodsType = 0;
    private int goodsCategory = 0;
    private long refundFee = 0;
    private long expressFee = 0;
    private long couponFee = 0;
    private long paidFee = 0;
    private long bonusPoints = 0;
    private String statusNote = "";
    private long shipTime = 0;
    private long confirmTime = 0;
    private long closeTime = 0;
    private long refundTime = 0;
    private String shopName = "";
    private int refundCount = 0;
    private long goodsCount = 0;
    private int commentCount = 0;
    private String channel = "";
    private String platform = "";
    private int version = 0;
    private String deliveryCompanyCode = "";
    private String deliveryMethod = "";
    private String attachmentUrl = "";
    private String signature = "";
    private int deliveryDays = 0;
    private int refundStatus = 0;
    private int commentStatus = 0;
    private int evaluateStatus = 0;
    private int source = 0;
    private String settleNo = "";
    private int weight = 0;
    /**
     * These display strings have no initializer and stay null until their own setters run.
     */
    private String shippingNoText;
    private String totalPrice;
    private String quantityText;
    private String paymentText;
    private String dealTimeText;
    private String statusText;
    private String orderNoText;
    private String expressCompany;
    private String logisticsPhone;

    public String getOrderNoText() {
        return orderNoText;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Only the labeled text is stored; orderId is set separately through setOrderId.
     */
    public void setOrderNoText(long orderNo) {
        // A String argument is inserted unchanged, so the number shows without grouping.
        orderNoText = MessageFormat.format("订单号：{0}", String.valueOf(orderNo));
    }

    /**
     * The Long argument is unboxed on assignment, so null throws NullPointerException.
     */
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getBn() {
        return bn;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    /**
     * Unlike setOrderNoText, the int is passed as a number, so MessageFormat applies the default
     * locale's number style. In a locale that groups digits with commas, 1234 shows as 1,234.
     */
    public void setQuantityText(int quantity) {
        this.quantityText = MessageFormat.format("数量：{0}", quantity);
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Null or empty input clears the field to "". A value containing :// is kept as is; otherwise
     * its first character is dropped and the rest goes to ErrorMessages.buildJdUrl.
     */
    public void setGoodsPicUrl(String goodsPicUrl) {
        if (goodsPicUrl != null && goodsPicUrl != "" && goodsPicUrl.length() > 0) {
            if(!goodsPicUrl.contains("://")){
                this.goodsPicUrl = ErrorMessages.buildJdUrl(goodsPicUrl.substring(1));
            }else {
                this.goodsPicUrl = goodsPicUrl;
            }
        }else {
            this.goodsPicUrl = "";
        }
    }

    public String getReceiverNameText() {
        return receiverNameText;
    }

    public void setStatusText(int orderStatus) {
        // Maps codes 2 to 6 to labels. Any other code, including 0 and 1, gets the reserved label.
        // Only the text changes; the status code itself is not kept.
        switch (orderStatus) {
            case 2:
                this.statusText = "待发货";
                break;
            case 3:
                this.statusText = "待收货";
                break;
            case 4:
                this.statusText = "已成功";
                break;
            case 5:
                this.statusText = "已退款";
                break;
            case 6:
                this.statusText = "预约状态";
                break;
            default:
                this.statusText = "预留";
        }
    }

    public void setDiscountFee(long discountFee) {
        this.discountFee = discountFee;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setReceiverNameText(String receiverNameText) {
        // The label has no separator, so X becomes 收货人X, and a null argument is written as the
        // text null.
        this.receiverNameText = MessageFormat.format("收货人{0}", receiverNameText);
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setAddressText(String addressText) {
        // The argument is appended directly after the 地址 label, with no separator.
        this.addressText = MessageFormat.format("地址{0}", addressText);
    }

    /**
     * payType is the only raw int code in this class that has both a setter and a getter.
     */
    public int getPayType() {
        return payType;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    /**
     * Divides by 100 as a double before building the BigDecimal, so 12345 becomes 123.45. The
     * BigDecimal keeps that double's exact binary value, and the currency formatter rounds it to
     * two decimals.
     */
    public void setTotalPriceText(long totalPrice) {
        BigDecimal priceDecimal = new BigDecimal((double) totalPrice / 100);
        this.totalPrice = NumberFormat.getCurrencyInstance(Locale.CHINA).
                format(priceDecimal);
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Uses the same conversion as setTotalPriceText and then puts the currency string after the 实付
     * label, so 5000 shows as the label followed by the currency form of 50.00.
     */
    public void setPaymentText(long amount) {
        BigDecimal priceDecimal = new BigDecimal((double) amount / 100);
        this.paymentText = MessageFormat.format("实付：{0}",
                NumberFormat.getCurrencyInstance(Locale.CHINA).
                        format(priceDecimal));
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getQuantityText() {
        return quantityText;
    }

    /**
     * The raw deal time is not kept; only the labeled string from DateUtil.formatDateTime is
     * stored.
     */
    public void setDealTimeText(long dealTime) {
        this.dealTimeText = MessageFormat.format("成交时间：{0}", DateUtil.formatDateTime(dealTime));
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public void setPaidFee(long paidFee) {
        this.paidFee = paidFee;
    }

    public void setSellerRemark(String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public String getDealTimeText() {
        return dealTimeText;
    }

    public void setShipTime(long shipTime) {
        this.shipTime = shipTime;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getShippingNoText() {
        return shippingNoText;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public void setGiftCard(String giftCard) {
        this.giftCard = giftCard;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Stored unchanged, unlike the shipping number, which gets a label.
     */
    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    /**
     * getShippingNoText returns the label together with the number, never the bare number.
     */
    public void setShippingNoText(String shippingNoText) {
        this.shippingNoText = MessageFormat.format("运单号：{0}", shippingNoText);
    }

    public void setLogisticsPhone(String logisticsPhone) {
        this.logisticsPhone = logisticsPhone;
    }

    public void setDeliveryCompanyCode(String deliveryCompanyCode) {
        this.deliveryCompanyCode = deliveryCompanyCode;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }
}
