/*
 * Gesture listener for a MyLinearLayout: onDown sets the layout's clickHandled to true, and
 * onScroll forwards distanceX to the layout's dragCallback only while clickHandled is false.
 */
package com.daldadex.jiuding.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LayoutGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final MyLinearLayout layout;
	
	LayoutGestureListener(MyLinearLayout layout){
		this.layout = layout;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {	
		layout.clickHandled = true;
		return super.onDown(e);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!layout.clickHandled) {
			layout.dragCallback.onDrag(distanceX);
		}
		// Ties count as horizontal: distanceX 5 with distanceY 5 falls through and returns true.
		if(Math.abs(distanceY) > Math.abs(distanceX)){
			// mostly vertical scrolls are not reported as handled
			return false;
		}
		return true;
	}
	
}
