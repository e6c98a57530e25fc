package com.daldadex.jiuding.entity;

/**
 * 个人资料
 *
 */
public class BuyerInfo {

    /**
     * memberLevel is a String and memberLevel2 an int; both are filled only through the
     * eight-argument constructor.
     */
    private String memberLevel;
    private int memberLevel2;
    private String realname;
    private String idcard; // 身份证
    private int sex; // 性别
    private String buyerEmail; // 邮件
    private String buyerTel; // 手机号
    private String nickname; // 昵称
    private int buyerType; // 会员类型
    private String area;
    private int authenticate = 0;
    private String qq;

    public BuyerInfo() {

    }

    /**
     * Only eight fields are set here, in this argument order. buyerEmail, nickname, buyerType and
     * area stay null or 0, and toString prints them as null and 0.
     */
    public BuyerInfo(int sex,  String memberLevel, int authenticate, String qq, String realName, int memberLevel2, String idcard, String buyerTel) {

        this.sex = sex;
        this.memberLevel = memberLevel;
        this.authenticate = authenticate;
        this.qq = qq;
        this.realname = realName;
        this.memberLevel2 = memberLevel2;
        this.idcard = idcard;
        this.buyerTel = buyerTel;
    }

    public int getMemberLevel() {
        return memberLevel2;
    }

    public String getBuyerName() {
        return memberLevel;
    }

    public int getSex() {
        return sex;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public String getQq() {
        return qq;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    @Override
    public String toString() {
        return "BuyerInfo{" + "buyerName='" + memberLevel + '\'' + ", buyerType=" + buyerType + ", sex=" + sex + ", authenticate=" + authenticate + ", nickname='" + nickname + '\'' + ", buyerEmail='" + buyerEmail + '\'' + ", qq='" + qq + '\'' + ", realname='" + realname + '\'' + ", idcard='" + idcard + '\'' + ", buyerTel='" + buyerTel + '\'' + ", area='" + area + '\'' + '}';
    }
}
