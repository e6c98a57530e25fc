/*
 * Receives QQ share results for ShareHelper. Each outcome shows a localized toast through
 * helper.showMessage, and completion and errors are also logged under the ShareEvent tag.
 */
package com.daldadex.jiuding.share;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareListener implements IUiListener {
    final ShareHelper helper;

    ShareListener(ShareHelper helper) { this.helper = helper; }

    @Override
    public void onComplete(Object response) {
        // If the SDK passes a null response, calling toString on it throws NullPointerException.
        Logger.debug("ShareEvent", "onComplete: " + response.toString());
        System.out.println("分享成功");
        helper.showMessage(this.helper.context.getString(R.string.share_suc));
    }

    @Override
    public void onError(UiError error) {
        Logger.debug("ShareEvent", "onError: " + error.errorMessage);
        helper.showMessage(this.helper.context.getString(R.string.share_fail));
    }

    @Override
    public void onCancel() { helper.showMessage(this.helper.context.getString(R.string.share_can)); }

}
