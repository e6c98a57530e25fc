/*
 * Caches the title, date, arrow and checkbox views of one scan history row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ScanHistoryViewHolder {
    public TextView title;
    public TextView date;
    public ImageView arrow;
    public CheckBox checkBox;
}
