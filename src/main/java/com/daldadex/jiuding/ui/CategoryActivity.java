/*
 * Shows a two-pane category browser: root categories on the left list and, on the right, groups of
 * sub-categories, each group holding its own items. onReady posts the root request, and
 * loadChildCategories posts a child request for a parent id; each request is handed listener
 * objects built around this activity. parseRootCategories and parseChildCategories refill the
 * shared leftItems and rightItems lists in place. They can also cache the raw response in
 * preferences, and then notify the adapters. currentPosition is shared state: it is the cache key
 * for child data and the row the left list scrolls back to.
 */
package com.daldadex.jiuding.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.CategorySectionAdapter;
import com.daldadex.jiuding.adapter.CategoryTextAdapter;
import com.daldadex.jiuding.entity.ItemGroup;
import com.daldadex.jiuding.entity.ResourceInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.category_activity;
	}

	TextView backButton;
	ListView leftList, rightList;
	Context context;
	long rootCatId;
	/**
	 * Used both as the preference key suffix for a cached child response and as the left row to
	 * scroll to; it defaults to 0, the first root.
	 */
	int currentPosition;
	CategorySectionAdapter rightAdapter;
	CategoryTextAdapter leftAdapter;

	/**
	 * The adapters are built around these exact list objects, so the parsers clear and refill them
	 * rather than replacing them.
	 */
	ArrayList<ItemGroup> rightItems = new ArrayList<>();
	ArrayList<ResourceInfo> leftItems = new ArrayList<>();
	private HomeActivity homeActivity;

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.content_back);
		leftList = (ListView) findViewById(R.id.left_list);
		rightList = (ListView) findViewById(R.id.right_List);
	}

	@Override
	protected void initData() {
		// getParent() returns a host only when this activity is embedded in another; the cast
		// requires that host to be a HomeActivity.
		homeActivity = (HomeActivity) this.getParent();
		context = this;
		backButton.setOnClickListener(this);
		leftAdapter = new CategoryTextAdapter(context, leftItems);
		// Row 0 is marked selected before any data exists, so the first root shows as chosen once
		// the roots arrive.
		leftAdapter.setSelectedPosition(0);
		leftAdapter.notifyDataSetInvalidated();
		leftList.setAdapter(leftAdapter);
		leftList.setOnItemClickListener(new CategoryItemClickListener(this));
		rightAdapter = new CategorySectionAdapter(context, rightItems);
		rightList.setAdapter(rightAdapter);
		rightList.setOnItemClickListener(new CategoryNavigateClickListener(this));
	}

	@Override
	protected void onReady() {
		// Root categories need only the common parameters; the response goes to rootListener or
		// rootErrorListener.
		Map params = getCommonParams();
		request = new MapRequest(Request.Method.POST, "http://mall.example/mobileProductCategory_loadRoot.shtml", params, rootListener, rootErrorListener);
		sendRequest(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back:
			finish();
			break;

		}
	}

	private MapRequest request;
	/**
	 * 加载根节点分类成功的回调
	 */

	private Response.Listener<String> rootListener = new CategorySuccessListener(this);
	/**
	 * 加载根节点分类失败的回调
	 */
	private Response.ErrorListener rootErrorListener = new CategoryErrorListener(this);

	/**
	 * The parent id is sent as a decimal string, e.g. 42 becomes "42"; the request field is
	 * overwritten on each call.
	 */
	void loadChildCategories(long parentId) {
		Map params = getCommonParams();
		params.put("parentId", parentId + "");
		request = new MapRequest(Request.Method.POST, "http://mall.example/mobileProductCategory_loadChildCat.shtml", params, childListener, childErrorListener);
		sendRequest(request);
	}

	/* 加载子分类 */
	private Response.Listener<String> childListener = new CategoryResponseListener(this);

	private Response.ErrorListener childErrorListener = new CategoryLoadErrorListener(this);

	/**
	 * Returns false without calling the superclass, so every key is reported as unhandled here and
	 * the event is left to other handlers.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	void parseRootCategories(String response, boolean cachable) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			// The list is emptied before the success check, so a response with success other than
			// 1 also leaves no roots in the backing list.
			leftItems.clear();
			if (1 == success) {
				// Only responses marked cachable are written, under key "left" in the
				// "CategoryActivity" preferences.
				if (cachable) {
					// 缓存根分类数据
					PrefsUtils.putString(this, "CategoryActivity", "left", response);
				}
				// getJSONObject(0) throws on an empty roots array, and parsing then ends in the
				// catch below.
				JSONArray rootsJSON = jsonObject.getJSONArray("roots");
				// 取第一个根分类的ID
				rootCatId = rootsJSON.getJSONObject(0).getLong("catId");
				for (int i = 0; i < rootsJSON.length(); i++) {
					// The parent id is stored in the item's resource-type slot, the category id in
					// resource id and the name in title.
					long pId = rootsJSON.getJSONObject(i).getLong("PId");
					// 分类ID
					long catId = rootsJSON.getJSONObject(i).getLong("catId");
					// 分类名称
					String catName = rootsJSON.getJSONObject(i).getString("catName");
					ResourceInfo item = new ResourceInfo();
					item.setResourceType(pId);
					item.setResourceId(catId);
					item.setResourceTitle(catName);
					leftItems.add(item);
				}
				leftAdapter.notifyDataSetChanged();
				// Restores the left scroll to currentPosition after the rows are replaced.
				scrollLeftTo(currentPosition);
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析加载的子分类JSON数据
	 */
	final void parseChildCategories(String response, boolean cachable) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("success");
			// As with roots, the right list is emptied even when success is not 1.
			rightItems.clear();
			if (1 == success) {
                // The cache key is the left position as a string, e.g. position 3 is stored under
                // "3", so each root row has its own cached children.
                if(cachable){
                    // 缓存当前分类的内容
                    PrefsUtils.putString(this, "CategoryActivity", "" + currentPosition, response);
                }
				// 获取子分类数组
				JSONArray childrenJSON = jsonObject.getJSONArray("children");
				// 解析所有的子分类
				for (int i = 0; i < childrenJSON.length(); i++) {

					long groupId = childrenJSON.getJSONObject(i).getLong("catId");
					String groupName = childrenJSON.getJSONObject(i).getString("catName");
					// 每个子分类下都有二级的子分类
					JSONArray subChildrenJSON = childrenJSON.getJSONObject(i).getJSONArray("children");
					// 创建当前 二级子分类 的数组
					ArrayList subChildrenList = new ArrayList();
					// Every second-level entry must carry catId, catName and reserver; a missing
					// key throws and ends parsing for the whole response.
					for (int j = 0; j < subChildrenJSON.length(); j++) {
						// 获取编号
						long catId = subChildrenJSON.getJSONObject(j).getLong("catId");
						// 获取名称
						String catName = subChildrenJSON.getJSONObject(j).getString("catName");
						String catImage = subChildrenJSON.getJSONObject(j).getString("reserver");
						// 创建一个二级子分类 对象
						ResourceInfo item = new ResourceInfo();
						item.setResourceId(catId);
						item.setResourceTitle(catName);
						item.setResourceUrl(catImage);
						subChildrenList.add(item);
					}
					// 创建一级子分类 对象
					ItemGroup secondLevelItem = new ItemGroup();
					secondLevelItem.setGroupId(groupId);
					secondLevelItem.setGroupName(groupName);
					secondLevelItem.setItems(subChildrenList);
					rightItems.add(secondLevelItem);
				}
				rightAdapter.notifyDataSetChanged();
				// After new children arrive, the left list is kept on the current root and the
				// right list is reset to its first row.
				scrollLeftTo(currentPosition);
				scrollRightToTop();
			} else {
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void scrollRightToTop() {
		// Posting to the view's message queue runs the reset after the current callback, once the
		// adapter change has been handed to the list.
		rightList.post(new CategoryResetSelectionRunnable(this));
	}

	public void scrollLeftTo(int position) {
		leftList.post(new CategoryScrollRunnable(this, position));
	}

	@Override
	protected boolean useStatusBarTint() {
		return false;
	}


}
