/*
 * Shows a paged list of customers fetched by POST from the shop server, with a state spinner, a
 * text search, pull-to-refresh and load-more. Each request built here goes through buildParams,
 * which rebuilds the shared params map from the user's id and token, the authenticate value and
 * the page number, and is then passed to sendRequest. Responses land in handleCustomerResult,
 * which appends BuyerInfo rows to customers, the list the adapter shows, so callers clear that
 * list before asking for page 1. search sets refreshing, and handling a response clears it.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.CustomerAdapter;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.entity.BuyerInfo;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.widgets.AutoClearEditText;
import com.daldadex.jiuding.widgets.RTPullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends BaseActivity implements View.OnClickListener{
	RTPullListView listView;
	private Spinner stateSpinner;
	private TextView totalText;
	private UserInfo user;
	List customers = new ArrayList();
	private CustomerAdapter adapter;
	private TextView emptyView;
	 AutoClearEditText searchEdit =null ;
	 boolean searchMode =false;
	 boolean refreshing =false;
	 String searchName ="";
		String searchRealName ="";
	 private TextView backButton;
		private TextView searchButton;
		private MapRequest request;
		private Map params;
		/**
		 * Starts as "-1" in onReady, the same value that search sends as authenticate.
		 */
		String stateCode;
		/**
		 * Set from the response's totalCount and shown in totalText.
		 */
		int totalCount = 0;
		
		private com.android.volley.Response.Listener<String> customerListener = new CustomerListResponseListener(this);

		protected com.android.volley.Response.ErrorListener customerErrorListener = new CustomerListErrorListener(this);
		
		/**
		 * Needs user, which initData sets. A fresh map is built on each call, so the filter keys
		 * from an earlier search do not carry into a plain request.
		 */
		private void buildParams(String cuPage, String auType) {
			params = new HashMap();
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("sign", AppConfig.getRequestSignature());
			params.put("buyerId", user.getUserId());
			params.put("token", user.getToken());
			params.put("authenticate", auType);
			params.put("pageSize", AppConfig.pageSize+"");
			params.put("currentPage", cuPage);
			
		}
		void requestCustomers(String cuPage, boolean pullDown,
				String auType) {
			// Clears searchMode, so the unfiltered query is flagged again;
			// requestCustomersByFilter leaves the flag as it is.
			searchMode = false;
			buildParams(cuPage, auType);
			request = new MapRequest(Request.Method.POST,
					"https://shop-server.example/mobileBuyer_queryCustomer.shtml", params, customerListener,
					customerErrorListener);
			sendRequest(request, pullDown);
		}
		
		/**
		 * realName goes to realname and name goes to buyerName, as search() passes them.
		 */
		final void requestCustomersByFilter(String pageNumber, boolean pullDown, String auType, String realName, String name) {
			buildParams(pageNumber, auType);
			params.put("realname", realName);
			params.put("buyerName", name);
			request = new MapRequest(Request.Method.POST, "https://shop-server.example/mobileBuyer_queryCustomer.shtml",
					params, customerListener, customerErrorListener);
			sendRequest(request, pullDown);
		}
		

		void handleCustomerResult(String result) {
			try {
				JSONObject jo = new JSONObject(result);
				// Any value other than 1 is treated as an error code and shown through
				// ErrorMessages.
				int success = jo.getInt("success");
				if (success == 1) {

					JSONArray customerList = jo.getJSONArray("recordList");
					totalCount = jo.getInt("totalCount");
					totalText.setText("共" + totalCount + "条记录");
					JSONObject jsonItem;
					int len = customerList.length();
					if (customerList != null) {

						// A missing field makes getString or getInt throw, which ends the loop;
						// rows added before that point stay in customers.
						for (int i = 0; i < len; i++) {
							Object object = customerList.get(i);
							jsonItem = new JSONObject(object.toString());
							int sex = jsonItem.getInt("sex");
							String name = jsonItem.getString("buyerName");
							int auth = jsonItem.getInt("authenticate");
							String qq = jsonItem.getString("qq");
							String realname = jsonItem.getString("realname");
							int loginType = jsonItem.getInt("loginType");
							String idcard = jsonItem.getString("idcard");
							String idPhone = jsonItem.getString("buyerTel");

							BuyerInfo buyer = new BuyerInfo(sex, name, auth, qq,
									realname, loginType, idcard, idPhone);
							customers.add(buyer);
						}
						listView.setFootViewVisible(true);
						adapter.notifyDataSetChanged();
						// Load-more turns off on a page shorter than pageSize, the last one. With
						// pageSize 10, a first page of 4 stops it, and so do 4 rows after 10.
						if (len < AppConfig.pageSize)
							listView.setLoadMore(false);
					}
				} else {
					showToast(com.daldadex.jiuding.state.ErrorMessages.getErrorMessage(success));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs for both outcomes, and when parsing throws.
				dismissLoading();
				listView.refresh();
				refreshing=false;
			}

		}
		private void setupLoadMore() {
			listView.setLoadMoreListener(new CustomerListLoadMoreListener(this));
		}
		/**
		 * The local ArrayAdapter shadows the list adapter field and is used only by the spinner.
		 * Index 0 is the first of the six labels.
		 */
		private void setupStateSpinner(){
			String[] data ={"全部","未认证","已提交待审核","待商务审核","已认证","已绑定"};
			stateSpinner = (Spinner) findViewById(R.id.customer_state_choice);

			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, data);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stateSpinner.setSelection(0, true);
			stateSpinner.setAdapter(adapter);
			
		}
	 
	@Override
	protected int getLayoutId() {
		return R.layout.activity_main_listview;
	}

	@Override
	protected void initViews() {
		emptyView = (TextView) findViewById(R.id.customer_nodata);
		totalText = (TextView) findViewById(R.id.customer_total);
		listView = (RTPullListView) findViewById(R.id.customer_listview);
		stateSpinner = (Spinner) findViewById(R.id.customer_state_choice);
		searchButton = (TextView) findViewById(R.id.customer_search_button);
		searchEdit = (AutoClearEditText) findViewById(R.id.search_edit);
		backButton = (TextView) findViewById(R.id.back);

	}

	@Override
	protected void initData() {
		searchEdit.requestFocus();
		searchEdit.setFocusableInTouchMode(true);
		setupStateSpinner();
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		listView.setEmptyView(emptyView);
		stateSpinner
				.setOnItemSelectedListener(new CustomerFilterListener(this));
		// Must be set before any request, since buildParams reads the user's id and token.
		user = getUserInfo();
		// The adapter holds the same customers list, so appended rows show after
		// notifyDataSetChanged.
		adapter = new CustomerAdapter(this, customers);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new CustomerListRefreshListener(this));
		setupLoadMore();

	}

	@Override
	protected void onReady() {
		stateCode ="-1";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;
		case R.id.customer_search_button:
			search();
			break;

		default:
			break;
		}
	}

	/**
	 * A key that CommonUtils.isAllChinese accepts goes out as realname with buyerName empty; any
	 * other key, such as one with Latin letters or digits, goes out as buyerName. Both ask for
	 * page 1 with "-1" as authenticate.
	 */
	private void search() {
		String key = searchEdit.getText().toString().trim();
		if (key.isEmpty()) {
			showToast(getResources().getString(R.string.partner_customer_search));
		} else {
			// Set only for a key, so an empty key leaves the filter and the list as they are.
			searchMode = true;
			refreshing=true;
			listView.setEmptyView(emptyView);
			stateSpinner.setSelection(0, true);
			// Cleared because handleCustomerResult only appends, and these results start a new
			// list at page 1.
			if (!customers.isEmpty())
				customers.clear();
			listView.setFootViewVisible(false);
			// Turned back on, since a short last page in the earlier list may have switched it
			// off.
			listView.setLoadMore(true);
			if (!CommonUtils.isAllChinese(key)) {
				searchName = key;
				searchRealName = "";
				requestCustomersByFilter("1", true, "-1", searchRealName, searchName);
			} else {
				searchRealName = key;
				searchName = "";
				requestCustomersByFilter("1", true, "-1", searchRealName, searchName);
			}
			 
		}
	}
}
