/*
 * Finishes a WeChat share that was waiting for its picture. On success it stores the loaded bitmap
 * in the content, and on error it stores a bundled drawable instead. It then calls shareToWeChat
 * again, which now skips loading because the image is set.
 */
package com.daldadex.jiuding.share;

import android.graphics.BitmapFactory;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.daldadex.jiuding.R;

class ImageLoadCallback implements ImageLoader.ImageListener {
    final ShareHelper helper;
    final ShareContent content;
    final Boolean toMoments;

    ImageLoadCallback(ShareHelper helper, ShareContent content, Boolean toMoments) {
        this.helper = helper;
        this.content = content;
        this.toMoments = toMoments;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        content.setImage(BitmapFactory.decodeResource(helper.context.getResources(), R.drawable.image11));
        helper.shareToWeChat(content, toMoments);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A null bitmap, as in the immediate callback for an uncached image, is ignored; the later
        // callback delivers the bitmap and continues the share.
        if (response.getBitmap() != null) {
            content.setImage(response.getBitmap());
            helper.shareToWeChat(content, toMoments);
        }
    }
}
