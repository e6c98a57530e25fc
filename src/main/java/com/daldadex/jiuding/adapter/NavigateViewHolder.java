/*
 * Caches the picture, name and description views of one navigate row.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class NavigateViewHolder {
    SimpleDraweeView icon;
    TextView name;
    TextView description;
}
