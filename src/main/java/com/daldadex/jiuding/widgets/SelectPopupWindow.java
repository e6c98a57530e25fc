/*
 * Full-screen popup, shown at the bottom, that lists text choices added through addItems. Clicking
 * an item reports its index through ItemSelectListener and closes the popup, and the cancel text
 * or the background also closes it. Item 0 gets the blue background unless a passive item was
 * created earlier. Passive items are drawn in the passive colour.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;

import java.util.List;

public class SelectPopupWindow extends PopupBase implements View.OnClickListener {

	private Context context;
	private LinearLayout itemContainer;
	private TextView cancelView;
	private LayoutInflater inflater;
	ItemSelectListener itemListener;
	/**
	 * Set once any passive item is created and reset by initViews; while it is true, later
	 * position-0 items get no highlight.
	 */
	private boolean hasPassiveItem = false;
	
	public SelectPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null), 
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		this.context = context;
	}
	
	//动态增加子Item
	private View createItemView(String itemMsg, int pos, int total) {
		return createItemView(itemMsg, pos, total, false);
	}
	/**
	 * Passive items still get a click listener and report their position like any other item.
	 */
	private View createItemView(String itemMsg, int pos, int total, boolean passive) {
		inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.popupwindow_header_item, null);
		LinearLayout itemLayout = (LinearLayout)itemView.findViewById(R.id.comm_popwindow_item_layout);
		TextView itemText = (TextView)itemView.findViewById(R.id.comm_popwindow_item_txt);
		itemText.setText(itemMsg);
		if (passive) {
			hasPassiveItem = true;
			itemText.setTextColor(context.getResources().getColor(R.color.product_options_passive));
		} else if (pos == 0 && !hasPassiveItem) {
			itemText.setBackgroundResource(R.drawable.btn_blue);
		}
		itemText.setOnClickListener(new PopupItemClickListener(this, pos));
		return itemView;
	}
	
	@Override
	public void initViews() {
		itemContainer = (LinearLayout)findView(R.id.popwindow_layout);
		cancelView = (TextView) findView(R.id.pop_cancle);
		hasPassiveItem = false;
	}

	public void showAt(View view) {
		showAtLocation (view, Gravity.BOTTOM, 0, 0);
	}
	
	public void setItemListener(ItemSelectListener listener) {
		itemListener = listener;
	}
	
	/**
	 * A null or empty list adds nothing. Items are appended after those already shown, and indices
	 * start again at 0 on each call.
	 */
	public void addItems(List<String> categories) {
		if (categories ==null || categories.size() == 0)
			return;
		for (int i = 0; i < categories.size(); ++i) {
			String cat = categories.get(i);
			itemContainer.addView(createItemView(cat, i, categories.size()));
		}
	}
	@Override
	public void bindListeners() {
		cancelView.setOnClickListener(this);
		// Any tap on the content view that is not taken by an item or the cancel text closes the
		// popup.
		contentView.setOnClickListener(new PopupCancelListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_cancle:
			dismiss();
			break;
		}
	}

}
