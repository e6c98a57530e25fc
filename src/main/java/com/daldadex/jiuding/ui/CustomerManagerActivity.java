/*
 * Menu screen whose back view closes the activity and whose customer entry row opens
 * CustomerListActivity through openActivity.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.ui.base.BaseActivity;

public class CustomerManagerActivity extends BaseActivity implements View.OnClickListener{
	private TextView backButton;
	private RelativeLayout customerEntry;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_customermanager;
	}

	@Override
	protected void initViews() {
		backButton = (TextView)findViewById(R.id.back);
		customerEntry = (RelativeLayout)findViewById(R.id.customer_manager);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		customerEntry.setOnClickListener(this);
	}

	/**
	 * Clicks on any other view id fall through with no action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.customer_manager:
			openActivity(CustomerListActivity.class);
			break;

		default:
			break;
		}
	}

}
