/*
 * Holds a buyer's profile as read-only values: the eight-argument constructor fills sex, name,
 * authentication flag, QQ, real name, login type, ID card number and phone, and the getters return
 * them. Email, nickname, buyer type and area have no setter or constructor parameter, so they keep
 * their defaults and appear in toString only as null or 0.
 */
package com.daldadex.jiuding.entity;

/**
 * 个人资料
 *
 */
public class BuyerInfo {

    /**
     * buyerName is a String and loginType an int; both are filled only through the
     * eight-argument constructor.
     */
    private String buyerName;
    private int loginType;
    private String realname;
    private String idcard; // 身份证
    private int sex; // 性别
    private String buyerEmail; // 邮件
    private String buyerTel; // 手机号
    private String nickname; // 昵称
    private int buyerType; // 会员类型
    private String area;
    /**
     * authenticate stays 0 when the no-argument constructor is used.
     */
    private int authenticate = 0;
    private String qq;

    public BuyerInfo() {

    }

    /**
     * The argument order differs from the field order. Several arguments are adjacent Strings or
     * ints, so a swapped pair still compiles. The realName parameter is stored in realname.
     */
    public BuyerInfo(int sex,  String buyerName, int authenticate, String qq, String realName, int loginType, String idcard, String buyerTel) {

        this.sex = sex;
        this.buyerName = buyerName;
        this.authenticate = authenticate;
        this.qq = qq;
        this.realname = realName;
        this.loginType = loginType;
        this.idcard = idcard;
        this.buyerTel = buyerTel;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getBuyerName() {
        return buyerName;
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
        // loginType is not part of this string, although the other stored fields and the
        // default-only ones are.
        return "BuyerInfo{" + "buyerName='" + buyerName + '\'' + ", buyerType=" + buyerType + ", sex=" + sex + ", authenticate=" + authenticate + ", nickname='" + nickname + '\'' + ", buyerEmail='" + buyerEmail + '\'' + ", qq='" + qq + '\'' + ", realname='" + realname + '\'' + ", idcard='" + idcard + '\'' + ", buyerTel='" + buyerTel + '\'' + ", area='" + area + '\'' + '}';
    }
}
