/*
 * Vertical scroll view that decides, for each gesture, whether to take touch events from its
 * children. It compares the horizontal and vertical travel summed since ACTION_DOWN.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private float horizontalDistance;
    private float lastX;
    private float lastY;
    private float verticalDistance;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            // Both distances restart with each gesture.
            case MotionEvent.ACTION_DOWN: {
                this.verticalDistance = 0f;
                this.horizontalDistance = 0f;
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                this.horizontalDistance += Math.abs(x - this.lastX);
                this.verticalDistance += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // leave mostly horizontal gestures to the children
                if(this.horizontalDistance > this.verticalDistance) {
                    return false;
                }
            }
        }

        // Reached on DOWN, on other actions, and on moves where vertical travel is at least the
        // horizontal travel. For example, moves of (5,2) then (1,6) give sums of 6 and 8: the
        // first move returns false, and the second lets ScrollView decide.
        return super.onInterceptTouchEvent(event);
    }
}
