package com.daldadex.jiuding.model;

/**
 * Holder for one express history entry (a HistoryMail row). expressImg, the company's drawable
 * id, is a primitive int, so it is never null and is not range-checked.
 */
public class GoodsInfo {
    private String title;
    private String expressType;
    private String date;
    private int expressImg;
    private String expressNo;

    public GoodsInfo(String title, String expressType, String date, int expressImg, String expressNo) {
        setTitle(title);
        setExpressType(expressType);
        setDate(date);
        setExpressImg(expressImg);
        setExpressNo(expressNo);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getExpressImg() {
        return expressImg;
    }

    public void setExpressImg(int expressImg) {
        this.expressImg = expressImg;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }
}
