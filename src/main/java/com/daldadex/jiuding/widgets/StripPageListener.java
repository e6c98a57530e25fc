/*
 * Page listener that keeps a PagerSlidingTabStrip in step with its ViewPager: it records the
 * selected and scrolling positions, scrolls and redraws the strip, and forwards each of the three
 * events to the strip's pageListener when one is set.
 */
package com.daldadex.jiuding.widgets;

import android.support.v4.view.ViewPager;

class StripPageListener implements ViewPager.OnPageChangeListener {
	

	final PagerSlidingTabStrip strip;
	

	StripPageListener(PagerSlidingTabStrip strip) {
		this.strip = strip; 
	}


	@Override
	public void onPageSelected(int position) {
		// selectedPosition feeds updateTabStyles, while currentPosition and positionOffset are
		// tracked separately during scrolling.
		strip.selectedPosition = position;
		strip.updateTabStyles();
		if (strip.pageListener != null) {
			strip.pageListener.onPageSelected(position);
		}
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		strip.currentPosition = position;
		strip.positionOffset = positionOffset;

		// The offset is that fraction of the current tab's width: a 200 px tab at positionOffset
		// 0.25 gives xOffset 50.
		int xOffset = (int) (strip.tabsContainer.getChildAt(position).getWidth() * positionOffset);
		strip.scrollToChild(position, xOffset);
		// Redraws the strip so that drawing which reads positionOffset follows the swipe.
		strip.invalidate();
		
		if (strip.pageListener != null) {
			strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		
		// When idle the strip snaps to the pager's current tab with no partial offset.
		if (state == ViewPager.SCROLL_STATE_IDLE){
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}
		
		if (strip.pageListener != null) {
			strip.pageListener.onPageScrollStateChanged(state);
		}
	}
	

}
