/*
 * Fresco listener for the splash image. A final image with info starts the splash animation, while
 * a null info or a failure sends the user straight to goHome.
 */
package com.daldadex.jiuding.ui;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.daldadex.jiuding.support.Logger;

class SplashImageListener extends BaseControllerListener<ImageInfo> {

    final SplashActivity activity;

    SplashImageListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate images are ignored; only the final or failed load decides the next step.
     */
    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        Logger.info(SplashActivity.TAG, "id=" + id);
        // A null ImageInfo counts as no image, so the splash animation is skipped.
        if (imageInfo == null) {
            activity.goHome();
        } else {
            activity.startSplashAnimation();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        Logger.error(SplashActivity.TAG, "id", throwable);
        activity.goHome();
    }

}
