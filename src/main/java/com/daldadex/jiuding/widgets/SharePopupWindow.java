/*
 * Full-screen share popup: the constructor inflates popupwindow_layout as content at MATCH_PARENT,
 * PopupBase's hooks find the container and cancel text, then initShareItems adds a four-column
 * GridView of four share options. Tapping a grid cell shares the current shareContent through
 * ShareGridItemListener and dismisses. Tapping the cancel text, or the root content view itself,
 * also dismisses.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ShareAdapter;
import com.daldadex.jiuding.model.ShareOption;
import com.daldadex.jiuding.share.ShareContent;
import com.daldadex.jiuding.share.ShareHelper;
import com.daldadex.jiuding.support.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupBase implements View.OnClickListener {

	private LinearLayout container;
	private TextView cancelButton;
	/**
	 * Assigned only after the super constructor returns, so it is null inside initViews,
	 * bindListeners and initData; initShareItems, which needs it, runs from this constructor after
	 * the assignment.
	 */
	private Context context;
	/**
	 * Package-visible so that ShareGridItemListener can read it when a cell is clicked; set
	 * through setShareContent.
	 */
	ShareContent shareContent;

	public SharePopupWindow(Context context) {

		super(LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;
		initShareItems();
	}

	@Override
	public void initViews() {
		container = (LinearLayout)findView(R.id.popwindow_layout);
		cancelButton = (TextView)findView(R.id.pop_cancle);
		
	}

	/**
	 * 在底部显示
	 * 
	 */
	public void showAtBottom(View v) {
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
	
	public void setShareContent(ShareContent content){
		this.shareContent = content;
	}
	@Override
	public void bindListeners() {
		cancelButton.setOnClickListener(this);
		// Clicks that land on the root content view itself dismiss the popup, in addition to the
		// cancel text.
		contentView.setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Left empty; views and listeners are set up in the other hooks and in initShareItems.
	 */
	@Override
	public void initData() {

	}

	/**
	 * Each call adds another GridView to the container, and it is already called once by the
	 * constructor.
	 */
	public void initShareItems() {
		ShareHelper sh = new ShareHelper(context);
		ShareOption weixin = new ShareOption("微信好友", R.drawable.logo_wechat, sh);
		ShareOption weixin_circle = new ShareOption("微信朋友圈", R.drawable.logo_wechatmoments, sh);
		ShareOption qq = new ShareOption("QQ好友", R.drawable.logo_qq, sh);
		ShareOption qzone = new ShareOption("QQ空间", R.drawable.logo_qzone, sh);
		List<ShareOption> items = new ArrayList<ShareOption>();
		items.add(weixin);
		items.add(weixin_circle);
		items.add(qq);
		items.add(qzone);
		ShareAdapter adapter = new ShareAdapter(context, items);
		GridView shareItemsContainer = new GridView(context);
		shareItemsContainer.setAdapter(adapter);
		// Four columns for four options puts every option in a single row.
		shareItemsContainer.setNumColumns(4);
		shareItemsContainer.setSelector(R.color.transparent);
		// The height is fixed at 150 dp, converted to pixels for this context, while the width
		// wraps its content.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(this.context, 150.0F));
		shareItemsContainer.setLayoutParams(lp);
		shareItemsContainer.setOnItemClickListener(new ShareGridItemListener(this, items));
		container.addView(shareItemsContainer);
	}
	@Override
	public void onClick(View v) {
		// Only the cancel text's id acts; any other view routed here does nothing.
		switch(v.getId()){
		case R.id.pop_cancle:
			dismiss();
			break;
		default:
		}
		
	}


}
