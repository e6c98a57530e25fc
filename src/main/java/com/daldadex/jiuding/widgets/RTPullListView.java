/*
 * List view with a pull-down header that runs a refresh callback, and an optional footer that runs
 * a load-more callback when scrolling changes at the bottom. The header is measured once and
 * hidden by a negative top padding equal to its height. onTouchEvent turns a third of the finger's
 * drag from startY into header padding and moves state between pull-to-refresh, release-to-refresh
 * and done. updateHeaderState redraws the header for the current state. refresh() returns the
 * header to done and stamps the update time, and setLoadMoreListener adds or removes the footer.
 * Without a refresh listener, touches pass straight through and the list measures at full content
 * height.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Logger;

import java.text.DateFormat;
import java.util.Date;

public class RTPullListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * True when the last visible position reaches the last of the totalCount that onScroll
     * receives; it is read when the scroll state changes.
     */
    private Boolean atBottom;
    /**
     * When false, onScroll snaps back to position 0 whenever item 1 becomes first. It is cleared
     * when a pull is pushed back to its start and set again on the next ACTION_DOWN at the top.
     */
    private boolean bounceAllowed;
    private TextView footTipsView;
    /**
     * Measured header height: the padding distance between hidden and fully shown, and the
     * threshold that the scaled drag is compared with.
     */
    private int headHeight;
    private TextView headLastUpdatedView;
    private TextView headTipsView;
    private ImageView arrowImageView;
    private ProgressBar headProgressBar;
    private ProgressBar footProgressBar;
    private LayoutInflater inflater;

    private LinearLayout headView;
    private LinearLayout footView;
    private int lastVisibleItem;
    private RotateAnimation rotateDown;
    private RotateAnimation rotateUp;
    /**
     * Y of the touch where the current pull began, taken on DOWN or on the first MOVE seen while
     * position 0 is visible.
     */
    private int startY;
    /**
     * Both callbacks are invoked through onComplete, one when a refresh starts and one when a
     * load-more starts.
     */
    private Callback refreshListener;
    private Callback loadMoreListener;
    // 0 release to refresh, 1 pull to refresh, 2 refreshing, 3 done, 4 loading more
    private int state;
    private int firstVisibleItem;
    /**
     * True while a pull is being tracked; cleared on UP and CANCEL.
     */
    private boolean touching;
    /**
     * Set when release-to-refresh is entered, so that a return to pull-to-refresh plays
     * rotateDown.
     */
    private boolean flipped;
    /**
     * Set only by setonRefreshListener; it gates pull handling in onTouchEvent and picks the
     * measure mode.
     */
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;


    public RTPullListView(Context context) {
        super(context);
        this.initView(context);
    }

    public RTPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.headView = (LinearLayout) this.inflater.inflate(R.layout.pulllist_head, null);
        this.arrowImageView = (ImageView) this.headView.findViewById(R.id.head_arrowImageView);
        this.headProgressBar = (ProgressBar) this.headView.findViewById(R.id.head_progressBar);
        this.headTipsView = (TextView) this.headView.findViewById(R.id.head_tipsTextView);
        this.headLastUpdatedView = (TextView) this.headView.findViewById(R.id.head_lastUpdatedTextView);
        // The header is measured before it is attached, so its height is known for the hidden
        // padding.
        this.measureHeader(this.headView);
        this.headHeight = this.headView.getMeasuredHeight();
        // A top padding of minus its height pushes the header's content fully out of view; for
        // example, a 60px header gets padding -60.
        this.headView.setPadding(0, -1 * this.headHeight, 0, 0);
        this.headView.invalidate();
        // Added in the constructor before any adapter, as a non-selectable row, so the header is
        // position 0 and the first data row is position 1.
        this.addHeaderView(this.headView, null, false);
        this.setOnScrollListener(this);
        this.footView = (LinearLayout) this.inflater.inflate(R.layout.pulllist_foot, null);
        this.footTipsView = (TextView) this.footView.findViewById(R.id.foot_tipsTextView);
        this.footProgressBar = (ProgressBar) this.footView.findViewById(R.id.foot_progressBar);
        // The arrow pivots on its centre. fillAfter keeps the arrow flipped between states.
        this.rotateUp = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateUp.setInterpolator(new LinearInterpolator());
        this.rotateUp.setDuration(250);
        this.rotateUp.setFillAfter(true);
        this.rotateDown = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateDown.setInterpolator(new LinearInterpolator());
        this.rotateDown.setDuration(200);
        this.rotateDown.setFillAfter(true);
        // Starts in done with the header hidden, pull-to-refresh off and load-more off.
        // setLoadMore relies on the footer views found above.
        this.state = 3;
        this.atBottom = false;
        this.refreshEnabled = false;
        this.setLoadMore(false);
        this.bounceAllowed = true;
    }

    private void measureHeader(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params == null) {
            // A view inflated with a null root has no layout params, so defaults are supplied for
            // measuring.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec is UNSPECIFIED. A positive fixed height is measured EXACTLY; anything else
        // gets its natural height.
        int widthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, params.width);
        int height = params.height;
        int heightSpec = height <= 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Shows the header views for the current state. State 2 pins the header fully open with zero
     * padding, state 3 hides it again, and states 0 and 1 leave the padding to onTouchEvent. State
     * 4 and any other value change nothing here.
     */
    private void updateHeaderState() {
        switch(this.state) {
        case 0: {
            this.arrowImageView.setVisibility(View.VISIBLE);
            this.headProgressBar.setVisibility(View.GONE);
            this.headTipsView.setVisibility(View.VISIBLE);
            this.headLastUpdatedView.setVisibility(View.VISIBLE);
            this.arrowImageView.clearAnimation();
            this.arrowImageView.startAnimation(this.rotateUp);
            this.headTipsView.setText(this.getResources().getString(R.string.release_to_refresh));
            Logger.d("RTPullListView", "当前状态，松开刷新");
            break;
        }
        case 1: {
            this.headProgressBar.setVisibility(View.GONE);
            this.headTipsView.setVisibility(View.VISIBLE);
            this.headLastUpdatedView.setVisibility(View.VISIBLE);
            this.arrowImageView.clearAnimation();
            this.arrowImageView.setVisibility(View.VISIBLE);
            // Only a return from release-to-refresh, marked by flipped, rotates the arrow back
            // down.
            if(this.flipped) {
                this.flipped = false;
                this.arrowImageView.clearAnimation();
                this.arrowImageView.startAnimation(this.rotateDown);
                this.headTipsView.setText(this.getResources().getString(R.string.pull_to_refresh));
            }
            else {
                this.headTipsView.setText(this.getResources().getString(R.string.pull_to_refresh));
            }

            Logger.d("RTPullListView", "当前状态，下拉刷新");
            break;
        }
        case 2: {
            this.headView.setPadding(0, 0, 0, 0);
            this.headProgressBar.setVisibility(View.VISIBLE);
            this.arrowImageView.clearAnimation();
            this.arrowImageView.setVisibility(View.GONE);
            this.headTipsView.setText(this.getResources().getString(R.string.refreshing));
            this.headLastUpdatedView.setVisibility(View.VISIBLE);
            Logger.d("RTPullListView", "当前状态,正在刷新...");
            break;
        }
        case 3: {
            this.headView.setPadding(0, -1 * this.headHeight, 0, 0);
            this.headProgressBar.setVisibility(View.GONE);
            this.arrowImageView.clearAnimation();
            // Resets the arrow image and drops any rotation held by fillAfter.
            this.arrowImageView.setImageResource(R.drawable.pulltorefresh);
            this.headTipsView.setText(this.getResources().getString(R.string.pull_to_refresh));
            this.headLastUpdatedView.setVisibility(View.VISIBLE);
            Logger.d("RTPullListView", "当前状态，done");
            break;
        }
        default: {
            return;
        }
    }

    }

    /**
     * Runs the refresh callback. If a load-more listener exists but load-more was switched off, it
     * is switched back on first, so the footer shows loading and paging can trigger again.
     */
    private void triggerRefresh() {
        if(this.refreshListener != null) {
            if((this.loadMoreListener != null) && (!this.loadMoreEnabled)) {
                this.setLoadMore(true);
            }

            this.refreshListener.onComplete();
        }
    }

    private void triggerLoadMore() {
        if(this.loadMoreListener != null) {
            this.loadMoreListener.onComplete();
        }
    }

    /**
     * Ends a refresh: the header goes back to done and hidden, the list jumps to the top, and the
     * last-updated text gets the current time in the default date-time format. Setting state 3
     * also leaves state 4, which onScrollStateChanged needs before it will load more again.
     */
    public void refresh() {
        this.state = 3;
        this.setSelection(0);
        Date now = new Date();
        this.headLastUpdatedView.setText(this.getResources().getString(R.string.updating) + (DateFormat.getDateTimeInstance().format(now)));
        this.updateHeaderState();
        this.invalidateViews();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(this.refreshEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // measure at full content height so the list can sit inside a scrolling parent
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
        }
    }

    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        this.firstVisibleItem = firstVisible;
        this.lastVisibleItem = this.firstVisibleItem + visibleCount - 1;
        // With 20 items in total, firstVisible 15 and visibleCount 5, lastVisibleItem is 19 =
        // totalCount - 1, so atBottom is true. An empty list is never at the bottom.
        this.atBottom = (totalCount > 0) && (this.lastVisibleItem >= totalCount - 1);
        if(this.refreshEnabled) {
            // After a pull was pushed back up, showing item 1 at the top snaps back to position 0
            // until the next touch-down.
            if((this.firstVisibleItem == 1) && (!this.bounceAllowed)) {
                this.setSelection(0);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.log("RTPullListView", String.valueOf(this.atBottom));
        // Load-more fires on any scroll-state change while at the bottom. State 4 then blocks
        // repeats until refresh() sets state 3, and no load starts during a refresh.
        if(((this.loadMoreEnabled) && (this.atBottom)) && ((this.loadMoreListener != null) && ((this.state != 2) && (this.state != 4)))) {
            this.state = 4;
            this.triggerLoadMore();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if(this.refreshEnabled) {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A pull is tracked only when the touch starts while position 0 is visible;
                // touching keeps a second DOWN from resetting startY.
                if((this.firstVisibleItem == 0) && (!this.touching)) {
                    this.touching = true;
                    this.bounceAllowed = true;
                    this.startY = ((int)event.getY());
                    Logger.d("RTPullListView", "在down时候记录当前位置‘");
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                // While refreshing or loading more, a release changes nothing. From
                // pull-to-refresh the header just hides; from release-to-refresh a refresh starts.
                if((this.state != 2) && (this.state != 4)) {
                    if(this.state == 1) {
                        this.state = 3;
                        this.updateHeaderState();
                        Logger.d("RTPullListView", "由下拉刷新状态，到done状态");
                    }

                    if(this.state == 0) {
                        this.state = 2;
                        this.updateHeaderState();
                        this.triggerRefresh();
                        Logger.d("RTPullListView", "由松开刷新状态，到done状态");
                    }
                }

                this.touching = false;
                this.flipped = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled pull ends without a refresh.
                if((this.state == 0) || (this.state == 1)) {
                    this.state = 3;
                    this.updateHeaderState();
                }

                this.touching = false;
                this.flipped = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int y = (int)event.getY();
                // A drag that began lower in the list starts tracking once position 0 scrolls into
                // view, with that point as startY.
                if((!this.touching) && (this.firstVisibleItem == 0)) {
                    Logger.d("RTPullListView", "在move时候记录下位置");
                    this.touching = true;
                    this.startY = y;
                }

                // The header does not move while refreshing, while loading more, or when no pull
                // is tracked.
                if((this.state == 2) || (!this.touching) || (this.state == 4)) {
                    break;
                }

                if(this.state == 0) {
                    this.setSelection(0);
                    // Dragging back under the threshold returns to pull-to-refresh; moving back to
                    // or above the start point ends the pull.
                    if(((y - this.startY) / 3 < this.headHeight) && (y - this.startY > 0)) {
                        this.state = 1;
                        this.updateHeaderState();
                        Logger.d("RTPullListView", "由松开刷新状态转变到下拉刷新状态");
                    }
                    else if(y - this.startY <= 0) {
                        this.state = 3;
                        this.updateHeaderState();
                        Logger.d("RTPullListView", "由松开刷新状态转变到done状态");
                    }
                }

                if(this.state == 1) {
                    this.setSelection(0);
                    // The threshold is a drag of three header heights. With a 60px header, a drag
                    // of 180 gives 180 / 3 = 60 and flips to release-to-refresh, while 179 gives
                    // 59 and stays.
                    if((y - this.startY) / 3 >= this.headHeight) {
                        this.state = 0;
                        this.flipped = true;
                        this.updateHeaderState();
                        Logger.d("RTPullListView", "由done或者下拉刷新状态转变到松开刷新");
                    }
                    else if(y - this.startY <= 0) {
                        this.state = 3;
                        this.updateHeaderState();
                        // Clearing bounceAllowed makes onScroll snap to position 0 if item 1
                        // reaches the top before the next touch-down.
                        this.bounceAllowed = false;
                        Logger.d("RTPullListView", "由DOne或者下拉刷新状态转变到done状态");
                    }
                }

                // A downward move from done starts a new pull within the same event.
                if((this.state == 3) && (y - this.startY > 0)) {
                    this.state = 1;
                    this.updateHeaderState();
                }

                if(this.state == 1) {
                    // The header is revealed by a third of the drag: a 60px header with a 90px
                    // drag gets padding -60 + 30 = -30, so half of it shows.
                    this.headView.setPadding(0, this.headHeight * -1 + (y - this.startY) / 3, 0, 0);
                }

                if(this.state != 0) {
                    break;
                }

                // In release-to-refresh the padding grows past zero: with a 60px header, a 240px
                // drag gives 80 - 60 = 20.
                this.headView.setPadding(0, (y - this.startY) / 3 - this.headHeight, 0, 0);
                break;
            }
            }
        }

        // The list's own scrolling still runs for every event, whether or not a pull is tracked.
        return super.onTouchEvent(event);
    }

    /**
     * Stamps the last-updated text with the current time whenever an adapter is attached through
     * this method.
     */
    public void setAdapter(BaseAdapter adapter) {
        Date now = new Date();
        this.headLastUpdatedView.setText(this.getResources().getString(R.string.updating)
                + (DateFormat.getDateTimeInstance().format(now)));
        super.setAdapter(adapter);
    }

    /**
     * Changes visibility only; whether the footer is attached is decided by setLoadMoreListener.
     */
    public void setFootViewVisible(Boolean visible) {
        if(visible.booleanValue()) {
            this.footView.setVisibility(View.VISIBLE);
        }
        else {
            this.footView.setVisibility(View.GONE);
        }
    }

    /**
     * When enabled, the footer shows a progress bar and a loading text; when disabled, a no-more
     * text and no progress. onScrollStateChanged loads only while this is enabled.
     */
    public void setLoadMore(boolean enabled) {
        if(!enabled) {
            this.footTipsView.setText(this.getResources().getString(R.string.nomoerload));
            this.footProgressBar.setVisibility(View.GONE);
        }
        else {
            this.footProgressBar.setVisibility(View.VISIBLE);
            this.footTipsView.setText(this.getResources().getString(R.string.loading));
        }

        this.loadMoreEnabled = enabled;
    }

    /**
     * A non-null listener turns load-more on and attaches the footer; null turns it off and
     * detaches the footer.
     */
    public void setLoadMoreListener(Callback listener) {
        if(listener != null) {
            this.loadMoreListener = listener;
            this.setLoadMore(true);
            this.addFooterView(this.footView, null, false);
        }
        else {
            this.loadMoreListener = listener;
            this.setLoadMore(false);
            this.removeFooterView(this.footView);
        }
    }

    /**
     * Boxed overload that forwards to ListView's int version. Calls in this class with int
     * arguments resolve to the int version directly.
     */
    public void setSelection(Integer position) {
        super.setSelection(position.intValue());
    }

    /**
     * Enables pull handling and normal measuring; the listener runs from triggerRefresh when a
     * pull is released past the threshold.
     */
    public void setonRefreshListener(Callback listener) {
        this.refreshListener = listener;
        this.refreshEnabled = true;
    }
}
