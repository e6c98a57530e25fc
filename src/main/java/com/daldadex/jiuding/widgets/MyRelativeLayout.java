/*
 * Lets a screen freeze touch input for a whole subtree with setLock, while the layout itself still
 * draws.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that, while locked, keeps touches from its children.
 */
public class MyRelativeLayout extends RelativeLayout {
    private boolean lock;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true steals the gesture from the children and hands it to this layout's own
        // onTouchEvent; when unlocked the normal RelativeLayout decision applies.
        return this.lock || super.onInterceptTouchEvent(event);
    }
}
