package com.daldadex.jiuding.ui;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Once the page is measured, gives the product page and the detail panel the page width and parks
 * the panel just right of the screen.
 */
class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ProductActivity activity;

    LayoutPreDrawListener(ProductActivity a) {
        activity = a;
    }

    @Override
    public boolean onPreDraw() {
        int width = activity.detailScroll.getWidth();
        if (width == 0) {
            return true;
        }
        activity.detailScroll.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.baseMargin = width;
        activity.maxOffset = width;
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) activity.detailScroll.getLayoutParams();
        RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) activity.detailHolder.getLayoutParams();
        scrollParams.width = width;
        holderParams.width = width;
        holderParams.leftMargin = width;
        activity.detailScroll.setLayoutParams(scrollParams);
        activity.detailHolder.setLayoutParams(holderParams);
        return true;
    }
}
