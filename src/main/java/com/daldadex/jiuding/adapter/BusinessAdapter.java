/*
 * Fills a ListView with BusinessItem contacts, one row per item showing name, id, job, sex and
 * three contact fields. getView inflates or recycles a row, binds the item and attaches per-row
 * click listeners. Those listeners call back into dial, copyWeixin and openQq, which turn the
 * field's value into an Intent started from the stored context. The select button is shown only
 * when a BusinessActionListener was given at construction, and its taps go to that listener with
 * the row position. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged before the rows update.
 */
package com.daldadex.jiuding.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.BusinessItem;
import com.daldadex.jiuding.support.ClipboardUtils;
import com.daldadex.jiuding.support.CommonUtils;

import java.util.List;

public class BusinessAdapter extends BaseAdapter {
	/**
	 * Must hold BusinessItem objects; getBusiness and getView cast without checking, so any other
	 * type throws ClassCastException when its row is read.
	 */
	private List businesses;
	private Context context;
	/**
	 * Null means no listener; getView then hides every select button.
	 */
	BusinessActionListener listener;

	public BusinessAdapter(Context context, List businesses) {
		// Passing no listener hides the select button in every row.
		this(context, businesses, null);
	}

	public BusinessAdapter(Context context, List items, BusinessActionListener listener) {
		this.businesses = items;
		this.context = context;
		this.listener = listener;
	}

	public BusinessItem getBusiness(int position) {
		return (BusinessItem) this.businesses.get(position);
	}

	@Override
	public int getCount() {
		// Both branches return size(), so an empty list simply yields zero rows.
		return (businesses.size() == 0 ? 0 : businesses.size());
	}

	@Override
	public Object getItem(int position) {
		return getBusiness(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	public void dial(String number) {
		// An empty number skips the dial; a null number throws NullPointerException at equals.
		if (!number.equals("")) {
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + number));
			context.startActivity(intent);
		}
	}

	protected void copyWeixin(String weixinName) {
		try {
			if (!weixinName.equals("")) {
				// Starts a fixed external package's launcher activity in a new task; if that
				// package is missing, startActivity throws and the catch below shows the
				// not-installed message instead.
				Intent intent = new Intent();
				ComponentName cn = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cn);
				context.startActivity(intent);
				// The copy happens only after the launch succeeded, so the clipboard is left alone
				// when the launch fails.
				ClipboardUtils.copyText(weixinName, context);
				CommonUtils.showToast(context,
						context.getString(R.string.business_wx_copy));
			}
		} catch (Exception e) {
			// Any exception in the block lands here and is reported as not installed, including a
			// NullPointerException from a null name.
			CommonUtils.showToast(context,
					context.getString(R.string.business_wx_uninstall));
		}
	}

	protected void openQq(String number) {
		try {
			if (!number.equals("")) {
				// Example: number 12345 gives a URI ending in uin=12345; if no activity handles
				// the scheme, startActivity throws and the catch below reports it.
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			}
		} catch (Exception e) {
			CommonUtils.showToast(context,
					context.getString(R.string.business_qq_uninstall));
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BusinessViewHolder holder = null;
		// Only a fresh row does the view lookups and the visibility choice; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new BusinessViewHolder();
			convertView = inflater.inflate(R.layout.item_business, parent,
					false);

			holder.id = (TextView) convertView
					.findViewById(R.id.business_id);
			holder.job = (TextView) convertView
					.findViewById(R.id.business_job);
			holder.qq = (TextView) convertView.findViewById(R.id.business_qq);
			holder.sex = (TextView) convertView.findViewById(R.id.business_sex);
			holder.weixin = (TextView) convertView.findViewById(R.id.business_weixin);
			holder.tel = (TextView) convertView.findViewById(R.id.business_tel);
			holder.select = (TextView) convertView.findViewById(R.id.business_select);
			holder.name = (TextView) convertView.findViewById(R.id.business_name);
			
			// 如果传进来了listener的话，显示查看按钮
			if (listener != null) {
				holder.select.setVisibility(View.VISIBLE);
			} else {
				holder.select.setVisibility(View.GONE);
			}

			// id, job and sex stay without click handling, while tel, weixin and qq get fresh
			// listeners on every bind below.
			holder.id.setOnClickListener(null);
			holder.job.setOnClickListener(null);
			holder.qq.setOnClickListener(null);
			holder.sex.setOnClickListener(null);
			holder.weixin.setOnClickListener(null);
			holder.tel.setOnClickListener(null);

			convertView.setTag(holder);
		} else {
			holder = (BusinessViewHolder) convertView.getTag();
		}

		// Binding runs for fresh and recycled rows alike, so every field is overwritten with this
		// position's data.
		BusinessItem item = (BusinessItem) businesses.get(position);
		holder.name.setText(item.getName());
		holder.id.setText(item.getId());
		holder.job.setText(item.getJob());
		holder.qq.setText(item.getQq());
		holder.sex.setText(item.getSex());
		holder.weixin.setText(item.getWeixin());
		holder.tel.setText(item.getTel());
		// New listener objects capture this bind's position and item, so a recycled row never acts
		// on the item it showed before.
		holder.select.setOnClickListener(new SelectClickListener(this,
				position));
		holder.weixin.setOnClickListener(new WeixinClickListener(this, item));
		holder.tel.setOnClickListener(new TelClickListener(this, item));
		holder.qq.setOnClickListener(new QqClickListener(this, item));

		return convertView;
	}
}
