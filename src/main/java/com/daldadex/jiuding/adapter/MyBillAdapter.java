/*
 * Shows bills (OrderTimeline) as rows with a picture, product name, price, quantity, net volume
 * and order, start and end times. Each row's cancel area gets a CancelClickListener whose tap
 * calls confirmCancel. That builds a confirmation dialog: the positive button
 * (ConfirmCancelListener) asks the MyBillActivity to revoke the bill, and the negative button only
 * dismisses. Each bind rewrites every field, so recycled rows keep nothing from earlier items.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.OrderTimeline;
import com.daldadex.jiuding.widgets.DialogBuilder;

import java.util.List;

public class MyBillAdapter extends BaseAdapter {
	Context context;
	List items;
	com.android.volley.RequestQueue queue;

	/**
	 * items must hold OrderTimeline objects. context must be a MyBillActivity, because the confirm
	 * listener casts it to call revokeBill.
	 */
	public MyBillAdapter(Context context, List items,
			com.android.volley.RequestQueue queue) {
		this.items = items;
		this.context = context;
		this.queue = queue;
	}

	@Override
	public int getCount() {
		// An empty list yields zero rows.
		return (items.size() == 0 ? 0 : items.size());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		BillViewHolder holder = null;
		// Only a fresh row does the view lookups; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new BillViewHolder(this);
			convertView = inflater.inflate(R.layout.my_bill_list_item, parent,
					false);

			holder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.order_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.order_title);
			holder.price = (TextView) convertView
					.findViewById(R.id.buyer_price);
			holder.buyNum = (TextView) convertView.findViewById(R.id.buy_num);
			holder.volume = (TextView) convertView.findViewById(R.id.volume);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.tv_end_time);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			holder.cancelLayout = (RelativeLayout) convertView
					.findViewById(R.id.l_img_cancel);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		holder.icon.setImageURI(Uri.parse(((OrderTimeline) this.items
				.get(position)).getPicUrl()));
		OrderTimeline item = (OrderTimeline) items.get(position);
		holder.title.setText(item.getProductName());
		holder.price.setText(item.getPriceText());
		holder.buyNum.setText("数量：" + item.getGoodsCount());

		// Volume is goods bought minus goods refunded: a count of 5 with 2 refunded shows 3.
		int volume = item.getGoodsCount() - item.getRefundCount();
		holder.volume.setText("成交量：" + volume);
		holder.orderTime.setText(item.getOrderTimeText());
		holder.startTime.setText(item.getStartTimeText());
		holder.endTime.setText(item.getEndTimeText());

		// A new listener captures this bind's position, so a recycled row cancels the bill it now
		// shows.
		holder.cancelLayout.setOnClickListener(new CancelClickListener(this,
				position));

		return convertView;
	}

	final void confirmCancel(int position) {
		// Titles and button labels are fixed strings; the positive listener gets the row position
		// and the negative one only closes the dialog.
		showConfirmDialog("撤销买单", "确定撤销买单？", "确定", new ConfirmCancelListener(
				this, position), "取消", new DismissDialogListener(this));
	}

	protected void showConfirmDialog(String title, String message,
			String positive, DialogInterface.OnClickListener confirm, String negative,
			DialogInterface.OnClickListener cancel) {
		// The builder is built and shown against the adapter's context, which must still be a live
		// activity for the dialog to appear.
		new DialogBuilder(context).withTitleText(title)
				.withMessageText(message)
				.withPositiveText(positive, confirm)
				.withNegativeText(negative, cancel).show();
	}
}
