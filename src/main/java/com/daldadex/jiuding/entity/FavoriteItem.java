/*
 * Builds a display model for a favorited product. The six-argument constructor stores the id, code
 * and name, turns the price from hundredths into a yuan currency string, normalizes the picture
 * path into a full URL and formats the collect time as a labeled string. The getters then return
 * these ready-to-show strings; the no-argument constructor leaves every field at its default.
 */
package com.daldadex.jiuding.entity;

import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.support.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FavoriteItem implements Serializable {

    private long productId;

    private String productName;

    private String priceText;

    private String productCode;

    private String productPic;

    private String collectTime;

    /**
     * 构造函数
     *
     * @param productId   产品Id
     * @param productCode 产品编号
     * @param price       价格
     * @param productName 产品名称
     * @param productPic  产品图片
     */
    public FavoriteItem(long productId, String productCode, long price, String productName,
                        String productPic, long collectTime) {
        this.productId = productId;
        this.productName = productName;
        this.productCode = productCode;
        // price arrives in hundredths of a yuan, so 12345 becomes 123.45. It is then formatted
        // with the Chinese currency symbol, and the formatter rounds to two decimals.
        BigDecimal priceDecimal = new BigDecimal((double) price / 100);
        this.priceText = NumberFormat.getCurrencyInstance(Locale.CHINA).
                format(priceDecimal);
        // Logs the raw price next to the formatted text so the two can be compared.
        Logger.log("Product","货币格式化前:"+price);
        Logger.log("Product","货币格式化后:"+this.priceText);
        this.setProductPic(productPic);
        this.setCollectTime(collectTime);
    }

    public FavoriteItem() {
    }

    public long getProductId() {
        return productId;
    }

    public void setProductPic(String productPic) {
        if (productPic == null || productPic == "" || productPic.length() <= 0) {
            this.productPic = "";
        } else if (productPic.contains("http://")) {
            this.productPic = productPic;
        } else {
            this.productPic = ErrorMessages.buildJdUrl(productPic.substring(1));
        }

    }

    /**
     * Only the prefixed label built from DateUtil.formatDateTime is stored; the numeric time is
     * not kept.
     */
    public void setCollectTime(long collectTime) {
        this.collectTime = MessageFormat.format("收藏时间：{0}", DateUtil.formatDateTime(collectTime));
    }

    public String getPriceText() {
        return priceText;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCollectTime() {
        return collectTime;
    }
}
