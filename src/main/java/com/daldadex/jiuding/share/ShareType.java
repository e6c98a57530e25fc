/*
 * Content kinds that ShareHelper.shareToWeChat switches on to choose the WeChat media object and
 * the transaction prefix.
 */
package com.daldadex.jiuding.share;

public enum ShareType {
    TEXT,
    WEBPAGE,
    IMG
}
