/*
 * Shows a list of NavigateItem entries as rows with a remote picture, a name and a description,
 * and exposes the typed entry through getNavigateItem and getItem. Each newly inflated row gets
 * its own Fresco drawee controller and a NavigateViewHolder tag. Recycled rows keep both and only
 * have their content rebound.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.NavigateItem;

import java.util.List;

/**
 * 导航页
 *
 */
public class NavigateAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public NavigateAdapter(Context context, List items) {
        super();
        this.items = items;
        this.context = context;
    }
    /**
     * Casts the raw list entry, so an entry that is not a NavigateItem throws ClassCastException
     * here and in getView.
     */
    public NavigateItem getNavigateItem(int position)
    {
        return (NavigateItem)items.get(position);
    }
    @Override
	public int getCount() {
		return items.size() == 0 ? 0 : items.size();
	}
    @Override
	public Object getItem(int position) {
    	return getNavigateItem(position);
	}
    @Override
	public long getItemId(int position) {
		// The position serves as the row id, so an id points to a different entry once the list
		// changes.
		return position;
	}
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

    	NavigateViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new NavigateViewHolder();
			convertView = inflater.inflate(R.layout.item_index_navigate,parent, false);
			
			// Built once per row view and set on the drawee before any image URI is assigned to
			// it.
			AbstractDraweeController controller = Fresco
	                .newDraweeControllerBuilder().build();
	        holder.icon = (SimpleDraweeView) convertView.findViewById( R.id.navigate_item_icon);
	        holder.icon.setController(controller);
			holder.name = ((TextView) convertView.findViewById(R.id.navigate_item_navigatename));
			holder.description = ((TextView) convertView.findViewById(R.id.navigate_item_description));
			convertView.setTag(holder);
		} else {
			holder = (NavigateViewHolder)convertView.getTag();
		}
		
		// Rebinding on every call, including for recycled rows, keeps picture, name and
		// description in step with the current position.
		NavigateItem item = (NavigateItem)items.get(position);
        holder.icon.setImageURI(Uri.parse(item.getPicPath()));
		holder.name.setText(item.getName());
		holder.description.setText(item.getDescription());
		return convertView;
    }
}
