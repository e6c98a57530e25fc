/*
 * Shows the signed-in buyer's bills in a pull-to-refresh list and lets a bill be revoked. onReady
 * posts a list request, and handleBillListResponse parses a list response, refills bills in place,
 * notifies MyBillAdapter and sets AppState.billsLoaded. revokeBill posts a revoke request, and
 * handleRevokeResponse handles the result: on success it stores the returned money figures in the
 * "userinfo" preferences, clears AppState.refreshRequired and parses the same response again as a
 * bill list. billList.refresh() runs after every parse and on network errors.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.MyBillAdapter;
import com.daldadex.jiuding.entity.OrderTimeline;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.EntityComparator;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.RTPullListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账单
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 有效账单列表
	 */
	List bills = new ArrayList();

	private TextView backButton;
	private TextView emptyView;
	private RTPullListView billList;
	private MyBillAdapter billAdapter;
	private MapRequest request;
	
	private Response.Listener loadListener = new MyBillSuccessListener(this);

	void handleBillListResponse(String jsonStr) {
		try {
			Logger.debug(className, jsonStr);
			JSONObject jsonObject = new JSONObject(jsonStr);
			// The list is cleared before the success check, so a response whose success is not 1
			// empties bills and shows the mapped error text.
			int sucess = jsonObject.getInt("success");
			bills.clear();
			if (1 == sucess) {
				JSONArray units = jsonObject.getJSONArray("billsVO");
				long billId;
				long productId;
				long sellerId;
				long price;
				int inventory;
				int comments;
				int payment;
				long created;
				long biginDate;
				long endDate;
				int status;
				String reserver;
				String productName;
				String productPic;
				String bn;

				// Every field is read with a strict getter. One missing or mistyped key throws
				// JSONException, which ends the loop and keeps only the bills added before it.
				for (int i = 0; i < units.length(); i++) {
					// 能对应于json对象的属性名
					billId = units.getJSONObject(i).getLong("billId");
					productId = units.getJSONObject(i).getLong("productId");
					sellerId = units.getJSONObject(i).getLong("sellerId");
					price = units.getJSONObject(i).getLong("price");
					inventory = units.getJSONObject(i).getInt("inventory");
					comments = units.getJSONObject(i).getInt("comments");
					payment = units.getJSONObject(i).getInt("payment");
					created = units.getJSONObject(i).getLong("created");
					biginDate = units.getJSONObject(i).getLong("biginDate");
					endDate = units.getJSONObject(i).getLong("endDate");
					status = units.getJSONObject(i).getInt("status");
					reserver = units.getJSONObject(i).getString("reserver");
					productName = units.getJSONObject(i).getString("productName");
					productPic = units.getJSONObject(i).getString("productPic");
					bn = units.getJSONObject(i).getString("bn");

					// Server fields map to differently named setters: inventory to goods count,
					// comments to refund count, payment to pay type, status to delivery type and
					// reserver to extra info. Keep this mapping in step with the response format.
					OrderTimeline ts = new OrderTimeline();

					ts.setBillId(billId);
					ts.setProductId(productId);
					ts.setSellerId(sellerId);
					ts.setPriceText(price);
					ts.setGoodsCount(inventory);
					ts.setRefundCount(comments);
					ts.setPayType(payment);
					ts.setOrderTimeText(created);
					ts.setStartTimeText(biginDate);
					ts.setEndTimeText(endDate);
					ts.setDeliveryType(status);
					ts.setExtraInfo(reserver);
					ts.setProductName(productName);
					ts.setPicUrl(productPic);
					ts.setBn(bn);
					bills.add(ts);
				}
				// Bills stay in response order, because the sort done in initData is not repeated
				// here.
				billAdapter.notifyDataSetChanged();
				AppState.billsLoaded = true;
			} else {
				showToast(ErrorMessages.getErrorMessage(sucess));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after success, after an error code and after a parse failure alike.
		billList.refresh();
	}

	/**
	 * 有效账单撤销
	 */
	final void handleRevokeResponse(String response) {
		JSONObject mJsonObject;
		try {
			mJsonObject = new JSONObject(response);
			int status = mJsonObject.getInt("success");
			if (1 == status) {
				showToast("撤销成功");
				// 修改并同步账单金额信息
				SharedPreferences.Editor spEditor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
				// A revoke response must carry a "money" object and, for the list parse below, a
				// "billsVO" array, because the same text goes to handleBillListResponse. If money
				// is missing, getJSONObject throws after the toast, and the preference write, flag
				// reset and list refresh are all skipped.
				JSONObject money = mJsonObject.getJSONObject("money");
				spEditor.putLong("money", money.getLong("money"));
				spEditor.putLong("frozenMoney", money.getLong("frozenMoney"));
				// Both amounts are read and stored as longs; apply writes asynchronously.
				spEditor.apply();
				resetRefreshFlag();
				// 撤销成功刷新账单列表
				handleBillListResponse(response);
			} else {
				showToast(ErrorMessages.getErrorMessage(status));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 有效账单撤销监听
	 */
	private Response.Listener revokeListener = new MyBillRevokeListener(this);

	/**
	 * Clears the shared AppState.refreshRequired flag; it is called only after a successful
	 * revoke.
	 */
	private void resetRefreshFlag() {
		AppState.refreshRequired = false;
	}

	/**
	 * 撤销账单
	 * */
	public void revokeBill(final long id) {
		UserInfo ui = getUserInfo();
		Map params = getCommonParams();
		params.put("buyerId", ui.getUserId());
		// The bill id is sent as a decimal string, so 42 becomes "42"; buyerId and token come from
		// the current UserInfo.
		params.put("billId", "" + id);
		params.put("token", ui.getToken());

		// errorListener is not declared in this class, so it comes from the superclass.
		request = new MapRequest(Request.Method.POST, "https://shop.example/mobileBuyerBill_revocation.shtml", params, revokeListener, errorListener);
		sendRequest(request);
	}

	@Override
	public void onNetworkError(VolleyError error) {
		super.onNetworkError(error);
		// The list's refresh is called after the base handling, as the response handlers do, so a
		// failed request ends the same way.
		billList.refresh();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_bill_list;
	}

	@Override
	protected boolean needsLogin() {
		return true;
	}

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.content_back);
		emptyView = (TextView) findViewById(R.id.mybill_listempty);
		billList = (RTPullListView) findViewById(R.id.list_bill_effective);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		// 对List进行排序
		EntityComparator ec = new EntityComparator();
		// Sorts whatever bills holds at setup using EntityComparator; later responses refill the
		// list without sorting.
		Collections.sort(bills, ec);
		// The adapter holds this same bills list, so the handlers change bills in place and then
		// notify the adapter.
		billAdapter = new MyBillAdapter(this, bills, requestQueue);
		billList.setAdapter(billAdapter);
		billList.setEmptyView(emptyView);
		// 点击账单的事件
		billList.setOnItemClickListener(new MyBillItemClickListener(this));
		// 下拉监听事件
		billList.setonRefreshListener(new MyBillRefreshListener(this));
	}

	@Override
	protected void onReady() {
		// 用户已登录时请求有效账单列表
		UserInfo ui = getUserInfo();
		// No request is sent when the account equals "defaultname".
		if (!"defaultname".equals(ui.getAccount())) {
			Map params = getCommonParams();
			params.put("buyerId", ui.getUserId());
			// Requests only the first page of 30 bills, with status 1.
			params.put("currentPage", "1");
			params.put("pageSize", "30");
			params.put("status", "1");
			params.put("token", ui.getToken());
			request = new MapRequest(Request.Method.POST, "https://shop.example/mobileBuyerBill_list.shtml", params, loadListener, errorListener);
			sendRequest(request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 20 is checked. When that request returns and the user is still not
		// logged in, the screen finishes, because it requires login.
		if (requestCode == 20) {
			if (!isLoggedIn()) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back:
			finish();
			break;

		default:
			break;

		}
	}

}
