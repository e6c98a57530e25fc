/*
 * Shows a list of ContactItem entries, one row per contact with its name and phone number. Rows
 * are reused through a PhoneViewHolder stored in each view's tag, and each raw list element is
 * cast to ContactItem when its row is bound.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.ContactItem;

import java.util.List;

/**
 * 电话号码列表
 */
public class PhoneListAdapter extends BaseAdapter {

	private Context context;
	private List phones;

	public PhoneListAdapter(Context context, List phones) {
		this.context = context;
		this.phones = phones;
	}

	/**
	 * Returning false makes ListView ask isEnabled for each row instead of treating every row as
	 * enabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {

		return phones.size();
	}


	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the ContactItem, so getItemAtPosition on the list yields
		// an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneViewHolder holder = null;
		
		ContactItem item = (ContactItem) phones.get(position);
		
		if (convertView==null) {
			holder=new PhoneViewHolder(this);
			// Inflating with a null parent drops the root layout_* attributes of item_phone.
			convertView=LayoutInflater.from(context).inflate(com.daldadex.jiuding.R.layout.item_phone, null);
			holder.namesView=(TextView) convertView.findViewById(R.id.phone_names);
			holder.numsView=(TextView) convertView.findViewById(R.id.phone_nums); 
			
			convertView.setTag(holder);
			
		}else{
			holder=(PhoneViewHolder) convertView.getTag();
		}
		holder.namesView.setText(item.getName());
		holder.numsView.setText(item.getPhone());
		
		return convertView;
	}

}
