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
	List orders = new ArrayList();
	protected RTPullListView listView;
	protected TextView emptyView;
	MyOrderAdapter adapter;
	private LoadingDialog loadingDialog = null;
	protected int status;
	private MapRequest pendingRequest; //单条待确定的请求

	/**
	 * 接口返回的 数据 被 提供适配器 列表对象
	 * @param response 接口返回的数据
	 */
	private void parseOrders(String response) {
		try {
			orders.clear();
			JSONObject jsonObj = new JSONObject(response);
			int errCode = jsonObj.getInt("success");

			// 成功 返回值 为1
			if (1 == errCode) {
				// 列表返回的数据放到pobj
				JSONArray pobj = jsonObj.getJSONArray("orders");
				for (int i = 0; i < pobj.length(); i++) {
					long orderId = pobj.getJSONObject(i).getLong("orderNo");
					long sellerId = pobj.getJSONObject(i).getLong("billId");
					long totalFee = pobj.getJSONObject(i).getLong("productId");
					long shopId = pobj.getJSONObject(i).getLong("goodsid");
					long orderNo = pobj.getJSONObject(i).getLong("sellerId");
					String goodsName = pobj.getJSONObject(i).getString("bn");
					String remark = pobj.getJSONObject(i).getString("productName");
					String goodsPic = pobj.getJSONObject(i).getString("goodsName");
					String goodsPicUrl = pobj.getJSONObject(i).getString("productPic");
					long discountFee = pobj.getJSONObject(i).getLong("receiverId");
					String receiverName = pobj.getJSONObject(i).getString("area");
					String receiverNameText = pobj.getJSONObject(i).getString("receiverName");
					String addressText = pobj.getJSONObject(i).getString("address");
					String cityText = pobj.getJSONObject(i).getString("postCode");
					String buyerMessage = pobj.getJSONObject(i).getString("cellphoneNo");
					String receiverPhone = pobj.getJSONObject(i).getString("phoneNo");
					String sellerRemark = pobj.getJSONObject(i).getString("email");
					int deliveryType = pobj.getJSONObject(i).getInt("virtual");
					int payType = pobj.getJSONObject(i).getInt("buyType");
					int orderStatus = pobj.getJSONObject(i).getInt("payType");
					String invoiceHead = pobj.getJSONObject(i).getString("virtualName");
					String couponCode = pobj.getJSONObject(i).getString("virtualValue");
					String invoiceContent = pobj.getJSONObject(i).getString("virtualReceiver");
					String giftCard = pobj.getJSONObject(i).getString("receiverRemark");
					String giftMessage = pobj.getJSONObject(i).getString("invoiceTitle");
					String cancelReason = pobj.getJSONObject(i).getString("invoiceDetail");
					long createTime = pobj.getJSONObject(i).getLong("buyerPrice");
					long updateTime = pobj.getJSONObject(i).getLong("sellerPrice");
					long totalPriceText = pobj.getJSONObject(i).getLong("realPrice");
					int paymentText = pobj.getJSONObject(i).getInt("count");
					long quantityText = pobj.getJSONObject(i).getLong("totalPrice");
					long dealTimeText = pobj.getJSONObject(i).getLong("createDate");
					long paidFee = pobj.getJSONObject(i).getLong("deliverDate");
					int statusText = pobj.getJSONObject(i).getInt("status");
					long shipTime = pobj.getJSONObject(i).getLong("buyerReferrerId");
					long confirmTime = pobj.getJSONObject(i).getLong("buyerBusinessId");
					long closeTime = pobj.getJSONObject(i).getLong("sellerReferrerId");
					long refundTime = pobj.getJSONObject(i).getLong("sellerBusinessId");
					String expressCompany = pobj.getJSONObject(i).getString("logistics");
					String shippingNoText = pobj.getJSONObject(i).getString("logisticsNum");
					String expressNo = pobj.getJSONObject(i).getString("logisticsPhone");
					String deliveryCompanyCode = pobj.getJSONObject(i).getString("account");
					String deliveryMethod = pobj.getJSONObject(i).getString("accountType");
					int refundStatus = pobj.getJSONObject(i).getInt("sendStatus");
					int commentStatus = pobj.getJSONObject(i).getInt("provinceCode");
					int evaluateStatus = pobj.getJSONObject(i).getInt("cityCode");
					int source = pobj.getJSONObject(i).getInt("areaCode");

					OrderDetail order = new OrderDetail();
					//为OrderDeatail 全部赋值
					order.setOrderNoText(orderId);
					order.setSellerId(sellerId);
					order.setTotalFee(totalFee);
					order.setShopId(shopId);
					order.setOrderId(orderNo);
					order.setGoodsName(goodsName);
					order.setRemark(remark);
					order.setGoodsPicUrl(goodsPic);
					order.setGoodsPic(goodsPicUrl);
					order.setDiscountFee(discountFee);
					order.setReceiverName(receiverName);
					order.setReceiverNameText(receiverNameText);
					order.setAddressText(addressText);
					order.setCityText(cityText);
					order.setBuyerMessage(buyerMessage);
					order.setReceiverPhone(receiverPhone);
					order.setSellerRemark(sellerRemark);
					order.setDeliveryType(payType);
					order.setPayType(deliveryType);
					order.setOrderStatus(orderStatus);
					order.setInvoiceHead(invoiceHead);
					order.setCouponCode(couponCode);
					order.setInvoiceContent(invoiceContent);
					order.setGiftCard(giftCard);
					order.setGiftMessage(giftMessage);
					order.setCancelReason(cancelReason);
					order.setCreateTime(createTime);
					order.setUpdateTime(updateTime);
					order.setTotalPriceText(totalPriceText);
					order.setPaymentText(quantityText);
					order.setQuantityText(paymentText);
					order.setDealTimeText(dealTimeText);
					order.setPaidFee(paidFee);
					order.setStatusText(statusText);
					order.setShipTime(shipTime);
					order.setConfirmTime(confirmTime);
					order.setCloseTime(closeTime);
					order.setRefundTime(refundTime);
					order.setExpressCompany(expressCompany);
					order.setShippingNoText(shippingNoText);
					order.setExpressNo(expressNo);
					order.setDeliveryCompanyCode(deliveryCompanyCode);
					order.setDeliveryMethod(deliveryMethod);
					order.setRefundStatus(refundStatus);
					order.setCommentStatus(commentStatus);
					order.setEvaluateStatus(evaluateStatus);
					order.setSource(source);

					// 所有order订单姐都存入orders
					orders.add(order);
				}
			} else {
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
			dismissLoading();
			// 把返回的数据 进 适配器
			parseOrders(response);
			// 适配器 资料改变 刷新列表
			adapter.notifyDataSetChanged();
			listView.refresh();
			listView.setEmptyView(emptyView);
		}
	};

	/**
	 * 设定网络请求 错误处理监听器
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			showToast("网络加载失败");
		}
	};

	protected abstract void bindViews();

	protected void initList() {
		this.adapter = new MyOrderAdapter(this.getActivity(), this.orders);
		this.listView.setAdapter(this.adapter);
		this.listView.setEmptyView(emptyView);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				OrderDetail myOrder = (OrderDetail) orders.get(i - 1);

				// 跳转到订单详情页
				Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("morder", myOrder);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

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
			Map params = new HashMap();
			params.put("buyerId", userInfo.getUserId());
			params.put("sign", AppConfig.getRequestSignature());
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("currentPage", "1");
			params.put("pageSize", "30");
			params.put("status", status + "");
			params.put("token", userInfo.getToken());
			pendingRequest = new MapRequest(Request.Method.POST, url, params, responseListener, errorListener);
			showLoading("加载中...");
			requestQueue.add(pendingRequest);
		}
	}

	/**
	 * 获取 用户信息
	 */
	protected UserInfo getUserInfo() {
		UserInfo userInfo = new UserInfo(getActivity());
		Logger.debug("TAG", "account=" + userInfo.getAccount() + ",buyerId=" + userInfo.getUserId());
		return userInfo;
	}

	/**
	 * 创建并显示进度框
	 * @param message 提示信息
	 */
	public void showLoading(String message) {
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
		requestQueue.stop();
		super.onDestroy();
	}
}
