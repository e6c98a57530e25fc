/*
 * Binds NameValue search history entries to simple rows that show only the name, caching the title
 * view in a SearchHistoryInActivityViewHolder tag.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.NameValue;

import java.util.List;

/**
 * 搜索历史记录adapter
 *
 */
public class SearchHistoryInActivityAdapter extends BaseAdapter {
	private Context context;
	private List items;

	@SuppressWarnings({ "unchecked" })
	public SearchHistoryInActivityAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size() == 0 ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw entry without a cast, while getView casts each entry to NameValue and
		// fails on any other type.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are added or removed ahead of
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryInActivityViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so layout parameters on the row layout's root are not
			// applied by the list.
			convertView = inflater.inflate(R.layout.item_adapter_searchhistory_in_activity, null);
			holder = new SearchHistoryInActivityViewHolder();

			holder.title = ((TextView) convertView.findViewById(R.id.item_history_title));
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryInActivityViewHolder) convertView.getTag();
		}
		// Rebinding the title on every call lets a recycled row show the name at its new position.
		holder.title.setText(((NameValue) items.get(position)).getName());

		return convertView;
	}
}
