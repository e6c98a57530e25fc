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
	public void onPageSelected(int position) {
		Logger.debug("SlideShowView", "onPageSelected: " + position);
		// Map a wrapped end onto its real page before clearing the old dot, or the index falls
		// outside dotViews.
		if (slideShowView.currentItem == 0) {
			slideShowView.currentItem = slideShowView.adapter.getCount() - 2;
		} else if (slideShowView.currentItem == slideShowView.adapter.getCount() - 1) {
			slideShowView.currentItem = 1;
		}
		((ImageView)slideShowView.dotViews.get(slideShowView.currentItem - 1)).setImageResource(R.drawable.dot_white);
		slideShowView.currentItem = position;
		// Same mapping for the new position: 0 lights the last dot, adapter.getCount() - 1 lights the
		// first.
		if (position == 0) {
			position = slideShowView.dotViews.size();
		} else if (position == slideShowView.adapter.getCount() - 1) {
			position = 1;
		}
		((ImageView)slideShowView.dotViews.get(position - 1)).setImageResource(R.drawable.dot_red);
		// Whichever of this method and onPageScrollStateChanged(idle) runs second sees the flag the other set, calls
		// slideNext and clears both.
		if (slideShowView.scrollIdle) {
			slideShowView.slideNext();
			slideShowView.scrollIdle = false;
			slideShowView.pageSelected = false;
		} else {
			slideShowView.pageSelected = true;
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
// 滚动变化
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			Logger.debug("SlideShowView", "0 onPageScrollStateChanged " + slideShowView.currentItem + " " + slideShowView.pageSelected);
			
			if (slideShowView.pageSelected) {
				slideShowView.slideNext();
				slideShowView.pageSelected = false;
				slideShowView.scrollIdle = false;
			} else {
				
				slideShowView.scrollIdle = true;
			}

		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			Logger.debug("SlideShowView", "1");
			// Dragging stops auto-sliding.
			slideShowView.stopAutoSlide();
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			Logger.debug("SlideShowView", "2");

		}
	}

	
}
