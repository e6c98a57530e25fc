/*
 * Lists Welfare entries with an icon, name, description and a buy button whose label and enabled
 * state follow isFinished. Button clicks reach the WelfareListener given at construction, together
 * with the row position, through a WelfareClickListener. setItems swaps in a new list and redraws,
 * and rows are recycled through a WelfareViewHolder kept in the view tag.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.Welfare;
import com.daldadex.jiuding.state.ErrorMessages;

import java.util.List;

public class WelfareAdapter extends BaseAdapter {
    private List items;
    private Context context;
    /**
     * Package-private so WelfareClickListener can reach it.
     */
    WelfareListener listener;
    
    public WelfareAdapter(Context context, List items, WelfareListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }
    
    public Welfare getWelfare(int position) {
    	return (Welfare)items.get(position);
    }
    
    /**
     * Keeps the given list itself, then notifies so the list view rebinds every visible row from
     * it.
     */
    public void setItems(List items) {
    	this.items = items;
    	notifyDataSetChanged();
    }
    
    public int getCount() {
        return items.size() == 0 ? 0 : items.size();
    }

    public Object getItem(int i) {
        return getWelfare(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        WelfareViewHolder holder = null;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new WelfareViewHolder();
            convertView = inflater.inflate(R.layout.item_welfare, parent, false);
            holder.icon = (SimpleDraweeView)convertView.findViewById(R.id.welfare_item_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.welfare_item_navigatename);
            holder.descView = (TextView)convertView.findViewById(R.id.welfare_item_description);
            holder.buyButton = (TextView)convertView.findViewById(R.id.welfare_buy_now);
            convertView.setTag(holder);
        }else{
            holder = (WelfareViewHolder) convertView.getTag();
        }
        
        Welfare welfare = (Welfare)items.get(position);
        // The icon path goes through ErrorMessages.buildJdUrl before parsing.
        holder.icon.setImageURI(Uri.parse(ErrorMessages.buildJdUrl(welfare.getIconPath())));
        holder.nameView.setText(welfare.getName());
        holder.descView.setText(welfare.getDescription());
        // Enabled state and label are set in both branches so a recycled button never keeps the
        // state of a finished entry.
        if (welfare.isFinished()) {
        	holder.buyButton.setEnabled(false);
        	holder.buyButton.setText(context.getString(R.string.welfare_finish));
        }else{
        	holder.buyButton.setEnabled(true);
        	holder.buyButton.setText(context.getString(R.string.welfare_getnow));
        }
        
        // Setting the listener again on each bind keeps the reported position matched to the item
        // now in the row.
        holder.buyButton.setOnClickListener(new WelfareClickListener(this, position));
        return convertView;
    }
}
