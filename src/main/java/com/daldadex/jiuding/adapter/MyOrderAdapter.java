/*
 * Binds a list of OrderDetail entries to order rows. Each row shows deal time, status, product
 * picture, title, total price, quantity and payment text, all taken as already-formatted text from
 * the entry. Row views are looked up once into an OrderViewHolder stored as the tag. Every bind
 * also attaches a MyOrderCancelListener to the row's cancel area.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.OrderDetail;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public MyOrderAdapter(Context context, List items) {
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

		OrderViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new OrderViewHolder(this);
			// Inflated against the list without attaching, so the row layout's root parameters are
			// kept.
			convertView = inflater.inflate(R.layout.my_order_list_item, parent,false);
			holder.dealTimeView = (TextView) convertView
					.findViewById(R.id.deal_success_time);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_state);

			holder.imageView = (SimpleDraweeView) convertView
					.findViewById(R.id.order_icon);

			holder.orderTitleView = (TextView) convertView
					.findViewById(R.id.order_title);
			holder.totalPriceView = (TextView) convertView
					.findViewById(R.id.buyer_price);
			holder.countView = (TextView) convertView
					.findViewById(R.id.buy_num);
			holder.totalPayView = (TextView) convertView
					.findViewById(R.id.tv_totalpay);
			holder.cancelLayout = (RelativeLayout) convertView.findViewById(R.id.l_img_cancel);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder)convertView.getTag();
		}

		// Each field re-reads items.get(position) and casts it, so every entry must be an
		// OrderDetail; any other type throws ClassCastException during binding.
		holder.dealTimeView.setText(((OrderDetail)items.get(position)).getDealTimeText());
		holder.stateView.setText(((OrderDetail)items.get(position)).getStatusText());
		// The picture URL string is parsed into a Uri for the drawee view on every bind, so a
		// recycled row loads the picture of its new order.
		holder.imageView.setImageURI(Uri.parse((((OrderDetail)items.get(position)).getGoodsPicUrl())));
		holder.orderTitleView.setText(((OrderDetail)items.get(position)).getProductName());
		holder.totalPriceView.setText(((OrderDetail)items.get(position)).getTotalPrice());
		holder.countView.setText(((OrderDetail)items.get(position)).getQuantityText());
		holder.totalPayView.setText(((OrderDetail)items.get(position)).getPaymentText());

		
		// A new listener is created on every bind; it holds only the adapter, not the row's
		// position.
		holder.cancelLayout.setOnClickListener(new MyOrderCancelListener(this));
		return convertView;
    }

}
