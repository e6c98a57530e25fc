/*
 * Two callbacks: onDrag takes a horizontal float offset, and onRelease takes no arguments.
 */
package com.daldadex.jiuding.widgets;

public interface DragCallback {
	
	void onDrag(float offsetX);
	
	void onRelease();

}
