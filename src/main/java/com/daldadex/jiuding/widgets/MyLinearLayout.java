/*
 * Linear layout that feeds every touch event to a gesture detector and reports each ACTION_UP to a
 * DragCallback. Interception follows the travel summed since ACTION_DOWN. Mostly vertical moves
 * stay with the children; other events are intercepted whenever the detector reported that it
 * consumed the event.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    /**
     * Cleared on each touch event that reaches this layout's own onTouchEvent.
     */
    boolean clickHandled;
    private GestureDetector gestureDetector;
    /**
     * Holds the detector's result for the event being dispatched, and is read back by
     * onInterceptTouchEvent for that same event.
     */
    private boolean gestureConsumed;
    private float lastX;
    private float lastY;
    private float verticalDistance;
    private float horizontalDistance;
    public DragCallback dragCallback;

    public MyLinearLayout(Context context) {
        super(context);
        this.clickHandled = false;
        this.gestureDetector = new GestureDetector(new LayoutGestureListener(this));
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clickHandled = false;
        this.gestureDetector = new GestureDetector(new LayoutGestureListener(this));
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event before the children do. The callback must be set through
        // setOnScrollListener before the first ACTION_UP arrives.
        this.gestureConsumed = this.gestureDetector.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.dragCallback.onRelease();
        }

        return super.dispatchTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.verticalDistance = 0f;
                this.horizontalDistance = 0f;
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            }
            // Travel is summed since the last ACTION_DOWN.
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                this.horizontalDistance += Math.abs(x - this.lastX);
                this.verticalDistance += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // leave mostly vertical gestures to the children
                if(this.verticalDistance > this.horizontalDistance) {
                    return false;
                }
                else {
                    break;
                }
            }
        }

        // The superclass result is ignored; the detector's answer from dispatch decides
        // interception.
        super.onInterceptTouchEvent(event);
        return this.gestureConsumed;
    }

    public boolean onTouchEvent(MotionEvent event) {
        this.clickHandled = false;
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(DragCallback listener) {
        this.dragCallback = listener;
    }
}
