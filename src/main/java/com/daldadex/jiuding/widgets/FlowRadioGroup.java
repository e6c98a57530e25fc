/*
 * Radio group that flows its visible children left to right and wraps to a new row when the next
 * child would pass the group's width. onMeasure measures each child at natural size and computes
 * the height of the rows used. onLayout repeats the same walk to place each child, with
 * horizontalSpacing before every child, including the first in a row, and verticalSpacing between
 * rows.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.daldadex.jiuding.support.CommonUtils;

public class FlowRadioGroup extends RadioGroup {
    /**
     * Both gaps are 10dp, converted to pixels once when the view is built.
     */
    int horizontalSpacing = CommonUtils.dpToPx(this.getContext(), 10f);
    int verticalSpacing = CommonUtils.dpToPx(this.getContext(), 10f);

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int availableWidth = right - left;
        int x = 0;
        int row = 0;
        for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            if(child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                x += this.horizontalSpacing + childWidth;
                // A row is taken to be as tall as the current child, so row r ends at h +
                // (verticalSpacing + h) * r. With h = 40 and a 10px gap, row 2 spans 100 to 140.
                int childBottom = childHeight + (this.verticalSpacing + childHeight) * row;
                // Wrap example: with width 300, spacing 10 and children 120 wide, x runs 130, 260,
                // then 390. Since 390 > 300, the third child starts a new row at x = 130, spanning
                // 10 to 130.
                if(x > availableWidth) {
                    x = this.horizontalSpacing + childWidth;
                    ++row;
                    childBottom = childHeight + (this.verticalSpacing + childHeight) * row;
                }

                child.layout(x - childWidth, childBottom - childHeight, x, childBottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = this.getChildCount();
        int index = 0;
        int row = 0;
        int height = 0;
        int x = 0;
        while(index < childCount) {
            View child = this.getChildAt(index);
            int nextX;
            if(child.getVisibility() != View.GONE) {
                // Children take their natural size whatever this group's width.
                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                nextX = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                x += this.horizontalSpacing + nextX;
                // The height follows the bottom of the row holding the last visible child, using
                // that child's height. It is 0 when no child is visible, and the measured width is
                // always the full spec size.
                height = childHeight + (this.verticalSpacing + childHeight) * row;
                if(x > width) {
                    // the new row starts with a gap, as onLayout places it
                    nextX += this.horizontalSpacing;
                    ++row;
                    height = childHeight + (this.verticalSpacing + childHeight) * row;
                }
                else {
                    nextX = x;
                }
            }
            else {
                nextX = x;
            }

            ++index;
            x = nextX;
        }

        this.setMeasuredDimension(width, height);
    }
}
