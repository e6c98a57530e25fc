/*
 * Keeps references to a category's title TextView and its RTPullGridView.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

import com.daldadex.jiuding.widgets.RTPullGridView;

public class CategoryViewHolder {
    TextView titleView;
    RTPullGridView gridView;
}
