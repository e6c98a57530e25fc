/*
 * Lists delivery receivers, binding name, phone, area and address from each Receiver and labelling
 * the one with status 1 as default. The mode chooses between a selection layout with a checkbox
 * and an edit layout with a divider and arrow. A click on the arrow opens the edit screen through
 * ModifyClickListener, which reads this adapter's package-private context and receivers fields
 * directly.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.Receiver;

import java.util.List;

public class ReceiverAdapter extends BaseAdapter {
	List receivers;
	Context context;
	private int mode; // 列表模式：0 显示勾选框，其它显示编辑箭头

	public ReceiverAdapter(Context context, List receivers) {

		this.receivers = receivers;
		this.context = context;
		mode = 0; // 默认模式 0
	}

	// 设置收货地址列表的模式
	public void setMode(int mode) {
		// Takes effect on rows bound after the change; rows already on screen keep their layout
		// until notifyDataSetChanged or a rebind.
		this.mode = mode;
	}

	@Override
	public int getCount() {

		return receivers.size() == 0 ? 0 : receivers.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReceiverViewHolder holder = null;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ReceiverViewHolder(this);
			// With a null parent, the root layout_* attributes of the row layout are ignored.
			convertView = inflater.inflate(com.daldadex.jiuding.R.layout.modify_order_address_list_item2, null);

			holder.checkBox = (CheckBox) convertView.findViewById(com.daldadex.jiuding.R.id.checkbox_select);

			holder.nameText = (TextView) convertView.findViewById(com.daldadex.jiuding.R.id.tv_name);
			holder.phoneText = (TextView) convertView.findViewById(com.daldadex.jiuding.R.id.tv_phone);
			holder.addressText = (TextView) convertView.findViewById(com.daldadex.jiuding.R.id.tv_detailaddress);
			holder.defaultText = (TextView) convertView.findViewById(com.daldadex.jiuding.R.id.tv_default);

			holder.dividerLine = convertView.findViewById(com.daldadex.jiuding.R.id.divideline_v);
			holder.arrowImage = (ImageView) convertView.findViewById(com.daldadex.jiuding.R.id.img_arrow);

			convertView.setTag(holder);
		} else {

			holder = (ReceiverViewHolder) convertView.getTag();
		}
		// Only the default address (status 1) is shown checked, whatever state the recycled view had.
		holder.checkBox.setChecked(((Receiver) receivers.get(position)).getStatus() == 1);
		holder.nameText.setText(((Receiver) receivers.get(position)).getReceiverName());
		// Falls back to the landline number only when the cellphone number is exactly the empty
		// string, e.g. cellphone "" and phone "010-1234" shows "010-1234"; a null cellphone is not
		// treated as empty.
		holder.phoneText.setText("".equals(((Receiver) receivers.get(position)).getCellphoneNo()) ? ((Receiver) receivers.get(position)).getPhoneNo() : ((Receiver) receivers.get(position)).getCellphoneNo());
		// Area and address are joined with a hyphen, e.g. area A and address B give "A-B".
		holder.addressText.setText(((Receiver) receivers.get(position)).getArea() + "-" + ((Receiver) receivers.get(position)).getAddress());
		// Visibility is set in both branches so a recycled row never keeps the default label of a
		// previous receiver.
		if (((Receiver) receivers.get(position)).getStatus() == 1) {
			holder.defaultText.setVisibility(View.VISIBLE);
		} else {
			holder.defaultText.setVisibility(View.GONE);
		}

		// 根据不同的模式显示相应的界面
		if (mode == 0) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.GONE);
			holder.arrowImage.setVisibility(View.GONE);

		} else {

			holder.checkBox.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind so a recycled arrow opens the receiver at the
		// current position, not the one the view was first created for.
		holder.arrowImage.setOnClickListener(new ModifyClickListener(this, position));
		return convertView;
	}
}
