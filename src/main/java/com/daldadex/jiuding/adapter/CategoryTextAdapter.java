/*
 * Lists ResourceInfo titles as a single-choice column. The row at selectedPosition is drawn
 * selected: its text is selected and pressed, its left line is visible and its background is
 * white. setSelectedPosition only stores the index, so callers must refresh the list, for example
 * with notifyDataSetChanged, before the highlight moves.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.ResourceInfo;

import java.util.List;

public class CategoryTextAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public CategoryTextAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; a value outside the list leaves every row unselected.
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return (this.items.size() == 0 ? 0 : this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryTextViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new CategoryTextViewHolder();
			// Inflated with a null parent, so the item root's layout parameters are not applied.
			convertView = inflater.inflate(R.layout.category_text_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.line = convertView.findViewById(R.id.left_v_line);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_category_text_item);
			convertView.setTag(holder);
		} else {
			holder = (CategoryTextViewHolder) convertView.getTag();
		}

		ResourceInfo item = (ResourceInfo) this.items.get(position);
		// Both branches set all four properties, so a recycled row that was drawn selected is
		// reset when it is bound to another position.
		if (selectedPosition == position) {
			// 选中状态
			holder.text.setSelected(true);
			holder.text.setPressed(true);
			holder.line.setVisibility(View.VISIBLE);
			holder.layout.setBackgroundColor(Color.WHITE);
		} else {
			holder.text.setSelected(false);
			holder.text.setPressed(false);
			holder.line.setVisibility(View.GONE);
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.text.setText(item.getResourceTitle());

		return convertView;
	}
}
