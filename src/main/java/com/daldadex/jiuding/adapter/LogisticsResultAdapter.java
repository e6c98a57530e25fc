/*
 * Renders a list of DateTimeHolder entries as a vertical timeline. Each row shows date, time and
 * text beside a marker icon, with connector lines above and below. The first row is drawn as the
 * highlighted head with no upper line, the last as the tail with no lower line, and every other
 * row with both lines, so the lines join into one track. Row backgrounds alternate by position.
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
import com.daldadex.jiuding.entity.DateTimeHolder;

import java.util.List;

public class LogisticsResultAdapter extends BaseAdapter {
	/**
	 * Alternating backgrounds, picked by position parity.
	 */
	private int[] colors = new int[] { Color.TRANSPARENT, Color.WHITE };
	private Context context;
	private List items;

	public LogisticsResultAdapter(Context context, List items) {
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

		LogisticsResultViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new LogisticsResultViewHolder(this);
			// Inflated against the parent without attaching it, so the layout root's own layout
			// parameters take effect.
			convertView = inflater.inflate(R.layout.logistics_result_list_item, parent,false);
			holder.date = ((TextView) convertView
					.findViewById(R.id.date));
			holder.time = ((TextView) convertView
					.findViewById(R.id.time));
			holder.content = ((TextView) convertView
					.findViewById(R.id.content));
			holder.upLine = convertView.findViewById(R.id.up_line);
			holder.downLine = convertView.findViewById(R.id.down_line);
			holder.middleIcon = ((ImageView) convertView
					.findViewById(R.id.middle_img));

			convertView.setTag(holder);
		} else {
			holder = (LogisticsResultViewHolder)convertView.getTag();
		}
        holder.date.setText(((DateTimeHolder)items.get(position)).getDate());
        holder.time.setText(((DateTimeHolder)items.get(position)).getTime());
        holder.content.setText(((DateTimeHolder)items.get(position)).getDateTimeText());
		

		// The position == 0 test comes first, so a one-entry list is drawn only as the head:
		// orange marker, no upper line, and its lower line still visible.
		if (position == 0) {
			holder.upLine.setVisibility(View.GONE);
			holder.downLine.setVisibility(View.VISIBLE);
			holder.middleIcon.setBackgroundResource(R.drawable.icon_radio_sel_orange);
			holder.date.setTextColor(context.getResources().getColor(R.color.jd_color_5));
			holder.time.setTextColor(context.getResources().getColor(R.color.jd_color_5));
			holder.content.setTextColor(context.getResources().getColor(R.color.jd_color_5));
		}else if(position ==items.size()-1){
			holder.upLine.setVisibility(View.VISIBLE);
			holder.downLine.setVisibility(View.GONE);
			holder.middleIcon.setBackgroundResource(R.drawable.icon_radio_sel_green);
			// Every branch sets visibility, marker and all three colours because rows are
			// recycled; leaving one out would carry over the previous position's look.
			holder.date.setTextColor(context.getResources().getColor(R.color.gray));
			holder.time.setTextColor(context.getResources().getColor(R.color.black));
			holder.content.setTextColor(context.getResources().getColor(R.color.gray));
		}
		else {
			holder.upLine.setVisibility(View.VISIBLE);
			holder.downLine.setVisibility(View.VISIBLE);
			holder.middleIcon.setBackgroundResource(R.drawable.icon_radio_sel);
			holder.date.setTextColor(context.getResources().getColor(R.color.gray));
			holder.time.setTextColor(context.getResources().getColor(R.color.black));
			holder.content.setTextColor(context.getResources().getColor(R.color.gray));
		}
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);

		return convertView;
	}
}
