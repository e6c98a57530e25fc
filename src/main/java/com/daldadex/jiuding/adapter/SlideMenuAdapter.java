/*
 * Fills the slide menu with one row per Badge, showing its label with the badge's icon on the left
 * and a white right arrow on the right. Rows come from item_adapter_slidemenu and are recycled
 * through a MenuViewHolder in the view tag, but both drawables are looked up again on every bind.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.model.Badge;

import java.util.List;

public class SlideMenuAdapter extends BaseAdapter {
	
	Context context;
	List items;
	
	public SlideMenuAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	public int getCount() {

		return items.size() == 0 ? 0 : items.size();
	}

	public Object getItem(int position) {

		return items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		MenuViewHolder viewHolder = null;
		if (convertView==null) {
			// A null parent means the root layout_* attributes of the row layout are ignored.
			convertView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.daldadex.jiuding.R.layout.item_adapter_slidemenu, null);
			viewHolder=new MenuViewHolder();
			
			viewHolder.titleView =  (TextView) convertView.findViewById(com.daldadex.jiuding.R.id.tv_item);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (MenuViewHolder) convertView.getTag();
		}
		
		viewHolder.titleView.setText(((Badge)(items.get(position))).getLabel());
		// Badge.getIconRes is used as a drawable resource id; an id that is not a
		// drawable throws Resources.NotFoundException.
		Drawable leftDrawable = context.getResources().getDrawable(((Badge)(items.get(position))).getIconRes());
		// Every row uses the same arrow resource.
		Drawable rightDrawable = context.getResources().getDrawable(com.daldadex.jiuding.R.drawable.icon_arrow_white_right);
		// Intrinsic bounds size each drawable to its own natural width and height, so no setBounds
		// call is needed.
		viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
		return convertView;
	}

}
