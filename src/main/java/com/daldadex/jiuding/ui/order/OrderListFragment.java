/*
 * Shared base for the order tabs. A subclass sets status and requestQueue in onCreate and calls
 * loadOrders, then calls bindViews and initList once its views exist. loadOrders posts the buyer
 * id, token, signature and paging fields with a loading dialog, and parseOrders turns the reply
 * into the orders list that MyOrderAdapter displays. Tapping a row opens MyOrderDetailActivity
 * with that OrderDetail, pull-to-refresh reruns loadOrders, and onDestroy stops the queue.
 */
package com.daldadex.jiuding.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.adapter.MyOrderAdapter;
import com.daldadex.jiuding.entity.OrderDetail;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.MyOrderDetailActivity;
import com.daldadex.jiuding.widgets.Callback;
import com.daldadex.jiuding.widgets.RTPullListView;
import com.daldadex.jiuding.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderListFragment extends Fragment {

	protected RequestQueue requestQueue;
	/**
	 * The same list object is handed to MyOrderAdapter, so parseOrders fills it in place and
	 * notifyDataSetChanged shows the new rows.
	 */
	List orders = new ArrayList();
	protected RTPullListView listView;
	protected TextView emptyView;
	MyOrderAdapter adapter;
	private LoadingDialog loadingDialog = null;
	/**
	 * Order status filter sent as the "status" field. The subclasses set 0 for all orders, 3 for
	 * orders awaiting receipt and 5 for refund/after-sale.
	 */
	protected int status;
	private MapRequest pendingRequest; //单条待确定的请求

	/**
	 * 接口返回的 数据 被 提供适配器 列表对象
	 * @param response 接口返回的数据
	 */
	private void parseOrders(String response) {
		try {
			// The list is cleared before parsing, so an error code leaves it empty, and a parse
			// failure keeps only the orders read before the bad item. For example, with three
			// orders where the second lacks "bn", the first is added, getString throws, and the
			// "订单获取失败" toast shows over one row.
			orders.clear();
			JSONObject jsonObj = new JSONObject(response);
			int errCode = jsonObj.getInt("success");

			// 成功 返回值 为1
			if (1 == errCode) {
				// 列表返回的数据放到pobj
				JSONArray pobj = jsonObj.getJSONArray("orders");
				// Every field read below is required; a missing key makes getLong, getInt or
				// getString throw, which ends the whole loop.
				for (int i = 0; i < pobj.length(); i++) {
					long orderNo = pobj.getJSONObject(i).getLong("orderNo");
					long billId = pobj.getJSONObject(i).getLong("billId");
					long productId = pobj.getJSONObject(i).getLong("productId");
					long goodsId = pobj.getJSONObject(i).getLong("goodsid");
					long sellerId = pobj.getJSONObject(i).getLong("sellerId");
					String bn = pobj.getJSONObject(i).getString("bn");
					String productName = pobj.getJSONObject(i).getString("productName");
					String goodsPic = pobj.getJSONObject(i).getString("goodsName");
					String goodsPicUrl = pobj.getJSONObject(i).getString("productPic");
					long receiverId = pobj.getJSONObject(i).getLong("receiverId");
					String area = pobj.getJSONObject(i).getString("area");
					String receiverNameText = pobj.getJSONObject(i).getString("receiverName");
					String addressText = pobj.getJSONObject(i).getString("address");
					String postCode = pobj.getJSONObject(i).getString("postCode");
					String cellphoneNo = pobj.getJSONObject(i).getString("cellphoneNo");
					String receiverPhone = pobj.getJSONObject(i).getString("phoneNo");
					String email = pobj.getJSONObject(i).getString("email");
					int virtual = pobj.getJSONObject(i).getInt("virtual");
					int buyType = pobj.getJSONObject(i).getInt("buyType");
					int payType = pobj.getJSONObject(i).getInt("payType");
					String virtualName = pobj.getJSONObject(i).getString("virtualName");
					String virtualValue = pobj.getJSONObject(i).getString("virtualValue");
					String virtualReceiver = pobj.getJSONObject(i).getString("virtualReceiver");
					String receiverRemark = pobj.getJSONObject(i).getString("receiverRemark");
					String invoiceTitle = pobj.getJSONObject(i).getString("invoiceTitle");
					String invoiceDetail = pobj.getJSONObject(i).getString("invoiceDetail");
					long buyerPrice = pobj.getJSONObject(i).getLong("buyerPrice");
					long sellerPrice = pobj.getJSONObject(i).getLong("sellerPrice");
					long realPrice = pobj.getJSONObject(i).getLong("realPrice");
					int count = pobj.getJSONObject(i).getInt("count");
					long totalPrice = pobj.getJSONObject(i).getLong("totalPrice");
					long createDate = pobj.getJSONObject(i).getLong("createDate");
					long deliverDate = pobj.getJSONObject(i).getLong("deliverDate");
					int itemStatus = pobj.getJSONObject(i).getInt("status");
					long buyerReferrerId = pobj.getJSONObject(i).getLong("buyerReferrerId");
					long buyerBusinessId = pobj.getJSONObject(i).getLong("buyerBusinessId");
					long sellerReferrerId = pobj.getJSONObject(i).getLong("sellerReferrerId");
					long sellerBusinessId = pobj.getJSONObject(i).getLong("sellerBusinessId");
					String expressCompany = pobj.getJSONObject(i).getString("logistics");
					String shippingNoText = pobj.getJSONObject(i).getString("logisticsNum");
					String logisticsPhone = pobj.getJSONObject(i).getString("logisticsPhone");
					String account = pobj.getJSONObject(i).getString("account");
					String accountType = pobj.getJSONObject(i).getString("accountType");
					int sendStatus = pobj.getJSONObject(i).getInt("sendStatus");
					int provinceCode = pobj.getJSONObject(i).getInt("provinceCode");
					int cityCode = pobj.getJSONObject(i).getInt("cityCode");
					int areaCode = pobj.getJSONObject(i).getInt("areaCode");

					// One OrderDetail is built per array element from the values read above and
					// appended in reply order.
					OrderDetail order = new OrderDetail();
					//为OrderDeatail 全部赋值
					order.setOrderNoText(orderNo);
					order.setSellerId(billId);
					order.setTotalFee(productId);
					order.setShopId(goodsId);
					order.setOrderId(sellerId);
					order.setBn(bn);
					order.setProductName(productName);
					order.setGoodsPicUrl(goodsPic);
					order.setGoodsPic(goodsPicUrl);
					order.setDiscountFee(receiverId);
					order.setReceiverName(area);
					order.setReceiverNameText(receiverNameText);
					order.setAddressText(addressText);
					order.setCityText(postCode);
					order.setBuyerMessage(cellphoneNo);
					order.setReceiverPhone(receiverPhone);
					order.setSellerRemark(email);
					order.setDeliveryType(buyType);
					order.setVirtual(virtual);
					order.setPayType(payType);
					order.setInvoiceHead(virtualName);
					order.setCouponCode(virtualValue);
					order.setInvoiceContent(virtualReceiver);
					order.setGiftCard(receiverRemark);
					order.setGiftMessage(invoiceTitle);
					order.setCancelReason(invoiceDetail);
					order.setCreateTime(buyerPrice);
					order.setUpdateTime(sellerPrice);
					order.setTotalPriceText(realPrice);
					order.setPaymentText(totalPrice);
					order.setQuantityText(count);
					order.setDealTimeText(createDate);
					order.setPaidFee(deliverDate);
					order.setStatusText(itemStatus);
					order.setShipTime(buyerReferrerId);
					order.setConfirmTime(buyerBusinessId);
					order.setCloseTime(sellerReferrerId);
					order.setRefundTime(sellerBusinessId);
					order.setExpressCompany(expressCompany);
					order.setShippingNoText(shippingNoText);
					order.setLogisticsPhone(logisticsPhone);
					order.setDeliveryCompanyCode(account);
					order.setDeliveryMethod(accountType);
					order.setRefundStatus(sendStatus);
					order.setCommentStatus(provinceCode);
					order.setEvaluateStatus(cityCode);
					order.setSource(areaCode);

					// 所有order订单姐都存入orders
					orders.add(order);
				}
			} else {
				// A code other than 1 shows the mapped error text and leaves the list empty.
				showToast(ErrorMessages.getErrorMessage(errCode));
			}
		} catch (JSONException e) {
			showToast("订单获取失败");
			e.printStackTrace();
		}
	}

	/**
	 * 设定网络请求监听器
	 */
	private Response.Listener<String> responseListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// Runs after every load, initial or refresh: it dismisses the dialog, rebuilds orders
			// and notifies the adapter. It relies on initList having already created adapter and
			// bound listView.
			dismissLoading();
			// 把返回的数据 进 适配器
			parseOrders(response);
			// 适配器 资料改变 刷新列表
			adapter.notifyDataSetChanged();
			listView.refresh();
			// The empty label is reattached, so the list view shows it when orders is empty.
			listView.setEmptyView(emptyView);
		}
	};

	/**
	 * 设定网络请求 错误处理监听器
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failure only closes the dialog and shows a toast; orders and the adapter keep
			// their previous content.
			dismissLoading();
			showToast("网络加载失败");
		}
	};

	/**
	 * Subclasses must assign listView and emptyView here, because initList uses both.
	 */
	protected abstract void bindViews();

	protected void initList() {
		this.adapter = new MyOrderAdapter(this.getActivity(), this.orders);
		this.listView.setAdapter(this.adapter);
		this.listView.setEmptyView(emptyView);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The clicked position is offset by one, so position 1 opens the first order. The
				// order travels as a Serializable extra under "morder".
				OrderDetail myOrder = (OrderDetail) orders.get(i - 1);

				// 跳转到订单详情页
				Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("morder", myOrder);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

		// Pull-to-refresh reloads page one with the same status, and the response listener then
		// rebuilds the list.
		this.listView.setonRefreshListener(new Callback() {
			@Override
			public void onComplete() {
				loadOrders();
			}
		});
	}

	/**
	 *  构造订单网络请求
	 */
	protected void loadOrders() {
		//调用接口获取订单数据
		String url = "http://shop.example/mobileBuyerOrder_list.shtml";
		UserInfo userInfo = getUserInfo();
		if (null == userInfo) {
			showToast("没登陆~");
		} else {
			// The body holds the buyer id and token from the stored user info, the signature and
			// merchant name from AppConfig, a fixed page 1 of up to 30 orders, and this tab's
			// status as a string; the refund tab, for example, sends "5".
			Map params = new HashMap();
			params.put("buyerId", userInfo.getUserId());
			params.put("sign", AppConfig.getRequestSignature());
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("currentPage", "1");
			params.put("pageSize", "30");
			params.put("status", status + "");
			params.put("token", userInfo.getToken());
			pendingRequest = new MapRequest(Request.Method.POST, url, params, responseListener, errorListener);
			// The dialog is shown before enqueueing, and both the reply and error listeners
			// dismiss it.
			showLoading("加载中...");
			requestQueue.add(pendingRequest);
		}
	}

	/**
	 * 获取 用户信息
	 */
	protected UserInfo getUserInfo() {
		UserInfo userInfo = new UserInfo(getActivity());
		// A new UserInfo is built on each call, and its account and buyer id are logged at debug
		// level.
		Logger.debug("TAG", "account=" + userInfo.getAccount() + ",buyerId=" + userInfo.getUserId());
		return userInfo;
	}

	/**
	 * 创建并显示进度框
	 * @param message 提示信息
	 */
	public void showLoading(String message) {
		// Each call builds a fresh cancelable dialog and keeps a reference only to the newest one,
		// so dismissLoading closes only the most recent dialog.
		loadingDialog = null;
		loadingDialog = LoadingDialog.createLoading(getActivity());
		loadingDialog.setMessage(message.replace("。", "."));
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	/**
	 * 取消进度框
	 */
	public void dismissLoading() {
		// Does nothing before the first showLoading.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 弹出 toast 提示
	 * @param msg 提示信息
	 */
	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		// Stops the queue that the subclass created in onCreate.
		requestQueue.stop();
		super.onDestroy();
	}
}
