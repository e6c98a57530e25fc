/*
 * Lists daily welfare items on an unfinished tab and a finished tab that share one adapter.
 * onReady posts the load request, and handleListResponse rebuilds both lists from the reply's
 * welfareList by each item's finished flag. A successful claim reaches handleClaimResult, which
 * marks the item at currentPosition as finished and sets claimed. The move into finishedList waits
 * until showFinishedWelfare runs. switchTab passes a tab change to the given
 * WelfareEmptyStateListener.
 */
package com.daldadex.jiuding.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.WelfareAdapter;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.model.Welfare;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.SearchToolbarListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class WelfareActivity extends BaseActivity implements View.OnClickListener, SearchToolbarListener {

	public static final String TAG = WelfareActivity.class.getSimpleName();

	private TextView backButton;

	private RadioGroup tabGroup;
	TextView emptyView;
	private ListView welfareListView;

	/**
	 * Set after a successful claim, it tells showFinishedWelfare that unfinishedList may hold
	 * finished items that must move.
	 */
	private boolean claimed;
	WelfareAdapter welfareAdapter;
	MapRequest request;
	List unfinishedList;
	private List finishedList;

	/**
	 * Index in unfinishedList of the item being claimed; handleClaimResult reads it, so it must be
	 * set before the claim reply arrives.
	 */
	int currentPosition;

	private Response.Listener<String> listListener = new WelfareSuccessListener(this);
	Response.Listener<String> welfareUpdateListener = new WelfareResponseListener(this);

	@Override
	protected boolean needsLogin() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welfare;
	}

	@Override
	protected void initViews() {
		emptyView = (TextView) findViewById(R.id.welfare_listempty);
		welfareListView = (ListView) findViewById(R.id.welfare_list);
		tabGroup = (RadioGroup) findViewById(R.id.welfare_radioGroup);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void initData() {

		claimed = false;

		tabGroup.setOnCheckedChangeListener(new WelfareTabCheckListener(this));

		unfinishedList = new ArrayList();
		finishedList = new ArrayList();
		// The adapter starts on unfinishedList. setItems later switches the list it shows, and
		// both lists are cleared and refilled in place, never replaced.
		welfareAdapter = new WelfareAdapter(this, unfinishedList, new WelfareSelectListener(this));
		welfareListView.setEmptyView(emptyView);
		welfareListView.setAdapter(welfareAdapter);
		emptyView.setText(getResources().getString(R.string.welfare_list_unfinish_empty));

		backButton.setOnClickListener(this);
		showUnfinishedWelfare();
	}

	@Override
	protected void onReady() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("merchantName", AppConfig.signaturePrefix);
		map.put("sign", AppConfig.getRequestSignature());
		// The token and buyer id are sent only for a logged-in user; otherwise the request carries
		// just merchantName and sign.
		if (isLoggedIn()) {
			UserInfo userEntity = getUserInfo();
			map.put("token", userEntity.getToken());
			map.put("buyerId", userEntity.getUserId());
		}
		request = new MapRequest(Request.Method.POST, "https://mall.example/mobileDailyWelfare_loadWelfare.shtml", map, listListener, errorListener);
		sendRequest(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	void switchTab(int checkedId, WelfareEmptyStateListener action) {
		switch (checkedId) {
		case R.id.welfare_unfinish:
			action.showUnfinishedEmpty();
			break;

		case R.id.welfare_finish:
			action.showFinishedEmpty();
			break;

		default:
			break;
		}
	}

	// ------------服务返回------------//
	void handleClaimResult(String result) {
		try {
			JSONObject resultEntity = new JSONObject(result);
			int statusCode = resultEntity.getInt("success");
			if (statusCode == 1) {
				showToast(getString(R.string.welfare_getsuccess));
				((Welfare) unfinishedList.get(currentPosition)).setFinished(true);
				welfareAdapter.notifyDataSetChanged();
				claimed = true;
			} else {
				// 失败流程
				showToast(ErrorMessages.getErrorMessage(statusCode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorMessages.getErrorMessage(301);
		}
	}

	final void handleListResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("success");
			if (status == 1) {
				// Clearing in place keeps the adapter's list reference valid, so
				// notifyDataSetChanged below shows the new items on whichever tab is active.
				finishedList.clear();
				unfinishedList.clear();
				JSONArray welfareArray = jsonObject.getJSONArray("welfareList");
				int size = welfareArray.length();
				for (int i = 0; i < size; i++) {
					Welfare entity = new Welfare(welfareArray.getJSONObject(i));
					// Each item goes to exactly one list according to its own finished flag.
					if (entity.isFinished())
						finishedList.add(entity);
					else
						unfinishedList.add(entity);
				}
				welfareAdapter.notifyDataSetChanged();
			} else {
				ErrorMessages.getErrorMessage(status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorMessages.getErrorMessage(301);
		}
	}

	final void showFinishedWelfare() {
		// Example: unfinishedList is [A, B, C] and B is finished. At i=1, B moves to finishedList
		// and is removed, and i and size both drop by one. C, now at index 1, is checked next,
		// which leaves [A, C].
		if (claimed) {
			int size = unfinishedList.size();
			for (int i = 0; i < size; i++) {
				Welfare item = (Welfare) unfinishedList.get(i);
				if (item.isFinished()) {
					finishedList.add(item);
					unfinishedList.remove(i);
					i--;
					size--;
				}
			}
		}
		// setItems points the adapter at finishedList, after any newly claimed items have moved
		// into it.
		welfareAdapter.setItems(finishedList);
	}

	final void showUnfinishedWelfare() {
		welfareAdapter.setItems(unfinishedList);
	}

	@Override
	public void onBarcodeClicked() {

	}

	@Override
	public void onCameraClicked() {

	}

	@Override
	public void onShoppingClicked() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
