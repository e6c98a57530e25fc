/*
 * Shows share targets, one row per ShareOption with an icon and a label, inflating item_share only
 * for rows that have no recycled view and caching its views in a ShareViewHolder tag. The option's
 * getPlatform value serves as the icon's resource id, and each bind logs the position and that
 * value through Logger.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.ShareOption;
import com.daldadex.jiuding.support.Logger;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public ShareAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }
    
    /**
     * Casts the raw element; an element that is not a ShareOption throws ClassCastException.
     */
    public ShareOption getShareItem(int position) {
    	return (ShareOption)items.get(position);
    }
    
    public int getCount() {
        return items.size() == 0 ? 0 : items.size();
    }

    public Object getItem(int i) {
        return getShareItem(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder = null;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_share, parent, false);
            holder = new ShareViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_shareimg);
            holder.text = (TextView)convertView.findViewById(R.id.tv_sharetext);
            convertView.setTag(holder);
        }else{
            holder = (ShareViewHolder) convertView.getTag();
        }
        Logger.log("ShareAdapter", "sharepos="+position);
        ShareOption item = (ShareOption)items.get(position);
        Logger.log("ShareAdapter", ""+item.getPlatform());
        // setImageResource treats getPlatform as a resource id, so it must name a drawable in this
        // app's resources.
        holder.icon.setImageResource(item.getPlatform());
        holder.text.setText(item.getLabel());
        return convertView;
    }
}
