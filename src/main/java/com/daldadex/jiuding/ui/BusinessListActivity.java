/*
 * Lists the buyer's businesses passed in by the caller and lets one be picked for partner
 * registration. onReady reads the "buyerbusinessList" extra as JSON text and fills the list; a
 * parse failure shows message 301. A completed registration (request code 4) is forwarded to the
 * partner-auditing screen with the returned extras, and this screen closes.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.BusinessAdapter;
import com.daldadex.jiuding.model.BusinessItem;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListActivity extends BaseActivity implements OnClickListener
{
	private TextView backView;
	private ListView listView;
	private LinearLayout emptyView;
	List businesses = new ArrayList<>();
	private Bundle argsBundle;

	/**
	 * Not called within this class; it starts registration for the chosen business with request
	 * code 4, which onActivityResult handles.
	 */
	void openRegisterPartner(String id, String name)
	{
		Bundle bundle = new Bundle();
		bundle.putString("businessid", id);
		bundle.putString("businessrealname", name);
		openActivityForResult(RegisterPartnerActivity.class, 4,
				bundle);
	}

	/**
	 * The extra is a whole JSON object whose "buyerbusinessList" array holds the entries. Each
	 * entry becomes a BusinessItem appended to businesses, so entries from earlier calls stay in
	 * the list.
	 */
	protected void showBusinessList(JSONObject jsonObject) throws JSONException
	{
		JSONArray businessArray = jsonObject.getJSONArray("buyerbusinessList");
		int count = businessArray.length();
		for (int i = 0; i < count; i++)
		{
			JSONObject obj = businessArray.getJSONObject(i);
			businesses.add(new BusinessItem(obj));
		}
		BusinessAdapter businessAdapter = new BusinessAdapter(this, businesses,
				new BusinessListItemListener(this));
		listView.setAdapter(businessAdapter);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_businesslist;
	}

	@Override
	protected void initViews()
	{
		backView = (TextView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.business_list);
		emptyView = (LinearLayout) findViewById(R.id.business_no_data);
	}

	@Override
	protected void initData()
	{
		// The empty view appears whenever the adapter has no rows, including when the array is
		// empty.
		listView.setEmptyView(emptyView);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onReady()
	{
		argsBundle = getIntent().getExtras();
		String businessString = argsBundle.getString("buyerbusinessList");
		try
		{
			showBusinessList(new JSONObject(businessString));
		} catch (JSONException e)
		{
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is acted on; a cancelled registration leaves this screen open.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 4:
					Bundle bundle = data.getExtras();
					// The registration result's extras go on unchanged to PartnerAuditingActivity
					// under request code 5, and finish() closes this screen so back does not
					// return to it.
					openActivityForResult(PartnerAuditingActivity.class,
							5, bundle);
					finish();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

}
