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
		// Items must all be OrderDetail; each row casts its element directly.
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// No item or id is exposed, so row lookups must go to the list directly.
		return null;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SellerViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new SellerViewHolder(this);
			convertView = inflater.inflate(R.layout.my_order_list_item, parent,false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.deal_success_time);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.order_state);

			holder.imageView = (SimpleDraweeView) convertView
					.findViewById(R.id.order_icon);

			holder.priceView = (TextView) convertView
					.findViewById(R.id.order_title);
			holder.oldPriceView = (TextView) convertView
					.findViewById(R.id.buyer_price);
			holder.countView = (TextView) convertView
					.findViewById(R.id.buy_num);
			holder.tagView = (TextView) convertView
					.findViewById(R.id.tv_totalpay);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.l_img_cancel);
			convertView.setTag(holder);
		} else {
			holder = (SellerViewHolder)convertView.getTag();
		}

		// Holder field names do not match the data they show: priceView holds the remark and
		// oldPriceView the total price. Follow the layout ids.
		holder.titleView.setText(((OrderDetail)items.get(position)).getDealTimeText());
		holder.subtitleView.setText(((OrderDetail)items.get(position)).getStatusText());
		// Runs on every bind, so a recycled row loads this order's picture.
		holder.imageView.setImageURI(Uri.parse((((OrderDetail)items.get(position)).getGoodsPicUrl())));
		holder.priceView.setText(((OrderDetail)items.get(position)).getRemark());
		holder.oldPriceView.setText(((OrderDetail)items.get(position)).getTotalPrice());
		holder.countView.setText(((OrderDetail)items.get(position)).getQuantityText());
		holder.tagView.setText(((OrderDetail)items.get(position)).getPaymentText());

		
		// A listener is created per bind. It carries no position, so it cannot tell which order
		// was tapped.
		holder.container.setOnClickListener(new MyOrderCancelListener(this));
		return convertView;
    }

}
