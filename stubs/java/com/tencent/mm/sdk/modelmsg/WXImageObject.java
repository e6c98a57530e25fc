// Stand-in for the WeChat open SDK's WXImageObject (the SDK can't be had). Nothing is sent
// anywhere, so the picture is not kept.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
