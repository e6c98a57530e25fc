/*
 * Caches the views of one favorite row so FavoritesAdapter can rebind recycled rows without
 * searching for them again.
 */
package com.daldadex.jiuding.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class FavoritesViewHolder {

  public TextView addTime;
  public TextView productName;
  public TextView productPrice;
  public TextView buyNowButton;
  public CheckBox checkBox;
  public SimpleDraweeView productImage;

}
