/*
 * Caches the views of one favorites row so FavoritesAdapter2 avoids repeated findViewById lookups.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class FavoritesViewHolder2 {
    SimpleDraweeView icon;
    TextView name;
    TextView mkPrice;
    TextView partnerPrice;

    TextView buyNow;
}
