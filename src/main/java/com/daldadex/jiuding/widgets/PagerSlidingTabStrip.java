/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and draws an
 * underline, dividers and a sliding indicator over them. setViewPager wires the strip to a pager
 * and builds the tabs. currentPosition, positionOffset and selectedPosition are the shared state
 * that onDraw and updateTabStyles read. Setters that change drawing only call invalidate, and
 * setters that change tab views restyle every tab through updateTabStyles.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager, with an indicator under the current tab that follows the
 * pager's scrolling.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds the tab views in page order, so child index i is the tab for page i.
	 */
	LinearLayout tabsContainer;
	ViewPager pager;
	ViewPager.OnPageChangeListener pageListener;

	/**
	 * Left tab of the indicator and how far (0 to 1) it has slid towards the next tab; onDraw
	 * reads both.
	 */
	int currentPosition = 0;
	float positionOffset = 0f;
	/**
	 * The selected page, set by StripPageListener.onPageSelected.
	 */
	int selectedPosition = 0;

	private Paint paint = new Paint();
	private boolean shouldExpand = false;
	/**
	 * Colors are ARGB ints.
	 */
	private int indicatorColor = 0xFF666666;
	private int dividerColor = 0x1A000000;
	private int underlineColor = 0x1A000000;
	/**
	 * Heights and padding are raw pixels, used as given by onDraw and setPadding.
	 */
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	/**
	 * In sp here, but the constructor converts it to pixels; setTextSize expects pixels.
	 */
	private int tabTextSize = 12;
	private int tabTextColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	/**
	 * Resource id 0 makes setBackgroundResource remove any background.
	 */
	private int tabBackground = 0;
	private int tabPadding = 24;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to at least the strip's width, which lets expanded
		// tabs share the full width.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		// Converts once at the current display density, for example 12 sp at a scale of 2.0 gives
		// 24 px, which updateTabStyles applies with COMPLEX_UNIT_PX.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, getResources().getDisplayMetrics());
	}

	/**
	 * The pager must already have its adapter, since its count and page titles are read here.
	 * Existing tabs are removed before the rebuild.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new StripPageListener(this));
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			// Each tab gets a click listener that carries its own index i.
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab);
		}
		// Taken from the pager so the first styling pass highlights the page already shown, before
		// any page change event arrives.
		selectedPosition = pager.getCurrentItem();
		updateTabStyles();
		// Tab edges are known only after layout, so the rest of the setup waits for a global
		// layout pass.
		getViewTreeObserver().addOnGlobalLayoutListener(new StripLayoutListener(this));
	}

	/**
	 * Re-applies width mode, background, text size and color to every tab. Setters call it, so
	 * their values also reach tabs that already exist.
	 */
	void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Expanded tabs get width 0 and weight 1, so they split the row equally; otherwise
			// each tab is as wide as its text plus padding.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setBackgroundResource(tabBackground);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
		}
	}

	/**
	 * Scrolls so the given tab's left edge, shifted by offsetPx, sits at the strip's left. The tab
	 * must exist and have been laid out.
	 */
	void scrollToChild(int position, int offsetPx) {
		scrollTo(tabsContainer.getChildAt(position).getLeft() + offsetPx, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// With no tabs there is nothing to position the indicator against.
		if (count == 0) {
			return;
		}
		int height = getHeight();
		// The indicator moves from the current tab towards the next by positionOffset.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// The last tab has no next tab, so there the indicator stays on the current one.
		if (positionOffset > 0f && currentPosition < count - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of the two tabs' edges. With offset 0.25, current tab 0 to 100 and next
			// tab 100 to 220, left becomes 25 and right becomes 130.
			left = positionOffset * nextTab.getLeft() + (1f - positionOffset) * left;
			right = positionOffset * nextTab.getRight() + (1f - positionOffset) * right;
		}
		paint.setColor(underlineColor);
		// The underline spans the whole tab row, which can be wider than the visible strip.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(dividerColor);
		// Draws count minus 1 dividers, at each tab's right edge except the last, from a quarter
		// to three quarters of the height.
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), height / 4, tab.getRight(), height - height / 4, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int color) {
		this.dividerColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		this.underlineHeight = px;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		this.indicatorHeight = px;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		this.indicatorColor = color;
		invalidate();
	}

	/**
	 * Takes pixels, unlike the sp default.
	 */
	public void setTextSize(int px) {
		this.tabTextSize = px;
		updateTabStyles();
	}

	public void setSelectedTextColor(int color) {
		this.selectedTextColor = color;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		this.tabBackground = resId;
		updateTabStyles();
	}
}
