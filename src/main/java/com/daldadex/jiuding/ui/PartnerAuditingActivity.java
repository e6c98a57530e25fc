/*
 * Shows the result of a partner application from a JSON string passed in the "buyerbusinessInfo"
 * extra, without any network request. onReady hands the string to showApplyStatus. That method
 * switches the screen between an "under review" layout, which lists the linked business, and a
 * "refused" layout, which shows the server's remark. In the refused case the raw JSON is kept, so
 * the retry link can pass it on to RegisterPartnerActivity.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.BusinessAdapter;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.model.BusinessItem;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerAuditingActivity extends BaseActivity implements
		View.OnClickListener {
	
	private LinearLayout emptyView;
	
	private TextView backButton;
	
	private ListView businessList;
	
	/**
	 * Raw application JSON, stored only in the refused branch; it is forwarded unchanged as the
	 * extra for a new application.
	 */
	private String businessInfo;
	
	private LinearLayout refuseLayout;
	
	private RelativeLayout contentLayout;
	
	private TextView resultText;
	
	private TextView reasonText;
	
	private TextView businessLabel;
	
	private TextView againButton;
	
	/**
	 * Rows for the business list; showBusiness appends to it and nothing here clears it.
	 */
	private List<BusinessItem> businesses = new ArrayList<BusinessItem>();
	
	private void showApplyStatus(String result) {
		try {
			Logger.info("PartnerAuditingActivity", result);
			JSONObject json = new JSONObject(result);
			// applyStatus 1 means the review is still in progress; every other value takes the
			// refused layout.
			int status = json.getInt("applyStatus");
			if ( status == 1 ) {
				resultText.setText(getString(R.string.partner_auditing_auditing));
				resultText.setTextColor(getResources().getColor(R.color.green));
				refuseLayout.setVisibility(View.GONE);
				businessLabel.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				// Can throw if "buyerbusiness" is missing; the layout has already switched by
				// then, and the catch below shows the toast.
				showBusiness(json);
			} else {
				resultText.setText(getString(R.string.partner_auditing_refuse));
				resultText.setTextColor(getResources().getColor(R.color.title));
				refuseLayout.setVisibility(View.VISIBLE);
				businessLabel.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				// Kept before the remark is parsed, so the retry link still has the data even if
				// "applyInfo" cannot be read.
				businessInfo = result;
				JSONObject obj = json.getJSONObject("applyInfo");
				// A space is appended to the remark; a missing "applyInfo" or "remark" throws and
				// leads to error toast 301.
				reasonText.setText(obj.getString("remark") + " ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(ErrorMessages.getErrorMessage(301));
		}
	}

	/**
	 * Reads one "buyerbusiness" object, appends it as a BusinessItem and attaches a fresh adapter
	 * over the whole list.
	 */
	protected void showBusiness(JSONObject json) throws JSONException {
		setPageState(1);
		JSONObject buyerbusiness = json.getJSONObject("buyerbusiness");
		businesses.add(new BusinessItem(buyerbusiness));
		BusinessAdapter adapter = new BusinessAdapter(this, businesses);
		businessList.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_partnerauditing;
	}
	
	@Override
	protected boolean needsLogin() {
		return true;
	}

	@Override
	protected void initViews() {
		backButton = (TextView) this.findViewById(R.id.back);
		businessList = (ListView)findViewById(R.id.business_list);
		emptyView = (LinearLayout)findViewById(R.id.business_no_data);
		resultText = (TextView) this.findViewById(R.id.partner_auditing_result);
		refuseLayout = (LinearLayout) this.findViewById(R.id.partner_auditing_refuse);
		againButton = (TextView) this.findViewById(R.id.partner_auditing_again);
		reasonText = (TextView) this.findViewById(R.id.partner_auditing_reason);
		contentLayout = (RelativeLayout) this.findViewById(R.id.partner_auditing_items);
		businessLabel = (TextView) this.findViewById(R.id.partner_auditing_business);
	}

	@Override
	protected void initData() {
		// The empty view appears whenever the list has no rows, for example in the refused case,
		// where showBusiness is never called.
		businessList.setEmptyView(emptyView);
		backButton.setOnClickListener(this);
		againButton.setOnClickListener(this);
		// setFlags replaces the paint's whole flag set with the underline flag alone.
		againButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void onReady() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String buyerbusinessInfo = bundle.getString("buyerbusinessInfo");
		showApplyStatus(buyerbusinessInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.partner_auditing_again:
			Bundle bundle = new Bundle();
			bundle.putString("buyerbusinessInfo", businessInfo);
			// Request code 4; the screen closes right after starting the new application.
			openActivityForResult(RegisterPartnerActivity.class, 4, bundle);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
