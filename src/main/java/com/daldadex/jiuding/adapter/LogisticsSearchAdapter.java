/*
 * Lists ProductSummary entries as search rows that show only a company name and a logo drawable
 * resource. Row backgrounds alternate between the two colours by position. Views are found once
 * for each new row, kept in a LogisticsSearchViewHolder tag, and rebound whenever a row is reused.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.ProductSummary;

import java.util.List;

public class LogisticsSearchAdapter extends BaseAdapter {
	/**
	 * Row backgrounds alternate by position.
	 */
	private int[] colors = new int[] { Color.TRANSPARENT, Color.WHITE };
	private Context context;
	private List items;

	public LogisticsSearchAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LogisticsSearchViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new LogisticsSearchViewHolder(this);
			// Inflated with a null parent, so layout parameters on the row layout's root are not
			// applied by the list.
			convertView = inflater.inflate(R.layout.activity_logistics_search_list_item, null);
			holder.companyName = ((TextView) convertView
					.findViewById(R.id.company_name));
			holder.logo = ((ImageView) convertView
					.findViewById(R.id.img_company));
			convertView.setTag(holder);
		} else {
			holder = (LogisticsSearchViewHolder)convertView.getTag();
		}

		// Both lines cast the entry again, so each entry must be a ProductSummary.
		holder.companyName.setText(((ProductSummary)items.get(position)).getName());
		holder.logo.setBackgroundResource(((ProductSummary)items.get(position)).getLogoRes());
		
		// The colour is reassigned on each bind, so a recycled row takes the stripe of its new
		// position, such as white for position 5.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);

		return convertView;
	}
	
}
