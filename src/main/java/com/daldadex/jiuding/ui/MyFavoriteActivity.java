/*
 * Lists the buyer's favorites and offers an edit mode in which entries are checked and then
 * deleted in one request. onReady posts a list request, and handleFavoritesResponse rebuilds
 * favorites in place and notifies FavoritesAdapter, which holds that same list. setEditMode
 * switches four things together: the cancel button label and click target, the list item listener
 * and the adapter's edit flag. editMode records which state is active, so the back button and the
 * back key leave edit mode before closing the screen. deleteSelected turns the adapter's checked
 * positions into a comma-separated product id string, sends it and returns to normal mode, and a
 * successful delete response is parsed again as a favorites list.
 */
package com.daldadex.jiuding.ui;

import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.FavoritesAdapter;
import com.daldadex.jiuding.entity.FavoriteItem;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.RTPullListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏，编辑模式下可选择并删除收藏
 */
public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 收藏列表
	 */
	List favorites = new ArrayList<FavoriteItem>();
	RTPullListView favoriteList;
	FavoritesAdapter favoriteAdapter;
	private TextView backButton;
	private TextView cancelButton;
	private TextView emptyView;
	private MapRequest request;

	private Response.Listener loadListener = new MyFavoriteSuccessListener(this);

	private Response.Listener deleteListener = new MyFavoriteDeleteListener(this);
	/**
	 * Both favorite requests use this listener rather than an inherited error listener.
	 */
	private Response.ErrorListener netErrorListener = new MyFavoriteNetErrorListener(this);

	void handleFavoritesResponse(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			int sucess = jsonObject.getInt("success");
			// Cleared before the success check, so an error code leaves an empty list; the adapter
			// is notified on the success, error and exception paths so the view matches the list.
			favorites.clear();
			if (1 == sucess) {
				JSONArray units = jsonObject.getJSONArray("Favorites");
				long productId;
				String bn;
				long createDate;
				long mkPrice;
				String productName;
				String productPic;
				// Strict getters mean a missing key throws, ends the loop and keeps only the items
				// added so far.
				for (int i = 0; i < units.length(); i++) {
					// 能对应于json对象的属性名
					productId = units.getJSONObject(i).getLong("productId");
					bn = units.getJSONObject(i).getString("bn");
					createDate = units.getJSONObject(i).getLong("createDate");
					mkPrice = units.getJSONObject(i).getLong("mkPrice");
					productName = units.getJSONObject(i).getString("productName");
					productPic = units.getJSONObject(i).getString("productPic");
					// The constructor takes id, bn, price, name, picture and date, in a different
					// order from the reads above.
					favorites.add(new FavoriteItem(productId, bn, mkPrice, productName, productPic, createDate));
				}
				// 测试信息显示
				Logger.info("MyFavoriteActivity", "服务器端返回的数据为:" + jsonStr);
				favoriteAdapter.notifyDataSetChanged();
				AppState.favoritesLoaded = true;
			} else {
				favoriteAdapter.notifyDataSetChanged();
				showToast(ErrorMessages.getErrorMessage(sucess));
			}
		} catch (JSONException e) {
			favoriteAdapter.notifyDataSetChanged();
			e.printStackTrace();
		}
		// Called on every path, including a parse failure.
		favoriteList.refresh();
	}

	/**
	 * Mirrors the value last passed to setEditMode; initData sets it to false.
	 */
	private boolean editMode;

	/**
	 * 设置编辑模式
	 */
	private void setEditMode(boolean mode) {
		// In edit mode the cancel button confirms deletion and item clicks go to the check
		// listener. The refresh listener is not replaced here, so the one set on leaving edit mode
		// stays attached.
		if (mode) {// 编辑模式
			cancelButton.setText(getResources().getString(R.string.history_delete_confirm));
			cancelButton.setOnClickListener(deleteClickListener);
			favoriteList.setOnItemClickListener(new MyFavoriteCheckItemListener(this));
			setAdapterEditMode(true);
			editMode = true;
		} else {
			// Leaving edit mode restores the normal item listener and attaches a new refresh
			// listener each time.
			cancelButton.setText(getResources().getString(R.string.history_delete));
			cancelButton.setOnClickListener(this);
			favoriteList.setOnItemClickListener(new MyFavoriteItemClickListener(this));
			favoriteList.setonRefreshListener(new MyFavoriteRefreshListener(this));
			setAdapterEditMode(false);
			editMode = false;
		}
	}

	private void setAdapterEditMode(boolean mode) {
		favoriteAdapter.setEditMode(mode);
		// Makes the visible rows redraw in the new mode.
		favoriteAdapter.notifyDataSetChanged();
	}

	final void handleDeleteResponse(String jsonStr) {
		JSONObject mJsonObject;
		try {
			mJsonObject = new JSONObject(jsonStr);
			int status = mJsonObject.getInt("success");
			if (1 == status) {
				showToast("删除成功");
				// 刷新收藏
				handleFavoritesResponse(jsonStr);
			} else {
				showToast(ErrorMessages.getErrorMessage(status));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener deleteClickListener = new MyFavoriteClearClickListener(this);

	private void deleteFavorites(final String ids) {
		UserInfo ui = getUserInfo();
		// Nothing is sent for the "defaultname" account, and the caller still leaves edit mode.
		if (!"defaultname".equals(ui.getAccount())) {
			Map params = getCommonParams();
			params.put("buyerId", ui.getUserId());
			// The joined product ids, for example "11,35", or an empty string when nothing was
			// checked.
			params.put("ids", ids);// 1,2,
			params.put("token", ui.getToken());
			Logger.debug(className, ids);
			request = new MapRequest(Request.Method.POST, "http://shop.example/mobileBuyerFavorites_delete.shtml", params, deleteListener, netErrorListener);
			sendRequest(request);
		}
	}

	final void deleteSelected() {
		// Maps list positions to checked flags. Each position is used directly as an index into
		// favorites, so positions must follow the order of that list.
		SparseBooleanArray sparseBooleanArray = favoriteAdapter.getCheckedStates();
		StringBuilder ids = new StringBuilder();
		Logger.debug(className, "" + sparseBooleanArray.size());
		// No entries at all gives an empty id string, which is still sent.
		if (sparseBooleanArray.size() == 0)
			ids.append("");
		else {
			for (int i = 0; i < sparseBooleanArray.size(); i++) {
				// Only positions whose flag is true count; with positions 0 and 2 checked and
				// product ids 11 and 35, this builds "11,35,".
				if (sparseBooleanArray.valueAt(i))
					ids.append(((FavoriteItem) favorites.get(sparseBooleanArray.keyAt(i))).getProductId()).append(",");
			}
		}
		Logger.debug(className, ids.toString());
		String id = ids.toString().trim();
		// 去掉后面的逗号
		if (!id.equals("")) {
			// Cuts at the last comma, turning "11,35," into "11,35". The cut is skipped for an
			// empty string, where lastIndexOf would return -1.
			id = id.substring(0, id.lastIndexOf(","));
		}
		deleteFavorites(id);
		// Edit mode ends as soon as the request is queued, before any response arrives.
		setEditMode(false);
		favoriteAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_favorites_list;
	}

	@Override
	protected boolean needsLogin() {
		return true;
	}

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.back);
		cancelButton = (TextView) findViewById(R.id.cancelCollect);
		emptyView = (TextView) findViewById(R.id.favorites_listempty);
		favoriteList = (RTPullListView) findViewById(R.id.favorites_list);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		// setEditMode(false) below assigns this same listener again.
		cancelButton.setOnClickListener(this);

		favoriteAdapter = new FavoritesAdapter(this, favorites);
		favoriteList.setAdapter(favoriteAdapter);
		favoriteList.setEmptyView(emptyView);
		// 默认为非编辑模式
		setEditMode(false);
	}

	@Override
	protected void onReady() {
		// 判断用户是否登录，已经登录，发送获取收藏列表请求
		UserInfo ui = getUserInfo();
		// Skips the request for the "defaultname" account.
		if (!"defaultname".equals(ui.getAccount())) {
			Map params = getCommonParams();
			params.put("buyerId", ui.getUserId());
			// Only the first page of 30 favorites is requested.
			params.put("currentPage", "1");
			params.put("pageSize", "30");
			params.put("token", ui.getToken());
			request = new MapRequest(Request.Method.POST, "http://shop.example/mobileBuyerFavorites_queryFavorites.shtml", params, loadListener, netErrorListener);
			sendRequest(request);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// In edit mode the back button only leaves that mode, and the activity stays open.
			if (editMode) {
				setEditMode(false);
				return;
			}
			finish();
			break;
		case R.id.cancelCollect:
			setEditMode(true);
			showToast("提示：不选择,则清空收藏的商品");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the back button: it is consumed to leave edit mode, and otherwise
		// handled by the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode) {
				setEditMode(false);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
