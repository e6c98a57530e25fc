/*
 * Grid view that measures at its full content height unless setonRefreshListener has been called,
 * so it can sit inside a scrolling parent. onScroll records the visible range and, while loading
 * is false, selects position 0 whenever item 1 becomes the first visible item.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;

public class RTPullGridView extends GridView implements AbsListView.OnScrollListener {
    private int firstVisibleItem;
    private int lastVisibleItem;
    private boolean loading;
    private boolean refreshEnabled;
    private int visibleItemCount;

    public RTPullGridView(Context context) {
        super(context);
    }

    public RTPullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * refreshEnabled is set only by setonRefreshListener, so without that call the grid always
     * uses the unbounded height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.refreshEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // measure at full content height so the grid can sit inside a scrolling parent
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
        }
    }

    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        this.firstVisibleItem = firstVisible;
        // With firstVisible 3 and visibleCount 4, lastVisibleItem is 6.
        this.lastVisibleItem = this.firstVisibleItem + visibleCount - 1;
        this.visibleItemCount = visibleCount;
        if((this.firstVisibleItem == 1) && (!this.loading)) {
            this.setSelection(0);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setonRefreshListener(Marker listener) {
        this.refreshEnabled = true;
    }
}
