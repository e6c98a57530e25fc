/*
 * Binds FavoriteItem records to my_favorite_list_item rows: a Fresco image loaded from the picture
 * URL, the collect time, name and price text, and a buy-now button. Rows reuse their views through
 * a FavoritesViewHolder kept on the tag. An edit mode shows a check box on each row, with the
 * flags held in a SparseBooleanArray keyed by position. openActivity lets the button's listener
 * start screens from this adapter's context.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.FavoriteItem;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {

  /**
   * Package-visible so that FavoriteBuyClickListener can read the item at its position; elements
   * are cast to FavoriteItem.
   */
  List items;
  private Context context;
  private boolean editMode = false;
  private SparseBooleanArray checkedStates;

  public FavoritesAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
    this.checkedStates = new SparseBooleanArray();
  }

  public void clearSelection() {
    this.getCheckedStates().clear();
  }

  /**
   * A null bundle starts the activity with no extras.
   */
  protected void openActivity(Class activity, Bundle bundle) {
    Intent intent = new Intent(this.context, activity);
    if (bundle != null) {
      intent.putExtras(bundle);
    }

    this.context.startActivity(intent);
  }

  /**
   * Turning edit mode on clears all checks, while turning it off keeps them; the list is not
   * refreshed here.
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    if (this.editMode) {
      this.clearSelection();
    }

  }

  public SparseBooleanArray getCheckedStates() {
    return this.checkedStates;
  }

  @Override
  public int getCount() {
    return this.items.size() == 0 ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int location) {
    return this.items.get(location);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    FavoritesViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.my_favorite_list_item, parent, false);
      holder = new FavoritesViewHolder();
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.myfavorites_cb);
      holder.productImage = (SimpleDraweeView)convertView.findViewById(R.id.product_img);
      holder.addTime = (TextView)convertView.findViewById(R.id.add_in_time);
      holder.productName = (TextView)convertView.findViewById(R.id.product_name);
      holder.productPrice = (TextView)convertView.findViewById(R.id.product_price);
      holder.buyNowButton = (TextView)convertView.findViewById(R.id.product_buy_now);
      convertView.setTag(holder);
    } else {
      holder = (FavoritesViewHolder)convertView.getTag();
    }

    // The drawee view loads the parsed picture address through the pipeline configured in
    // BaseApplication.
    holder.productImage.setImageURI(
      Uri.parse(((FavoriteItem)this.items.get(position)).getProductPic()));
    holder.addTime.setText(((FavoriteItem)this.items.get(position)).getCollectTime());
    holder.productName.setText(((FavoriteItem)this.items.get(position)).getProductName());
    holder.productPrice.setText(((FavoriteItem)this.items.get(position)).getPriceText());
    // A new listener is attached on each bind, so a recycled button acts on its current position
    // and not on the one it was first bound to.
    holder.buyNowButton.setOnClickListener(new FavoriteBuyClickListener(this, position));
    if (this.editMode) {
      holder.checkBox.setVisibility(View.VISIBLE);
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    // Reset on every bind so that recycled rows show their own position's check.
    holder.checkBox.setChecked(this.getCheckedStates().get(position));
    return convertView;
  }
}
