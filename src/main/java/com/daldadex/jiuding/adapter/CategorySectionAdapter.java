/*
 * Lists ItemGroup sections; each row shows the group name above an inner grid of that group's
 * items. Every bind builds a new CategoryImageAdapter over the group's item list and attaches a
 * CategoryItemClickListener for that same list. The listener and the grid therefore index the same
 * entries. launchActivity starts a target activity from this adapter's context, with extras if any
 * are given.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.ItemGroup;
import com.daldadex.jiuding.widgets.RTPullGridView;

import java.util.ArrayList;
import java.util.List;

public class CategorySectionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must hold ItemGroup objects; getView casts each one.
	 */
	private List items;

	public CategorySectionAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	protected void launchActivity(Class target, Bundle extra) {
		Intent intent = new Intent(context, target);
		// With null extras the activity starts with no extras attached.
		if (extra != null) {
			intent.putExtras(extra);
		}
		context.startActivity(intent);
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
		// Every row reports id 0, so ids cannot tell sections apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new CategoryViewHolder();
			// Inflated with a null parent, so the inflater does not apply the item root's layout
			// parameters.
			convertView = inflater.inflate(R.layout.category_text_grid_item,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.right_text);
			holder.gridView = (RTPullGridView) convertView
					.findViewById(R.id.gridview);

			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		ItemGroup item = (ItemGroup) this.items.get(position);
		holder.titleView.setText(item.getGroupName());
		// The inner adapter is rebuilt on every bind, so a recycled row always shows its current
		// group's items.
		ArrayList link_items = item.getItems();
		CategoryImageAdapter adapter = new CategoryImageAdapter(context,
				link_items);
		holder.gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		holder.gridView
				.setOnItemClickListener(new CategoryItemClickListener(this,
						link_items));

		return convertView;
	}
}
