/*
 * Click listener bound to one tab index that moves the strip's ViewPager to that page.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final int position;
	final PagerSlidingTabStrip strip;

	TabClickListener(PagerSlidingTabStrip strip, int position){
		this.strip = strip;
		this.position = position;
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the pager is changed here; the strip's own positions update through its page
		// listener.
		strip.pager.setCurrentItem(position);
	}

}
