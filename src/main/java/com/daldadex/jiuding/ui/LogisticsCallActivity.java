/*
 * Shows the express companies from the ExpressCompanies singleton in a list, with taps handled by
 * LogisticsCallItemClickListener.
 */
package com.daldadex.jiuding.ui;

import android.widget.ListView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.LogisticsCallAdapter;
import com.daldadex.jiuding.support.ExpressCompanies;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.List;

public class LogisticsCallActivity extends BaseActivity {

	private ListView companyList;
	List companies;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_logistics_call;
	}

	@Override
	protected void initViews() {
		companyList = (ListView)findViewById(R.id.list_excompany_info);
	}

	@Override
	protected void initData() {
		companies = ExpressCompanies.getInstance().getCompanies();
		
		LogisticsCallAdapter companyAdapter = new LogisticsCallAdapter(this, companies);
		companyList.setAdapter(companyAdapter);
		companyList.setOnItemClickListener(new LogisticsCallItemClickListener(this));
	}

	/**
	 * Tint is turned off for this tab content; the hosting LogisticsHomeActivity turns the status
	 * bar tint on and colors it itself.
	 */
	@Override
	protected boolean useStatusBarTint() {
		return false;
	}

	
}
