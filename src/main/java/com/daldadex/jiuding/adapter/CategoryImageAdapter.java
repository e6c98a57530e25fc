/*
 * Shows ResourceInfo entries as grid cells. Entries whose resource URL is exactly empty become
 * text-only cells, and the rest become image cells with a caption. getItemViewType and getView
 * apply the same empty-URL test, so both agree on which layout a position needs.
 * CategorySectionAdapter builds one of these per section for that section's inner grid.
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
import com.daldadex.jiuding.entity.ResourceInfo;

import java.util.List;

public class CategoryImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must hold ResourceInfo objects; each access casts without checking.
	 */
	private List items;

	public CategoryImageAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty list yields zero cells.
		return (this.items.size() == 0 ? 0 : this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids cannot tell items apart.
		return 0;
	}

	// Text cells and image cells are recycled apart, so an image item never gets a text cell.
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the exact empty string gives type 0 (text). Whitespace gives type 1, and so does a
		// null URL, because equalsIgnoreCase returns false for null.
		return "".equalsIgnoreCase(((ResourceInfo) this.items.get(position)).getResourceUrl()) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryImageViewHolder holder = null;

		// This test must stay identical to the one in getItemViewType; if the two disagree, a
		// recycled view of the other layout would reach this branch without the views it needs.
		if ("".equalsIgnoreCase(((ResourceInfo) this.items.get(position))
				.getResourceUrl())) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				holder = new CategoryImageViewHolder();
				convertView = inflater.inflate(R.layout.category_table_text,
						parent, false);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (CategoryImageViewHolder) convertView.getTag();
			}
			ResourceInfo item = (ResourceInfo) this.items.get(position);
			// A text cell binds only its title; the holder's image field stays null for this
			// layout.
			holder.text.setText(item.getResourceTitle());
		} else {
			// A recycled convertView comes from the image layout, as getItemViewType keeps the
			// kinds apart.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				holder = new CategoryImageViewHolder();
				convertView = inflater.inflate(R.layout.category_grid_item,
						parent, false);
				holder.image = (SimpleDraweeView) convertView
						.findViewById(R.id.grid_image);
				holder.text = (TextView) convertView
						.findViewById(R.id.grid_text);
				convertView.setTag(holder);
			} else {
				holder = (CategoryImageViewHolder) convertView.getTag();
			}
			ResourceInfo item = (ResourceInfo) this.items.get(position);
			holder.text.setText(item.getResourceTitle());
			// Both caption and image are rebound each time, so a recycled image cell never shows
			// the earlier item's picture.
			holder.image.setImageURI(Uri.parse(item.getResourceUrl()));
		}

		return convertView;
	}
}
