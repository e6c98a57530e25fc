/*
 * Shopping-cart screen that loads the logged-in buyer's cart, lets rows be ticked, shows the total
 * price and quantity of the ticked rows, and passes them on to order filling. onReady clears the
 * ticks and either shows the login area or posts the cart request. The reply goes to
 * handleCartResult, which rebuilds cartItems in place and calls updateTotals. Ticks live in the
 * adapter's SparseBooleanArray keyed by row position, and every total is read from there against
 * cartItems. mode decides reload behaviour: mode 0 loads until AppState.cartLoaded is set, while
 * mode 1 reloads on each resume.
 */
package com.daldadex.jiuding.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.CartProductAdapter;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.model.ItemInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.RTPullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity implements OnClickListener
{

	private TextView returnPriceView;
	private RTPullListView cartListView;
	private Button loginButton;
	private CheckBox selectAllBox;
	private LinearLayout emptyLayout;
	private LinearLayout functionLayout;
	private RelativeLayout selectAllHolder;
	private TextView settleButton;
	private MapRequest cartRequest;
	CartProductAdapter cartAdapter;
	List<ItemInfo> cartItems = new ArrayList<ItemInfo>();
	private Context context;
	/**
	 * Reload and back-key behaviour; set in initData and read in handleCartResult, onResume and
	 * onKeyDown.
	 */
	private int mode;
	private Response.Listener fetchListener = new CartFetchListener(
			this);
	private Response.Listener updateListener = new CartUpdateListener(
			this);

	/**
	 * Not called within this class; it takes the cart reply text.
	 */
	void handleCartResult(String response)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			int errorcode = jsonObject.getInt("success");
			if (errorcode == 1)
			{
				JSONArray jsonArray = jsonObject.getJSONArray("cartList");
				String startTime = DateUtil.getCurrentDateTime();
				String overTime = DateUtil.getTomorrowDateTime();
				// i is kept outside the loop so the trim after it knows where the new rows end.
				// With 5 old rows and 3 new ones, i ends at 3 and rows 4 then 3 are removed, back
				// to front so each index stays valid.
				int i = 0;
				// Rows are overwritten by index or appended, and every row gets the same start
				// time (now) and end time (tomorrow).
				for (; i < jsonArray.length(); i++)
				{
					JSONObject obj = jsonArray.getJSONObject(i);
					Long count = obj.getLong("count");
					String goodsName = obj.getString("goodsName");
					String bn = obj.getString("bn");
					long mkpPrice = obj.getLong("price");
					String imgUrl = obj.getString("productPic");
					Long productId = obj.getLong("productId");
					String orPrice = obj.getString("mkpPrice");
					String terms = obj.getString("desc");
					String rePrice = obj.getString("partnerPrice");
					Logger.log("CartActivity",orPrice);
					if (i < cartItems.size())
					{
						cartItems.set(i, new ItemInfo(new OrderProduct(productId, bn, mkpPrice, goodsName,
								imgUrl, rePrice, count, orPrice), startTime,
								overTime, terms));
					} else
						cartItems.add(i, new ItemInfo(new OrderProduct(productId,bn, mkpPrice,
								goodsName, imgUrl, rePrice, count, orPrice),
								startTime, overTime, terms));
				}
				// drop entries left over from a longer previous list
				for (int j = cartItems.size() - 1; j >= i; j--)
					cartItems.remove(j);
				cartAdapter.notifyDataSetChanged();
				emptyLayout.setClickable(true);
				updateTotals();
				// Only mode 0 marks the cart loaded, which stops onResume from reloading it again.
				if (mode == 0) 
					AppState.cartLoaded = true;
			}
			else{
				showToast(ErrorMessages.getErrorMessage(errorcode));

			}
		} catch (JSONException e)
		{
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
		// Runs after success, server error and parse failure alike; onNetworkError calls it as
		// well.
		cartListView.refresh();
	}

	private void toggleSelectAll()
	{
		// Toggles the box first, then ticks positions 0..size-1 or clears every tick to match.
		// updateTotals then re-derives the box state from the ticks.
		selectAllBox.toggle();
		SparseBooleanArray array = cartAdapter.getCheckedItems();
		if (selectAllBox.isChecked())
			for (int i = 0; i < cartItems.size(); i++)
				array.put(i, true);// 全选
		else
			cartAdapter.clearChecked();// 反全选
		cartAdapter.notifyDataSetChanged();
		updateTotals();
	}
	@Override
	public void onNetworkError(VolleyError error){
		super.onNetworkError(error);
		cartListView.refresh();
	}
	
	/**
	 * Keys stored with false are skipped. E.g. ticked rows with counts 2 and 3 give 5.
	 */
	protected int getSelectedTotal()
	{
		SparseBooleanArray array = cartAdapter.getCheckedItems();
		int count = 0;
		for (int i = 0; i < array.size(); i++)
		{
			if (array.valueAt(i))
				count += cartItems.get(array.keyAt(i))
						.getCategory().getCount();
		}
		return count;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.shopping_cart_layout;
	}

	@Override
	protected void initViews()
	{
		cartListView = (RTPullListView) findViewById(R.id.shopping_cart_list);
		selectAllBox = (CheckBox) findViewById(R.id.cart_select_all_button);
		selectAllHolder = (RelativeLayout) findViewById(R.id.cart_select_all_button_hold);
		returnPriceView = (TextView) findViewById(R.id.cart_original_return_price_tv);
		settleButton = (TextView) findViewById(R.id.cart_settle_accounts_btn);
		emptyLayout = (LinearLayout) findViewById(R.id.shopping_cart_no_data);
		loginButton = (Button) findViewById(R.id.cart_no_login_but);
		functionLayout = (LinearLayout) findViewById(R.id.shopping_cart_function_layout);
	}

	@Override
	protected void initData()
	{
		// No extras gives mode 0 and flag "sbb" gives mode 1; any other flag leaves the field at
		// its default 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null)
			mode = 0;
		else if (bundle.getString("flag", "heh").equals("sbb"))
			mode = 1;
		context = this;
		settleButton.setOnClickListener(this);
		cartListView
				.setOnItemClickListener(new CartItemClickListener(this));
		cartListView.setEmptyView(emptyLayout);
		emptyLayout.setOnClickListener(this);
		cartAdapter = new CartProductAdapter(this, this,
				cartItems);
		cartListView.setAdapter(cartAdapter);
		cartListView.setonRefreshListener(new CartRefreshListener(this));
		selectAllHolder.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void onReady()
	{
		// ticks are kept by row position, so a reload drops them
		cartAdapter.clearChecked();
		// Logged out, the list is emptied and the login area shown. Logged in, that area is hidden
		// and page 1 of the cart is requested with the buyer's id and token.
		if (!isLoggedIn())
		{
			cartItems.clear();
			cartAdapter.notifyDataSetChanged();
			functionLayout.setVisibility(View.VISIBLE);
		} else
		{
			UserInfo userInfo = getUserInfo();
			functionLayout.setVisibility(View.GONE);
			Map<String, String> params = getCommonParams();
			params.put("buyerId", userInfo.getUserId());
			params.put("currentPage", "1");
			params.put("token", userInfo.getToken());
			cartRequest = new MapRequest(Request.Method.POST, "https://shop-api.example/mobileBuyerCart_showCart.shtml",
					params, fetchListener, errorListener);
			sendRequest(cartRequest);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 100 is the login screen opened by the login button; the cart reloads
		// whatever result came back.
		if (requestCode==100)
			onReady(); 
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cart_no_login_but:
				openActivityForResult(LoginActivity.class, 100);
				break;
			case R.id.cart_select_all_button_hold:
				toggleSelectAll();
				break;
			case R.id.shopping_cart_no_data:
				onReady();
				break;
			case R.id.cart_settle_accounts_btn:
				if (cartAdapter.getCheckedItems().size() == 0)
				{
					showToast("你还没有选择商品哦");
					return;
				} else
				{
					// The selected rows are copied in ascending position order and handed to
					// FillOrderActivity2 as a Serializable list under "products".
					List selectedPositions = getSelectedPositions();
					List selectedList = new ArrayList<ItemInfo>();
					for (Integer pos : (List<Integer>) selectedPositions)
					{
						selectedList.add(cartItems.get(pos));
					}
					Bundle bundle = new Bundle();
					bundle.putString("fromActivity", "CartActivity");
					bundle.putSerializable("products",
							(Serializable) selectedList);
					openActivity(FillOrderActivity2.class, bundle);
				}
				break;
			case R.id.rL_detailreceiverinfo:
				Bundle bundle = new Bundle();
				bundle.putString("fromActivity", "FillOrderActivity2");
				openActivity(ReceiverActivity2.class, bundle);
				break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only a first, non-repeated back press in mode 1 goes to the default handling. In mode 0,
		// on repeats and for any other key, the method returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0)
		{
			if (mode == 0)
				return false;
			else if (mode == 1)
				return super.onKeyDown(keyCode, event);
			return false;
		} else
			return false;
	}

	@Override
	protected void onResume()
	{
		// Mode 0 reloads until the first successful load sets cartLoaded; mode 1 reloads on every
		// resume.
		if (!AppState.cartLoaded && mode == 0)
		{// 首页初始时载入
			cartAdapter.clearChecked();
			onReady();
		}
		else if (mode == 1){
			cartAdapter.clearChecked();
			onReady();
		}
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Sums getMkPrice times count over the ticked rows: rows at 1500 x 2 and 300 x 1 give 3300,
	 * formatted by CommonUtils. The settle label shows the summed count. The select-all box is
	 * checked only when the tick map size equals the row count and the list is not empty.
	 */
	public void updateTotals() {
		List positions = getSelectedPositions();
		long sum = 0;
		for (int i = 0; i < positions.size(); i++)
			sum += cartItems.get((Integer)positions.get(i)).getCategory().getMkPrice()
					* Long.valueOf(cartItems.get((Integer)positions.get(i)).getCategory().getCount());
		returnPriceView.setText(CommonUtils.formatCurrency(sum+""));
		int total = getSelectedTotal();
		settleButton.setText("结算(" + total + ")");
		if (cartAdapter.getCheckedItems().size() == cartItems.size()
				&& cartItems.size()!=0)
			selectAllBox.setChecked(true);
		else
			selectAllBox.setChecked(false);
	}
	/**
	 * Returns the ticked positions in ascending order, since SparseBooleanArray keeps its keys
	 * sorted.
	 */
	protected List getSelectedPositions()	{
		List selectedPositions = new ArrayList<Integer>();
		SparseBooleanArray array = cartAdapter.getCheckedItems();
		for (int i = 0; i < array.size(); i ++)
			if (array.valueAt(i))
				selectedPositions.add(array.keyAt(i));
		return selectedPositions;
	}

	@Override
	protected boolean useStatusBarTint()
	{
		return false;
	}

}
