/*
 * Shows cart products (ItemInfo) as list rows with icon, name, price, count, start and end text, a
 * checkbox and an edit button. The checked state of each row lives in checkedItems, keyed by
 * position. CartCheckClickListener writes that map and getView reads it back, so recycled rows
 * show the right state. CartEditClickListener opens an edit dialog whose dismissal may delete the
 * item and clear all checks. In read-only mode the checkbox, edit button and spacer are hidden and
 * totals are never recomputed; otherwise the context must be a CartActivity, because the listeners
 * cast it to call updateTotals.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.ItemInfo;
import com.daldadex.jiuding.ui.base.BaseView;
import com.daldadex.jiuding.support.CommonUtils;

import java.util.List;

public class CartProductAdapter extends BaseAdapter {
	Context context;
	BaseView host;
	/**
	 * Must hold ItemInfo objects; it is shared by reference with the caller and with
	 * CartEditDismissListener, which removes items from it.
	 */
	List items;
	/**
	 * A boxed Boolean, unboxed by the listeners, so passing null to the constructor makes a tap
	 * throw NullPointerException.
	 */
	Boolean readOnly = false;
	/**
	 * Maps a position to true for checked rows only; it is cleared whenever a row is removed,
	 * because positions shift.
	 */
	SparseBooleanArray checkedItems;
	int currentPosition;

	public CartProductAdapter(Context context, BaseView host, List items) {
		this(context, host, items, false);
	}

	public CartProductAdapter(Context context, BaseView host, List items, Boolean readOnly) {
		this.items = items;
		this.context = context;
		this.checkedItems = new SparseBooleanArray();
		this.readOnly = readOnly;
		this.host = host;
	}

	public ItemInfo getProduct(int position) {
		return (ItemInfo) this.items.get(position);
	}

	public void clearChecked() {
		this.checkedItems.clear();
	}

	/**
	 * Returns the live map itself, so callers see later toggles and anything they change shows on
	 * the next redraw.
	 */
	public SparseBooleanArray getCheckedItems() {
		return this.checkedItems;
	}

	@Override
	public int getCount() {
		return (this.items.size() == 0 ? 0 : this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Records the position most recently passed to getView, which follows drawing order rather
		// than any user choice.
		this.currentPosition = position;
		CartViewHolder holder = null;
		// Only a fresh row does the view lookups; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new CartViewHolder();
			convertView = inflater.inflate(
					R.layout.shopping_cart_pack_product_item, parent,
					false);

			holder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.cart_pack_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.cart_product_other_title);
			holder.packNum = (TextView) convertView
					.findViewById(R.id.cart_product_default_pack_num_et);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cart_pack_product_cb);
			holder.checkLayout = (LinearLayout) convertView
					.findViewById(R.id.cart_pack_product_cb_hold);
			holder.price = (TextView) convertView
					.findViewById(R.id.cart_product_default_pack_price);
			holder.displayLayout = (RelativeLayout) convertView
					.findViewById(R.id.cart_display);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.tv_end_time);
			holder.editButton = (TextView) convertView.findViewById(R.id.cart_edit);
			holder.blankView = (RelativeLayout) convertView.findViewById(R.id.cart_blank);
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}

		final ItemInfo item = (ItemInfo) this.items.get(position);
		// Every field is rewritten on each bind, so a recycled row never keeps the previous item's
		// data; a null category throws here.
		holder.icon.setImageURI(Uri.parse(item.getCategory().getProductPic()));
		holder.startTime.setText(context.getResources().getString(R.string.cart_start_time) + item.getTitle());
		holder.endTime.setText(context.getResources().getString(R.string.cart_end_time) + item.getSubtitle());
		holder.title.setText(item.getCategory().getProductName());

		System.out.println("价格： " + item.getCategory().getMkPrice());
		// The market price is turned into a string and passed to formatCurrency for display.
		holder.price.setText(CommonUtils.formatCurrency(""
				+ item.getCategory().getMkPrice()));

		holder.packNum.setVisibility(View.VISIBLE);

		// The item count is passed as the argument of the cart_num format string.
		holder.packNum.setText(context.getString(R.string.cart_num, item
				.getCategory().getCount() + ""));

		// SparseBooleanArray.get returns false for a missing key, so a position that was never
		// checked shows an empty box.
		holder.checkBox.setChecked(this.checkedItems.get(position));

		// New listeners capture this bind's position and item, so a tap acts on the row as it is
		// now drawn.
		holder.checkLayout.setOnClickListener(new CartCheckClickListener(this, position));
		holder.editButton.setOnClickListener(new CartEditClickListener(this, item));

        // readOnly is fixed for the adapter's lifetime, so controls hidden here never need to be
        // shown again on recycled rows.
        if (this.readOnly) {
			holder.checkLayout.setVisibility(View.GONE);
			holder.editButton.setVisibility(View.GONE);
			holder.blankView.setVisibility(View.GONE);
            // setPadding takes raw pixels, so the 50 and 15 offsets do not scale with screen
            // density.
            holder.displayLayout.setPadding(50, 0, 15, 0);
        } else if (position == this.getCount() - 1) {
			// The last row drops its spacer; with 3 items only position 2 hides it, and positions
			// 0 and 1 show it.
			holder.blankView.setVisibility(View.GONE);
		} else {
			holder.blankView.setVisibility(View.VISIBLE);
		}
        
		return convertView;
	}
}
