/*
 * Shows a SparseArray of city names in a list view. Positions are indexes into the array, item ids
 * are its keys, and each row keeps a CityViewHolder in its view tag.
 */
package com.daldadex.jiuding.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.R;

 class CityListAdapter extends BaseAdapter {
	final CityActivity activity;
	private LayoutInflater inflater;
	public SparseArray cities;

	public CityListAdapter(CityActivity activity,Context context, SparseArray cities) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the SparseArray key stored at this index, not the index itself; keyAt and
		// valueAt accept indexes from 0 to size()-1.
		return cities.keyAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		// A recycled row already carries its holder in the tag, so inflation and findViewById run
		// only when a row is first built.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, parent, false);
			holder = new CityViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		// The value is cast to CharSequence, so the array must hold strings or other CharSequence
		// values.
		holder.nameView.setText((CharSequence) cities.valueAt(position));

		return convertView;
	}

}
