/*
 * Shows a list of ProductSummary entries as call rows with a company name, a logo drawable
 * resource and a phone number. Even and odd rows get different background colours. Each row's
 * views are looked up once into a LogisticsCallViewHolder, stored as the view's tag and rebound on
 * reuse.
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

public class LogisticsCallAdapter extends BaseAdapter {
	/**
	 * Alternating backgrounds, picked by position parity.
	 */
	private int[] colors = new int[] { Color.TRANSPARENT, Color.WHITE };
	private Context context;
	private List items;

	public LogisticsCallAdapter(Context context, List items) {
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

		LogisticsCallViewHolder holder;
		// The row is inflated with a null parent, so layout parameters on the root of
		// activity_logistics_call_list_item are not applied by the list.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new LogisticsCallViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_logistics_call_list_item, null);
			holder.companyName = ((TextView) convertView
					.findViewById(R.id.company_name));
			holder.logo = ((ImageView) convertView
					.findViewById(R.id.img_company));
			holder.phoneIcon = ((ImageView) convertView
					.findViewById(R.id.img_phone));
			holder.grayArrow = ((ImageView) convertView
					.findViewById(R.id.img_array_gray));
			holder.phoneNo = ((TextView) convertView
					.findViewById(R.id.phone_no));
			convertView.setTag(holder);
		} else {
			holder = (LogisticsCallViewHolder)convertView.getTag();
		}

		// Each bound field re-reads items.get(position) and casts it, so every entry must be a
		// ProductSummary, or binding throws ClassCastException.
		holder.companyName.setText(((ProductSummary)items.get(position)).getName());
		holder.logo.setBackgroundResource(((ProductSummary)items.get(position)).getLogoRes());
		// The phone number is kept as productPic.
		holder.phoneNo.setText(((ProductSummary)items.get(position)).getPhone());
		
		// Example: position 0 gives index 0 (transparent), and position 3 gives 3 % 2 = 1 (white).
		// The colour is set on every bind so recycled rows don't keep their previous stripe.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);

		return convertView;
	}
}
