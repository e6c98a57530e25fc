/*
 * Caches the single title view of one search history row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

public class SearchHistoryInActivityViewHolder {
    public TextView title;
}
