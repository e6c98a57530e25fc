/*
 * Hosts the three logistics screens, search, history and call, as tabs of a TabActivity, starting
 * on search. The header views are bound here, and deleteButton and contentBackButton are public so
 * the history tab can attach its own listeners to them. Switching tabs is left to
 * LogisticsHomeTabListener on the radio group. toggleHeaderMode switches the header between the
 * outer back button and the content back and delete buttons.
 */
package com.daldadex.jiuding.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.StatusBarHelper;

@SuppressWarnings("deprecation") 
public class LogisticsHomeActivity extends TabActivity implements View.OnClickListener{
	public static final String TAG = LogisticsHomeActivity.class.getSimpleName();
	private Intent searchIntent;
	private Intent historyIntent;
	private Intent callIntent;
	protected StatusBarHelper statusBarHelper;
	private RadioGroup tabGroup;
	TabHost tabHost;

	TextView titleView;
	public TextView deleteButton;
	private TextView backButton;
	public TextView contentBackButton;

	private void bindViews() {
		tabGroup = (RadioGroup)findViewById(R.id.home_radio_button_group);
		backButton = (TextView) findViewById(R.id.back);
		contentBackButton = (TextView) findViewById(R.id.content_back);
		deleteButton = (TextView) findViewById(R.id.delete_btn);
		titleView = (TextView)findViewById(R.id.titleText);
	}

	/**
	 * true shows only the outer back button; false hides it and shows the content back and delete
	 * buttons that the history tab listens on.
	 */
	final void toggleHeaderMode(boolean isLogistics) {
		if (isLogistics) {
			backButton.setVisibility(View.VISIBLE);
			contentBackButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
		else{
			backButton.setVisibility(View.GONE);
			contentBackButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	private void setupTabs() {
		statusBarHelper.setTintEnabled(true);
		statusBarHelper.setTintResource(R.color.title);
		
		tabHost = getTabHost();
		searchIntent = new Intent(this, LogisticsSearchActivity.class);
		historyIntent = new Intent(this, LogisticsHistoryActivity.class);
		callIntent = new Intent(this, LogisticsCallActivity.class);
		
		tabHost.addTab(tabHost.newTabSpec("SEARCH_ACTIVITY").setIndicator("SEARCH_ACTIVITY").setContent(searchIntent));
		tabHost.addTab(tabHost.newTabSpec("HISTORY_ACTIVITY").setIndicator("HISTORY_ACTIVITY").setContent(historyIntent));
		tabHost.addTab(tabHost.newTabSpec("CALL_ACTIVITY").setIndicator("CALL_ACTIVITY").setContent(callIntent));
		// Starts on the search tab with the delete button hidden; toggleHeaderMode is what shows
		// it again.
		tabHost.setCurrentTabByTag("SEARCH_ACTIVITY");
		titleView.setText("快递查询");
		deleteButton.setVisibility(View.GONE);
		
		tabGroup.setOnCheckedChangeListener(new LogisticsHomeTabListener(this));
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent status is applied only on API 19 and later, before the helper and the
		// content view are set up.
		if (Build.VERSION.SDK_INT >= 19) {
			// 透明状态栏
			StatusBarHelper.setTranslucentStatus(this, true);
		}
		
		statusBarHelper = new StatusBarHelper(this);
		setContentView(R.layout.activity_logistics_home);
		// bindViews must run before setupTabs, which uses the title, the buttons and the radio
		// group.
		bindViews();
		setupTabs();
	}

}
