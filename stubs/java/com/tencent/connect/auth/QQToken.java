// Stand-in for the QQ open SDK's QQToken (the SDK can't be had): the session that
// Tencent.getQQToken() hands to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
}
