/*
 * Turns a JSON object of grouped product parameters into a flat list of name/value rows under
 * sticky section headers. The constructor parses once into three lists: section titles, the
 * flattened name/value pairs, and for each pair the index of its section, kept parallel to the
 * pairs. The sticky header list groups consecutive rows that share a getHeaderId value, and
 * getHeaderView maps that id back to a title. Header and row views are built in code instead of
 * inflated, and are recycled through holder objects in the view tag.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SectionedParamsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private final Context context;
	/**
	 * Holds BasicNameValuePair elements, one per row; getCount, getItem and getView read it by
	 * position.
	 */
	private List params;
	private List sectionTitles;
	/**
	 * Holds one Long per entry of params, the index into sectionTitles of the section that pair
	 * came from.
	 */
	private List sectionIndexes;

	public SectionedParamsAdapter(Context context, JSONObject jsonObj) {
		this.context = context;
		parseParams(jsonObj);
	}

	/**
	 * Expects {"params":[{"type":title,"params":[{"name":n,"value":v}]}]}; a missing key or wrong
	 * type throws JSONException. Example: sections A with x,y and B with z give sectionTitles
	 * [A,B], params [x,y,z] and sectionIndexes [0,0,1].
	 */
	private void parseParams(JSONObject jsonObj) {
		try {
			sectionTitles = new ArrayList();
			params = new ArrayList();
			sectionIndexes = new ArrayList();
			
			JSONArray jsonArray = jsonObj.getJSONArray("params");
			for (int i=0, len=jsonArray.length(); i<len; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String title = obj.getString("type");
				// A title is added even for a section with an empty item list, so later indexes
				// still line up with i, but that section never gets a header row.
				sectionTitles.add(title);
				JSONArray itemArray = obj.getJSONArray("params");
				for (int j=0, jLen=itemArray.length(); j<jLen; j++) {
					JSONObject item = itemArray.getJSONObject(j);
					String name = item.getString("name");
					String value = item.getString("value");
					params.add(new BasicNameValuePair(name, value));
					// Stored as Long because getHeaderId must return a long and casts the element
					// back to Long.
					sectionIndexes.add((long)i);
				}
			}
		}
		catch (JSONException e){
			// the checked exception is passed on to the caller unchanged
			throw SectionedParamsAdapter.<RuntimeException>sneakyThrow(e);
		}
	}

	@Override
	public long getHeaderId(int i) {
		// Rows of one section return the same id, so a new header appears only where the section
		// index changes, e.g. [0,0,1] gives headers before rows 0 and 2.
		return (Long)sectionIndexes.get(i);
	}

	@Override
	public View getHeaderView(int i, View view, ViewGroup viewgroup) {
		SectionHeaderHolder holder = null;
		if (view == null) {
			holder = new SectionHeaderHolder(this);
			// Converts 8dp to pixels for the current screen density.
			int padding = CommonUtils.dpToPx(context, 8.0F);
			view = new RelativeLayout(context);
			view.setBackgroundResource(R.drawable.product_detail_list_header);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			holder.titleView = new TextView(context);
			holder.titleView.setLayoutParams(lp);
			holder.titleView.getPaint().setFakeBoldText(true);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
			holder.titleView.setPadding(padding, padding, padding, padding);
			((ViewGroup)view).addView(holder.titleView);
			view.setTag(holder);
		} else {
			holder = (SectionHeaderHolder) view.getTag();
		}
		
		// The header id is the section index, so it indexes sectionTitles directly.
		int section = ((Long)sectionIndexes.get(i)).intValue();
		holder.titleView.setText((CharSequence)sectionTitles.get(section));
		return view;
	}

	@Override
	public int getCount() {
		return params.size();
	}

	@Override
	public Object getItem(int position) {
		return params.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParamItemHolder holder = null;
		if (convertView == null) {
			holder = new ParamItemHolder(this);
			int padding = CommonUtils.dpToPx(context, 5.0F); // 5dp
			convertView = new LinearLayout(context);
			convertView.setBackgroundResource(R.color.white);
			((LinearLayout)convertView).setOrientation(LinearLayout.HORIZONTAL);
			
	        holder.nameView = new TextView(context);
	        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        nameParams.weight = 2;
	        holder.nameView.setLayoutParams(nameParams);
	        holder.nameView.setBackgroundResource(R.color.product_detail_title_color);
	        holder.nameView.setGravity(Gravity.CENTER);
	        // Horizontal padding is twice the vertical: 10dp at the sides, 5dp at top and bottom.
	        holder.nameView.setPadding(padding*2, padding, padding*2, padding);
	        
	        View divider = new View(context);
	        // The divider is 1 pixel wide, not 1dp, and as tall as the row.
	        divider.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
	        divider.setBackgroundResource(R.color.divide_line);
	        
	        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        valueParams.weight = 1;
	        holder.valueView = new TextView(context);
	        holder.valueView.setLayoutParams(valueParams);
	        holder.valueView.setPadding(padding*2, padding, padding*2, padding);
	        
	        ((LinearLayout)convertView).addView(holder.nameView);
	        ((LinearLayout)convertView).addView(divider);
	        ((LinearLayout)convertView).addView(holder.valueView);
	        
	        convertView.setTag(holder);
		} else {
			holder = (ParamItemHolder) convertView.getTag();
		}
		
		// parseParams adds only BasicNameValuePair elements, so this cast holds for every position
		// below getCount.
		BasicNameValuePair nameValuePair = (BasicNameValuePair)params.get(position);
		holder.nameView.setText(nameValuePair.getName());
		holder.valueView.setText(nameValuePair.getValue());
		return convertView;
	}

	/**
	 * The cast to T is erased at runtime, so the original Throwable is thrown without wrapping;
	 * the RuntimeException return type only lets the caller write throw to satisfy the compiler.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
