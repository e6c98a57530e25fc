/*
 * Shows express lookup history as item_adapter_mailhistory rows, one per GoodsInfo, each with a
 * title, date, tracking number and type icon. An edit mode, switched on by the caller, reveals a
 * check box on each row. The checked flags live in a SparseBooleanArray keyed by row position,
 * which callers read and change through getCheckedStates.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.GoodsInfo;

import java.util.List;

public class ExpressHistoryAdapter extends BaseAdapter {

  private Context context;
  private List items;
  /**
   * Absent keys read as false, so every row starts unchecked; the flags follow positions, not
   * items.
   */
  private SparseBooleanArray checkedStates;
  private boolean editMode = false;

  public ExpressHistoryAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
    this.checkedStates = new SparseBooleanArray();
  }

  public void clearSelection() {
    this.getCheckedStates().clear();
  }

  /**
   * Entering edit mode wipes earlier selections, while leaving it keeps them. The list is not
   * refreshed here, so rows change only when they are next bound.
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
    // Both branches return the list size, so an empty list shows no rows.
    return this.items.size() == 0 ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ExpressHistoryViewHolder holder;
    // Views are looked up once per inflated row and cached in the tag, so recycled rows reuse
    // them.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.item_adapter_mailhistory, null);
      holder = new ExpressHistoryViewHolder();
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.expresshistory_cb);
      holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_expresshistory_type);
      holder.expressNo = (TextView) convertView.findViewById(R.id.tv_expressNo);
      holder.title = (TextView) convertView.findViewById(R.id.express_title);
      holder.searchTime = (TextView) convertView.findViewById(R.id.tv_searchTime);
      holder.arrowIcon = (ImageView) convertView.findViewById(R.id.img_right_arrows);
      convertView.setTag(holder);
    } else {
      holder = (ExpressHistoryViewHolder) convertView.getTag();
    }

    holder.title.setText(((GoodsInfo) this.items.get(position)).getTitle());
    // date fills searchTime.
    holder.searchTime.setText(((GoodsInfo) this.items.get(position)).getDate());
    // getExpressImg is used as a drawable resource id, so it must name an existing drawable.
    holder.typeIcon.setImageResource(((GoodsInfo) this.items.get(position)).getExpressImg());
    holder.expressNo.setText(((GoodsInfo) this.items.get(position)).getExpressNo());
    if (this.editMode) {
      holder.checkBox.setVisibility(View.VISIBLE);
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    // Set on every bind so that a recycled row shows the flag of its new position, not its old
    // one.
    holder.checkBox.setChecked(this.getCheckedStates().get(position));
    return convertView;
  }

}
