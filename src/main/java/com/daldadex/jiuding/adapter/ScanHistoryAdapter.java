/*
 * Shows scan history entries, each a KeyValue whose key is the title and whose value is the date.
 * All rows switch together between a browse look with an arrow and an edit look with a checkbox.
 * Checked rows are tracked by position in a SparseBooleanArray that callers reach through
 * getCheckedStates. This adapter only reads it when binding, and clears it when edit mode is
 * turned on.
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
import com.daldadex.jiuding.model.KeyValue;

import java.util.List;

/**
 * 扫码历史记录adapter
 *
 */
public class ScanHistoryAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private SparseBooleanArray checkedStates;

	/**
	 * Read only in getView, so after setEditMode the visible rows switch only when the list is
	 * redrawn, such as after notifyDataSetChanged.
	 */
	private boolean editMode = false;;

	public ScanHistoryAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.checkedStates = new SparseBooleanArray();
	}

	public SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}

	public void setEditMode(boolean mode) {
		this.editMode = mode;
		// Turning edit mode on starts with nothing checked; turning it off keeps the current
		// checks.
		if (mode) {
			clearChecked();
		}
	}

	@SuppressWarnings({ "unchecked" })
	public void clearChecked() {
		getCheckedStates().clear();
	}

	@Override
	public int getCount() {
		return items.size() == 0 ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScanHistoryViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.item_adapter_scanhistory,
					parent, false);
			holder = new ScanHistoryViewHolder();

			holder.title = ((TextView) convertView
					.findViewById(R.id.item_history_title));
			holder.date = ((TextView) convertView
					.findViewById(R.id.item_history_date));
			holder.arrow = ((ImageView) convertView
					.findViewById(R.id.item_history_arror));
			holder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.item_history_checkbox));
			convertView.setTag(holder);
		} else {
			holder = (ScanHistoryViewHolder) convertView.getTag();
		}

		holder.title.setText(((KeyValue) items.get(position)).getKey());
		holder.date.setText(((KeyValue) items.get(position)).getValue());

		if (editMode) {
			holder.arrow.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		// Positions never stored read as false, so after clearChecked every checkbox shows
		// unchecked. The state is keyed by position and does not follow an entry if the list is
		// reordered.
		holder.checkBox.setChecked(getCheckedStates().get(position));

		return convertView;
	}
}
