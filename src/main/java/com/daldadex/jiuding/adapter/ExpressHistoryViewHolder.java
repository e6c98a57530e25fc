/*
 * Caches the views of one history row so ExpressHistoryAdapter can bind recycled rows without
 * repeated lookups.
 */
package com.daldadex.jiuding.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpressHistoryViewHolder {

  public TextView title;
  public TextView searchTime;
  public TextView expressNo;
  public ImageView typeIcon;
  public CheckBox checkBox;
  public ImageView arrowIcon;

}
