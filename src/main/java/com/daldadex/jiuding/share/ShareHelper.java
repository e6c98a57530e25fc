/*
 * Sends share content to WeChat or QQ. onShareSelected maps a logo drawable id to a target and
 * calls shareToWeChat or shareToQq. A WeChat share without a bitmap first loads one from imageUrl
 * through a Volley ImageLoader backed by TwoLevelImageCache; ImageLoadCallback then re-enters
 * shareToWeChat. QQ outcomes return through ShareListener, which shows a toast via showMessage.
 * The context must be an Activity for QQ and a BaseActivity for toasts.
 */
package com.daldadex.jiuding.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.BitmapUtil;
import com.daldadex.jiuding.support.TwoLevelImageCache;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.ShareSelectListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareHelper implements ShareSelectListener {
    IWXAPI wxApi;
    Tencent qqApi;
    Context context;
    RequestQueue requestQueue;
    ImageLoader imageLoader;

    public ShareHelper(Context context) {
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(context);
        this.imageLoader = new ImageLoader(requestQueue, new TwoLevelImageCache(context));
        registerWeChat(context);
        registerQq(context);
    }

    private static String buildTransaction(final String type) {
        // The type prefix separates transaction kinds. For example, "webpage" at time 1000 gives
        // "webpage1000", and a null type gives just the millisecond time.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void registerWeChat(Context context) {
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void registerQq(Context context) {
        this.qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    private void shareToQq(ShareContent content, Boolean shareToZone) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getSummary());
        params.putString("imageUrl", content.getImageUrl());
        params.putString("targetUrl", content.getTargetUrl());

        // For Qzone, the imageUrl key is overwritten with a list holding the single URL, replacing
        // the string put above.
        if (shareToZone) {
            ArrayList<String> imagesList = new ArrayList<String>();
            imagesList.add(content.getImageUrl());
            params.putStringArrayList("imageUrl", imagesList);
            // The casts require context to be an Activity; otherwise they throw
            // ClassCastException.
            this.qqApi.shareToQzone((Activity) context, params, new ShareListener(this));
        } else {
            this.qqApi.shareToQQ((Activity) context, params, new ShareListener(this));
        }
    }

    /**
     * Casts context to BaseActivity. ShareListener calls this for every QQ outcome, so toasts need
     * that activity type.
     */
    void showMessage(String text) {
        ((BaseActivity)this.context).showToast(text);
    }

    /**
     * Implement from interface ShareSelectListener
     */
    @Override
    public void onShareSelected(ShareContent content, int platform) {
        // platform is compared with four logo drawable ids, and any other value does nothing.
        switch (platform) {
            case R.drawable.logo_wechatmoments:
                shareToWeChat(content, true);
                break;
            case R.drawable.logo_wechat:
                shareToWeChat(content, false);
                break;
            case R.drawable.logo_qq:
                shareToQq(content, false);
                break;
            case R.drawable.logo_qzone:
                shareToQq(content, true);
            default:
        }
    }

    public void shareToWeChat(ShareContent content, Boolean shareToMoments) {
        // Every type, including TEXT and WEBPAGE, waits here for a bitmap. The second call, from
        // ImageLoadCallback, passes this check because the image is then set.
        if (content.getImage() == null) {
            // Asynchronous call! Sharing continues in ImageLoadCallback
            imageLoader.get(content.getImageUrl(), new ImageLoadCallback(this, content, shareToMoments));
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        WXMediaMessage message = new WXMediaMessage();
        // A null type, as left by the no-argument ShareContent constructor, throws
        // NullPointerException here. The default branch leaves mediaObject and transaction unset.
        switch (content.getType()) {
            case TEXT:
                WXTextObject textObj = new WXTextObject(content.getSummary());
                message.mediaObject = textObj;
                req.transaction = buildTransaction("text");
                break;
            case WEBPAGE:
                WXWebpageObject webObj = new WXWebpageObject(content.getTargetUrl());
                message.mediaObject = webObj;
                req.transaction = buildTransaction("webpage");
                break;
            case IMG:
                WXImageObject imgObj = new WXImageObject(content.getImage());
                message.mediaObject = imgObj;
                req.transaction = buildTransaction("bmp");
                break;
            default:
        }
        message.title = content.getTitle();
        message.description = content.getTitle();
        if (content.getImage() != null) {
            // The thumbnail is scaled to 120 by 120 pixels, ignoring aspect ratio, before it is
            // encoded as PNG.
            Bitmap outputBmp = Bitmap.createScaledBitmap(content.getImage(), 120, 120, true);
            message.thumbData = BitmapUtil.toPngBytes(outputBmp, true);
        }
        req.message = message;
        // Moments uses the timeline scene; otherwise the message goes to a chat session.
        req.scene = shareToMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        this.wxApi.sendReq(req);
    }
}
