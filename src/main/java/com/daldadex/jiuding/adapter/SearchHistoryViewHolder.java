/*
 * Caches the title, date, arrow and checkbox views of one search history row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchHistoryViewHolder {
    public TextView title;
    public TextView date;
    public ImageView arrow;
    public CheckBox checkBox;
}
