/*
 * Frame layout that shows a ViewPager slideshow with one dot per real page, where the adapter's
 * first and last pages pad the ends. setup must run before the other methods: it inflates
 * layout_slideshow, builds the dots and the SlideShowAdvancer task, attaches the adapter and a
 * SlideShowPageListener, then calls slideNext to land on a real page. startAutoSlide posts the
 * advancer on a Handler after 5000 ms, replacing any post still pending, and stopAutoSlide removes
 * it.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldadex.jiuding.R;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {

	ViewPager viewPager;
	PagerAdapter adapter;
	/**
	 * Holds the inflated dot views in page order; setup clears it and refills it.
	 */
	List dotViews;

	private boolean autoPlay = true;
	/**
	 * Private and only assigned here, so onInterceptTouchEvent always returns false and touches go
	 * on to the children.
	 */
	private Boolean intercepting = false;

	Boolean scrollIdle = true;
	Boolean pageSelected = true;

	/**
	 * Starts at 1, the first real page, so the first slideNext leaves it unchanged.
	 */
	int currentItem = 1;

	private Context context;
	private Handler handler = new Handler();
	private SlideShowAdvancer slideTask;

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initDots();
	}
	
	// Moves off the padding page at either end onto the matching real page
	final void slideNext() {
		// Example: with getCount() at 6, index 0 jumps to 4 and index 5 jumps to 1.
		if (this.currentItem == 0) {
			this.currentItem = this.adapter.getCount() - 2;
		} else if (this.currentItem == this.adapter.getCount() - 1) {
			this.currentItem = 1;
		}

		// Jumps without animation, so the switch from a padding page to its real twin is not seen
		// scrolling.
		this.viewPager.setCurrentItem(this.currentItem, false);
		if (this.autoPlay) {
			this.startAutoSlide();
		}
	}

	private void initDots() {
		dotViews = new ArrayList();
	}

	public void startAutoSlide() {
		if (autoPlay) {
			// Removing any pending post first keeps at most one advance queued.
			stopAutoSlide();
			handler.postDelayed(slideTask, 5000);
		}
	}

	public void setup(PagerAdapter adapter, Boolean autoPlay) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_slideshow, this, true);
		final LinearLayout dotHolder = (LinearLayout) findViewById(R.id.dot_holder);
		this.slideTask = new SlideShowAdvancer(this);
		this.adapter = adapter;
		// Clearing old dots lets a second setup call rebuild them instead of appending more.
		dotHolder.removeAllViews();
		dotViews.clear();

		// One dot per index from 1 to getCount()-2: getCount() of 6 gives 4 dots, and 2 or less gives none.
		for (int i = 0; i < this.adapter.getCount() - 2; i++) {
			View dotView = inflater.inflate(R.layout.viewpager_dot, null);
			dotHolder.addView(dotView);
			dotViews.add(dotView);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		if (dotViews.size() != 0) {
			((ImageView) dotViews.get(0)).setImageResource(R.drawable.dot_red);
		}
		viewPager.setAdapter(this.adapter);
		viewPager.setOnPageChangeListener(new SlideShowPageListener(this));
		// Stored before slideNext so that its startAutoSlide call sees the new setting.
		this.autoPlay = autoPlay;
		this.slideNext();
	}

	public void stopAutoSlide() {
		handler.removeCallbacks(this.slideTask);
	}

	public Integer getCurrentItem() {
		return Integer.valueOf(currentItem);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The parent's result is ignored; the intercepting field alone decides.
		super.onInterceptTouchEvent(ev);
		return intercepting;
	}
}
