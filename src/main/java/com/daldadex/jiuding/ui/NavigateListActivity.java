/*
 * Shows a paged list of products for one navigation entry or one category, chosen by the
 * "NavigateId" and "from" intent extras. onReady reads the extras and calls reload, which resets
 * the page counter and posts the first-page request through loadPage. The reply is parsed by
 * handleProductListResponse into the products list that initData gave the adapter, and
 * notifyDataSetChanged then redraws it. The "from" value picks three things together: the
 * endpoint, whether the id goes out as navigateId or categoryId, and which JSON array is read from
 * the reply.
 */
package com.daldadex.jiuding.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.FavoritesAdapter2;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.model.ProductItem;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.RTPullListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigateListActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Backing list given to the adapter in initData; handleProductListResponse edits it in place
	 * and then notifies the adapter.
	 */
	List<ProductItem> products = new ArrayList<ProductItem>();
	
	private Long navigateId;
	
	private String from;
	
	private String title;
	
	private LinearLayout noDataView;
	
	private MapRequest request;
	
	RTPullListView listView;
	
	/**
	 * 1-based page number; handleProductListResponse uses this field, not the page that was sent,
	 * to place rows, so it must match the page last requested.
	 */
	Integer currentPage;
	
	private Integer pageSize;
	
	private TextView backButton;
	
	private TextView titleText;
	
	private FavoritesAdapter2 adapter;
	
	private Response.Listener successListener = new NavigateListSuccessListener(this);

	private Response.ErrorListener netErrorListener = new NavigateListErrorListener(this);

	void handleProductListResponse(String result) {
		try {
			Logger.debug("NavigateList", result);
			JSONObject json = new JSONObject(result);
			// A value of 1 means success; any other value is looked up as an error code and shown
			// as a toast.
			int status = json.getInt("success");
			if (status == 1) {
				JSONArray jarray;
				// Same test on "from" as in loadPage, so the array name matches the endpoint that
				// was called.
				if ("IndexActivity".equalsIgnoreCase(from)) {
					jarray = json.getJSONArray("commendProductList");
				} else {
					jarray = json.getJSONArray("productList");
				}
				Integer size = jarray.length();
				int index = 0;
				// overwrite this page's slots in the list, then drop whatever lies beyond it
				for (; index < size; ++index) {
					JSONObject item = jarray.getJSONObject(index);
					// Absolute slot for this row: with pageSize 10, page 2 and 4 rows, slots 10 to
					// 13 are replaced if present or appended otherwise.
					Integer n = pageSize*(currentPage-1)+index;
					if (n < products.size()) {
						products.set(n, new ProductItem(item));
					} else {
						products.add(new ProductItem(item));
					}
				}
				// First slot past this page (14 in the example above); every row from there to the
				// end is removed, so reloading a page discards later pages.
				Integer n = pageSize*(currentPage-1)+index;
				for (int i=products.size()-1; i>=n; --i) {
					products.remove(i);
				}
				adapter.notifyDataSetChanged();
			// A short page means there is nothing more to load: on the first page the load-more
			// listener is removed, and on later pages load-more is switched off.
			if ( size < pageSize ) {
				if ( currentPage == 1 ) {
					listView.setLoadMoreListener(null);
				} else {
					listView.setLoadMore(false);
				}
			}
			} else {
				showToast(ErrorMessages.getErrorMessage(status));
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing field shows generic error 301.
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}

		// Reached on success, on a server error code and on a parse failure alike.
		listView.refresh();
	}

	/**
	 * Sets the counter to 0 and pre-increments it, so page 1 is both stored and requested.
	 */
	protected void reload(Boolean showLoading) {
		currentPage = 0;
		loadPage(++currentPage, showLoading);
	}

	/**
	 * Same as reload but always goes through the no-loading path of loadPage.
	 */
	protected void reloadFirstPage() {
		currentPage = 0;
		loadPage(++currentPage);
	}

	protected void loadPage(Integer page) {
		loadPage(page, false);
	}

	protected void loadPage(Integer page, Boolean showLoading) {
		Map<String, String> params = getCommonParams();
		// -1 is the default that onReady uses when the "NavigateId" extra is absent; the screen
		// closes instead of sending a request.
		if (navigateId == -1) {
			finish();
		} else {
			params.put("pageSize", "" + pageSize);
			params.put("currentPage", "" + page);
			String url;
			if ("IndexActivity".equalsIgnoreCase(from)) {
				params.put("navigateId", "" + navigateId);
				url = "http://mall.example/mobileBuyerProduct_productByNavigate.shtml";
			} else {
				params.put("categoryId", "" + navigateId);
				url = "http://mall.example/mobileBuyerProduct_queryProductByCat.shtml";
			}
			request = new MapRequest(Request.Method.POST, url, params,
					successListener, netErrorListener);
			// The one-argument sendRequest is used only when showLoading is true; otherwise false
			// is passed as its second argument.
			if ( showLoading ) {
				sendRequest(request);
			} else {
				sendRequest(request, false);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_navigatelist;
	}

	@Override
	protected void initViews() {
		backButton = (TextView) this.findViewById(R.id.back);
		titleText = (TextView) this.findViewById(R.id.mid_text);
		listView = (RTPullListView) findViewById(R.id.navigatelist_list);
		noDataView = (LinearLayout) findViewById(R.id.navigate_no_data);
	}

	@Override
	protected void initData() {
		// Must be set before any load, because both the request and the slot arithmetic in the
		// response read it.
		pageSize = AppConfig.pageSize;
		currentPage = 0;
		adapter = new FavoritesAdapter2(this, products);
		listView.setAdapter(adapter);
		listView.setEmptyView(noDataView);
		listView.setonRefreshListener(new NavigateListRefreshListener(this));
		listView.setLoadMoreListener(new NavigateListLoadMoreListener(this));
		listView.setOnItemClickListener(new NavigateListItemClickListener(this));
		backButton.setOnClickListener(this);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onReady() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Defaults: id -1 closes the screen, "from" defaults to the index source, and the title
		// falls back to a string resource.
		navigateId = bundle.getLong("NavigateId", -1);
		from = bundle.getString("from", "IndexActivity");
		title = bundle.getString("mid_text", getResources().getString(R.string.navigatelist_title));
		titleText.setText(title);
		// The first load shows the loading indicator; loads made through loadPage(Integer) do not.
		reload(true);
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

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
