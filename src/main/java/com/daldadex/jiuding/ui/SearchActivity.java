/*
 * Searches products by keyword with paged POST requests and shows the results in a pull-to-refresh
 * list, while keeping a history of past searches in the HistorySearch table. initData builds a
 * template MapRequest that holds the search address, wires the edit box, buttons and list
 * listeners, loads the history and, when a "searchkey" extra is present, starts a search at once.
 * Every request goes through requestSearch, which records the keyword, swaps the history list for
 * the results and queues a new request. handleSearchResult then writes each page into productItems
 * at offsets computed from currentPage, so currentPage must already hold the page number when that
 * page's reply is handled.
 */
package com.daldadex.jiuding.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ProductSearchAdapter;
import com.daldadex.jiuding.adapter.SearchHistoryInActivityAdapter;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.model.NameValue;
import com.daldadex.jiuding.model.ProductCard;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.AutoClearEditText;
import com.daldadex.jiuding.widgets.RTPullListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

	AutoClearEditText searchEdit = null;
	private RelativeLayout listHolder;
	private TextView searchButton, backButton;
	private LinearLayout noDataLayout;
	private ListView historyListView;
	private SearchHistoryInActivityAdapter historyAdapter;
	List<NameValue> historyItems = new ArrayList<NameValue>();
	
	private JiuDingDbHelper historyDb;

	List<ProductCard> productItems = new ArrayList<ProductCard>();
	RTPullListView resultListView;
	private ProductSearchAdapter resultAdapter;

	/**
	 * The page number of the latest search. startSearch, searchFirstPage and reloadSearch all
	 * reset it to 1, and handleSearchResult reads it to place results.
	 */
	Integer currentPage;
	String searchKeyword;
	private MapRequest searchRequest;

	private void searchPage(Integer pagenum) {
		requestPage(searchEdit.getText().toString(), pagenum);
	}

	/**
	 * Restarts at page 1. Passing silent as true skips the loading dialog, and unlike requestPage
	 * this leaves the load-more state untouched.
	 */
	void reloadSearch(String searchKeyword, Boolean silent) {
		currentPage = 0;
		currentPage++;
		requestSearch(searchKeyword, currentPage, silent);
	}

	/**
	 * Load-more is switched back on before each page request, because a short page switches it off
	 * in handleSearchResult.
	 */
	void requestPage(String searchKeyword, Integer pageNum) {

		resultListView.setLoadMore(true);
		requestSearch(searchKeyword, pageNum, false);
	}

	/**
	 * Builds a new MapRequest that reuses the address of the previous one, which initData seeds,
	 * so no search can run before initData. Page size comes from AppConfig.pageSize, and both
	 * numbers are sent as strings. A non-silent request shows a loading dialog tied to that
	 * request.
	 */
	private void requestSearch(String searchKeyword, Integer pageNum,
			Boolean silent) {

		this.searchKeyword = searchKeyword;
		// Any request hides the history list and shows the results holder.
		if (historyListView.getVisibility() == View.VISIBLE) {
			historyListView.setVisibility(View.GONE);
			listHolder.setVisibility(View.VISIBLE);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());

		params.put("searchContent", searchKeyword);
		params.put("pageSize", AppConfig.pageSize + "");
		params.put("currentPage", pageNum + "");
		// a new request each time: a finished one has dropped its listeners (Volley 1.0.19 onFinish)
		searchRequest = new MapRequest(com.android.volley.Request.Method.POST, searchRequest.getUrl(), params, this.searchListener, errorListener);

		if (!silent) {
			this.showLoading(this.getResources().getString(R.string.loading),
					searchRequest);
		}
		this.requestQueue.add(searchRequest);
	}

	private com.android.volley.Response.Listener<String> searchListener = new SearchResponseListener(
			this);

	/**
	 * On success code 1, product i goes to position pageSize×(currentPage−1)+i. With pageSize 10
	 * and page 2, items land at 10–19, overwriting existing entries and appending past the end.
	 * Everything from the end of that page onward is then removed, so a refresh of page 1 that
	 * returns 4 items leaves exactly 4. A page shorter than pageSize switches load-more off.
	 */
	void handleSearchResult(String result) {
		try {
			JSONObject jsonobj = new JSONObject(result);
			Logger.log(this.className, result);

			int success = jsonobj.getInt("success");
			if (success == 1) {

				JSONArray productList = jsonobj.getJSONArray("productList");
				Integer plen = productList.length();

				for (int i = 0; i < plen; i++) {
					JSONObject productObject = productList.getJSONObject(i);
					Integer position = AppConfig.pageSize
							* (currentPage - 1) + i;

					if (position < productItems.size()) {
						productItems.set(position,
								new ProductCard(productObject));
					} else {
						productItems.add(new ProductCard(productObject));
					}

				}

				Integer keeppos = AppConfig.pageSize * (currentPage - 1)
						+ plen;

				// Removing from the end backwards keeps the indices still to be visited valid.
				for (int i = productItems.size() - 1; i >= keeppos; i--) {

					productItems.remove(i);
				}

				resultAdapter.notifyDataSetChanged();

				if (plen < AppConfig.pageSize) {
					resultListView.setLoadMore(false);
				}

			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}

		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));

			e.printStackTrace();
		}

	}

	final void startSearch(String searchKeyword) {

		currentPage = 0;
		currentPage++;
		requestPage(searchKeyword, currentPage);
	}

	/**
	 * Rebuilds historyItems as title/date pairs from every row of HistorySearch, then reverses the
	 * order in which the query returned them before the list view shows it.
	 */
	private void loadHistory() {

		Cursor cursor = historyDb
				.rawQuery("select * from HistorySearch");

		historyItems.clear();

		while (cursor.moveToNext()) {
			historyItems.add(new NameValue(cursor.getString(cursor
					.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("date"))));
		}

		Collections.reverse(historyItems);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new HistoryItemClickListener2(this));
	}

	/**
	 * The one button switches between cancel and search by swapping both its label and its click
	 * listener.
	 */
	final void showCancelButton() {
		searchButton.setText(this.getResources()
				.getString(R.string.search_cancel));
		searchButton.setOnClickListener(new SearchCancelClickListener(this));
	}

	final void showSearchButton() {
		searchButton.setText(this.getResources().getString(R.string.search_do));
		searchButton.setOnClickListener(new SearchDoClickListener(
				this));
	}

	final void searchFirstPage() {
		currentPage = 0;
		currentPage++;
		searchPage(currentPage);
	}

	/**
	 * Deletes any row with the same title before inserting, so saving through this method never
	 * leaves two rows for one title; cv must contain a "title" value.
	 */
	public void saveHistory(ContentValues cv) {

		historyDb.deleteRows("HistorySearch", "title=?",
				new String[] { cv.get("title").toString() });

		historyDb.insertRow("HistorySearch", cv);

	}

	@Override
	public void onNetworkError(com.android.volley.VolleyError error) {
		super.onNetworkError(error);
		resultListView.refresh();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initViews() {
		Logger.debug(className, className + "  findViewById");
		resultListView = (RTPullListView) findViewById(R.id.search_list);
		backButton = (TextView) findViewById(R.id.search_back);
		searchEdit = (AutoClearEditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_button);
		noDataLayout = (LinearLayout) findViewById(R.id.search_no_data);
		historyListView = (ListView) findViewById(R.id.search_history_list);
		listHolder = (RelativeLayout) findViewById(R.id.search_list_holder);

	}

	@Override
	protected void initData() {
		searchEdit.requestFocus();
		showCancelButton();
		searchEdit.setFocusableInTouchMode(true);

		// A template request: requestSearch later uses only its address, through
		// searchRequest.getUrl().
		searchRequest = new MapRequest(com.android.volley.Request.Method.POST,
				"http://mall.example/mobileBuyerProduct_queryProductByAnalyzer.shtml",
				this.searchListener, errorListener);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));

		focusInputDelayed(true, searchEdit, 500);

		backButton.setOnClickListener(new SearchBackClickListener(
				this));

		resultAdapter = new ProductSearchAdapter(this, productItems);
		resultListView.setAdapter(resultAdapter);

		resultListView
				.setOnItemClickListener(new ResultItemClickListener(
						this));

		resultListView
				.setonRefreshListener(new ResultRefreshListener(
						this));
		resultListView
				.setLoadMoreListener(new ResultLoadMoreListener(
						this));

		resultListView.setEmptyView(noDataLayout);

		historyDb = new JiuDingDbHelper(this);

		historyAdapter = new SearchHistoryInActivityAdapter(this,
				historyItems);

		// Runs after historyDb and historyAdapter are created, since loadHistory uses both.
		loadHistory();

		// A "searchkey" extra starts a search for page 1 at once, with the loading dialog shown.
		String searchkey = getIntent().getStringExtra("searchkey");
		if (searchkey != null) {
			startSearch(searchkey);
		}
	}

}
