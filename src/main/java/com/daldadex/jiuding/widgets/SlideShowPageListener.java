package com.daldadex.jiuding.widgets;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

/**
 * Keeps the dot indicators and auto-slide flags in step with the pager. Positions 0 and
 * adapter.getCount() - 1 are wrapped ends; dot i sits at dotViews index i - 1.
 */
class SlideShowPageListener implements ViewPager.OnPageChangeListener {
	final SlideShowView slideShowView;
	SlideShowPageListener(SlideShowView host) {
		slideShowView = host;
	}
	@Override
	public void onPageSelected(int arg0) {
		Logger.debug("SlideShowView", "onPageSelected: " + arg0);
		// Map a wrapped end onto its real page before clearing the old dot, or the index falls
		// outside dotViews.
		if (slideShowView.currentItem == 0) {
			slideShowView.currentItem = slideShowView.adapter.getCount() - 2;
		} else if (slideShowView.currentItem == slideShowView.adapter.getCount() - 1) {
			slideShowView.currentItem = 1;
		}
		((ImageView)slideShowView.dotViews.get(slideShowView.currentItem - 1)).setImageResource(R.drawable.dot_white);
		slideShowView.currentItem = arg0;
		// Same mapping for the new position: 0 lights the last dot, adapter.getCount() - 1 lights the
		// first.
		if (arg0 == 0) {
			arg0 = slideShowView.dotViews.size();
		} else if (arg0 == slideShowView.adapter.getCount() - 1) {
			arg0 = 1;
		}
		((ImageView)slideShowView.dotViews.get(arg0 - 1)).setImageResource(R.drawable.dot_red);
		// Whichever of this method and onPageScrollStateChanged(0) runs second sees the flag the other set, calls
		// slideNext and clears both.
		if (slideShowView.loopEnabled) {
			slideShowView.slideNext();
			slideShowView.loopEnabled = false;
			slideShowView.touchEnabled = false;
		} else {
			slideShowView.touchEnabled = true;
		}
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1,
			int arg2) {
		
	}
// 滚动变化
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 0) {
			Logger.debug("SlideShowView", "0 onPageScrollStateChanged " + slideShowView.currentItem + " " + slideShowView.touchEnabled);
			
			if (slideShowView.touchEnabled) {
				slideShowView.slideNext();
				slideShowView.touchEnabled = false;
				slideShowView.loopEnabled = false;
			} else {
				
				slideShowView.loopEnabled = true;
			}

		} else if (arg0 == 1) {
			Logger.debug("SlideShowView", "1");
			// A state of 1 stops auto-sliding.
			slideShowView.stopAutoSlide();
		} else if (arg0 == 2) {
			Logger.debug("SlideShowView", "2");

		}
	}

	
}
