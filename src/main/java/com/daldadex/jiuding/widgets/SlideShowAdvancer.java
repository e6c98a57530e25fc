/*
 * Moves the shared ViewPager to the page after SlideShowView.currentItem, holding the pager's
 * monitor while it does so.
 */
package com.daldadex.jiuding.widgets;

class SlideShowAdvancer implements Runnable {
	final SlideShowView slideShowView;
	SlideShowAdvancer(SlideShowView host) {
		slideShowView = host;
	}
	@Override
	public void run() {
		synchronized (slideShowView.viewPager) {
			slideShowView.viewPager.setCurrentItem(slideShowView.currentItem + 1);
		}
	}

}
