/*
 * Bottom menu with a grid of share options and a cancel button. The two-argument constructor
 * inflates its layout into this view and builds four ShareOption entries that share one
 * ShareHelper. It then finds the grid and cancel views and wires a ShareAdapter and click
 * listeners, each given this menu. dismiss starts a slide-down animation and hides the view;
 * shareMsg holds the content set through setmShareMsg.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ShareAdapter;
import com.daldadex.jiuding.model.ShareOption;
import com.daldadex.jiuding.share.ShareContent;
import com.daldadex.jiuding.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareMenu extends LinearLayout {
    private GridView gridView;
    private TextView cancelButton;
    public List<ShareOption> shareItems;
    private Animation slideDownAnim;
    ShareContent shareMsg;
    /**
     * Set only by the two-argument constructor; the adapter and dismiss both use it.
     */
    private Context context;

    public ShareMenu(Context context) {
        super(context);
    }

    public ShareMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_sharemenu,this,true);
        // Order matters here: the items must exist before bindListeners builds the adapter from
        // them, and findViews needs the layout inflated above.
        createItems();
        findViews();
        bindListeners();
    }


    private void createItems() {
        ShareHelper shareHelper = new ShareHelper(getContext());
        shareItems = new ArrayList<ShareOption>();
        shareItems.add(new ShareOption("微信好友", R.drawable.logo_wechat,shareHelper));
        shareItems.add(new ShareOption("微信朋友圈", R.drawable.logo_wechatmoments,shareHelper));
        shareItems.add(new ShareOption("QQ好友", R.drawable.logo_qq,shareHelper));
        shareItems.add(new ShareOption("QQ空间", R.drawable.logo_qzone,shareHelper));
    }

    private void findViews() {
        gridView = (GridView) findViewById(R.id.gv_ShareMenu);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
    }

    private void bindListeners() {
        ShareAdapter adapter = new ShareAdapter(context,shareItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ShareItemClickListener(this));

        cancelButton.setOnClickListener(new ShareMenuClickListener(this));
    }

    public void dismiss(){
        slideDownAnim=AnimationUtils.loadAnimation(context, R.anim.slide_down);//获取动画xml布局
        this.startAnimation(slideDownAnim);//开始动画
        // The view is set to GONE in the same call that starts the animation.
        this.setVisibility(View.GONE);
    }

    public ShareContent getmShareMsg() {
        return shareMsg;
    }

    public void setmShareMsg(ShareContent shareMsg) {
        this.shareMsg = shareMsg;
    }
}
