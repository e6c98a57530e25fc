/*
 * Holds one customer row's text views, found once at inflation and reused through the row's tag.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

public class CustomerViewHolder {

  TextView accountText;
  TextView sexText;
  TextView qqText;
  TextView realNameText;
  TextView idCardText;
  TextView phoneText;
  TextView stateText;
  TextView loginStyleText;
}
