/*
 * Translates numeric error codes into Chinese messages for display, grouped by range, with every
 * unlisted code falling back to a generic unknown-error message; buildJdUrl separately builds a
 * shop address from a relative path.
 */
package com.daldadex.jiuding.state;

public class ErrorMessages {
    public static String getErrorMessage(int errorCode) {
        String msg;
        switch (errorCode) {
            // Codes 2 and 3 cover server maintenance and a client version too old for the
            // requested feature.
            case 2:
                msg = "系统维护，请稍后再试";
                break;
            case 3:
                msg = "版本过低需要更新版本才能使用当前功能";
                break;
            // The 101 to 109 range covers bad parameters, wrong password, missing referrer or
            // account, email problems, removed products, login timeout and rate limiting.
            case 101:
                msg = "参数不正确！";
                break;
            case 102:
                msg = "密码不正确";
                break;
            case 103:
                msg = "推荐人账号不存在";
                break;
            case 104:
                msg = "邮箱格式不正确";
                break;
            case 105:
                msg = "邮箱已被使用";
                break;
            case 106:
                msg = "帐号不存在";
                break;
            case 107:
                msg = "产品不存在或已下架";
                break;
            case 108:
                msg = "登录超时，请重新登录";
                break;
            case 109:
                msg = "操作频繁，请稍后再试";
                break;

            // The 2xx range covers wallet balance, recharge, real-name verification and
            // purchase-rule limits; 301 is a data parsing error and 500 a busy network.
            case 201:
                msg = "钱包余额不足";
                break;
            case 202:
                msg = "仅限本账号充值";
                break;
            case 203:
                msg = "未实名认证";
                break;
            case 204:
                msg = "单个VS账号购买数量不能超过三个";
                break;
            case 205:
                msg = "账号类型不符合活动规则";
                break;
            case 301:
                msg = "数据解析错误";
                break;
            case 500:
                msg = "网络繁忙，请稍后再试";
                break;

            // The 901 to 914 range covers identity number, blacklisting, incomplete data, username
            // and payment password rules, and phone binding and verification limits.
            case 901:
                msg = "身份证号错误";
                break;
            case 902:
                msg = "帐号被拉黑";
                break;
            case 903:
                msg = "信息不完整";
                break;
            case 904:
                msg = "密码不能和用户名相同";
                break;
            case 905:
                msg = "用户名已被使用";
                break;
            case 906:
                msg = "支付密码不能与密码相同";
                break;
            case 907:
                msg = "已设置过支付密码，请登录电脑修改";
                break;
            case 908:
                msg = "手机号已被其它账号绑定过";
                break;
            case 909:
                msg = "请输入正确的手机号码";
                break;
            case 910:
                msg = "当天验证手机不能超过3次，请明天再来";
                break;
            case 911:
                msg = "该账号已经绑定过手机号了，需在PC端解绑";
                break;
            case 912:
                msg = "验证码不正确";
                break;
            case 913:
                msg = "正在审核中...";
                break;
            case 914:
                msg = "您已实名认证";
                break;

            // 920 to 924 cover an incorrect number, shipping addresses, bills and the payment
            // password.
            case 920:
                msg = "号码不正确";
                break;
            case 921:
                msg = "收货地址不存在";
                break;
            case 922:
                msg = "买单不存在";
                break;
            case 923:
                msg = "支付密码错误";
                break;
            case 924:
                msg = "未开通支付密码";
                break;

            // The 93x codes cover direct purchase of virtual goods and an empty or full cart; 940
            // is a product not found and 950 the address limit.
            case 930:
                msg = "虚拟商品直接购买";
                break;
            case 931:
                msg = "购物车是空的";
                break;
            case 932:
                msg = "您的购物车已满，请先结账";
                break;

            case 940:
                msg = "没有找到商品";
                break;

            case 950:
                msg = "收货地址数量达到上限";
                break;

            // 960 to 962 restrict welfare claims to buyer partners or VS accounts and to once per
            // day; 970 means partner review is pending.
            case 960:
                msg = "本福利只有买方合伙人有资格领取";
                break;
            case 961:
                msg = "本福利只有VS账号有资格领取";
                break;
            case 962:
                msg = "今天已经领取过本福利了";
                break;
            case 970:
                msg = "合伙人正在审核当中";
                break;

            default:
                msg = "发生未知错误~";
                break;
        }
        return msg;
    }

    public static String buildJdUrl(String jdUri) {
        // The relative path is appended as is, so "item/1" yields the base plus "item/1", while
        // "/item/1" gives a double slash.
        return "http://shop.example/" + jdUri;
    }
}
