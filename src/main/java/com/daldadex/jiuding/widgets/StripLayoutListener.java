/*
 * One-shot global layout listener that scrolls the tab strip to the pager's current item with zero
 * offset once layout has happened.
 */
package com.daldadex.jiuding.widgets;

import android.view.ViewTreeObserver;

class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final PagerSlidingTabStrip strip;
	
	StripLayoutListener(PagerSlidingTabStrip strip){
		this.strip = strip;
	}
	
	@Override
	public void onGlobalLayout() {

		// Removing itself first means later layout passes do not scroll the strip again.
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		strip.currentPosition = strip.pager.getCurrentItem();
		strip.scrollToChild(strip.currentPosition, 0);
	
	}

}
