/*
 * Shows the detail of one order, passed in through the launching Intent as a serialized
 * OrderDetail under "morder", and lets the buyer act on it. The BaseActivity overrides supply the
 * layout, bind views in initViews, route every clickable view to the single onClick dispatcher in
 * initData, and fill the views from the order in onReady. The view fields must be bound before
 * initData and onReady run, since both use them. Two POST calls, one fetching a virtual card and
 * one confirming receipt, are built from the same form fields, stored in the shared request field
 * and added to requestQueue. Their replies go to cardListener and receiptListener, and their
 * failures go to netErrorListener. The logistics button maps the carrier's display name to a
 * tracking code with expressTypeOf and opens LogisticsResultActivity.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.OrderDetail;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.ClipboardUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity acts as the click listener for all its buttons, and onClick tells them apart by
 * view id.
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView contentBack;
	/**
	 * Holds the most recent outgoing request. Both requestVirtualCard and requestReceipt overwrite
	 * it, and it is handed to showLoading with the request it belongs to.
	 */
	private MapRequest request;
	/**
	 * Stays null until onReady reads it from the Intent. onClick and both request builders read it
	 * afterwards.
	 */
	private OrderDetail order;
	
	private TextView orderNo;
	private TextView logisticsNum;
	private RelativeLayout logisticsInfo;
	private TextView courier;
	private LinearLayout receiverInfo;
	private TextView receiverName;
	private TextView receiverCellphone;
	private TextView receiverAddress;
	private TextView dealSuccessTime;
	private TextView orderState;
	
	private SimpleDraweeView orderIcon;
	
	private TextView orderTitle;
	private TextView buyerPrice;
	private TextView buyNum;
	private TextView totalPay;
	
	private RelativeLayout contactSellerLayout;
	
	/**
	 * Holds the "get code" button. onReady shows it only for orders with payment type 1 and the
	 * matching goods code.
	 */
	private LinearLayout virtualCardLayout;
	private Button getCodeButton;
	
	/**
	 * Holds the card number and password rows. Only a successful parseCardResponse makes it
	 * visible.
	 */
	private LinearLayout virtualCardInfoLayout;
	private TextView accountNoText;
	private Button accountCopyButton;
	private TextView accountPwdText;
	private Button accountPwdCopyButton;
	
	private Button checkLogisticsButton;
	
	/**
	 * onReady makes this visible only when the order status text is "待收货".
	 */
	Button confirmReceiveButton;
	
	/**
	 * 确认收货
	 */
	private Response.Listener<String> receiptListener = new MyOrderDetailConfirmListener(this);
	/**
	 * 获取卡密
	 */
	private Response.Listener<String> cardListener = new MyOrderDetailCardListener(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_order_detail;
	}

	/**
	 * Shared by both network requests, so a transport failure in either one ends up here.
	 */
	private Response.ErrorListener netErrorListener = new MyOrderDetailNetErrorListener(this);

	/**
	 * Compares the given display name against a fixed list of carrier names and returns the
	 * tracking code for the first match. The comparison is equalsIgnoreCase, so "EMS快递" and
	 * "ems快递" both match. Any name not in the list, including null, returns the empty string,
	 * because equalsIgnoreCase on a literal returns false for null.
	 */
	private String expressTypeOf(String name) {
		String type = "";
		if ("圆通快递".equalsIgnoreCase(name)) {
			type = "yuantong";
		} else if ("中通快递".equalsIgnoreCase(name)) {
			type = "zhongtong";
		} else if ("韵达快递".equalsIgnoreCase(name)) {
			type = "yunda";
		} else if ("顺丰快递".equalsIgnoreCase(name)) {
			type = "shunfeng";
		} else if ("汇通快递".equalsIgnoreCase(name)) {
			type = "huitong";
		} else if ("申通快递".equalsIgnoreCase(name)) {
			type = "shentong";
		} else if ("天天快递".equalsIgnoreCase(name)) {
			type = "tiantian";
		} else if ("优速快递".equalsIgnoreCase(name)) {
			type = "youshuwuliu";
		} else if ("ems快递".equalsIgnoreCase(name)) {
			type = "ems";
		} else if ("中邮物流".equalsIgnoreCase(name)) {
			type = "zhongyouwuliu";
		} else if ("德邦物流".equalsIgnoreCase(name)) {
			type = "debangwuliu";
		} else if ("国通快递".equalsIgnoreCase(name)) {
			type = "guotongkuaidi";
		} else if ("立即送".equalsIgnoreCase(name)) {
			type = "lijisong";
		} else if ("宅急送".equalsIgnoreCase(name)) {
			type = "zhaijisong";
		} else if ("新邦物流".equalsIgnoreCase(name)) {
			type = "xinbangwuliu";
		} else if ("aae全球专递".equalsIgnoreCase(name)) {
			type = "aae";
		} else if ("安捷快递".equalsIgnoreCase(name)) {
			type = "anjie";
		} else if ("安信达快递".equalsIgnoreCase(name)) {
			type = "anxindakuaixi";
		} else if ("彪记快递".equalsIgnoreCase(name)) {
			type = "biaojikuaidi";
		} else if ("bht".equalsIgnoreCase(name)) {
			type = "bht";
		} else if ("百福东方国际物流".equalsIgnoreCase(name)) {
			type = "baifudongfang";
		} else if ("中国东方（COE）".equalsIgnoreCase(name)) {
			type = "coe";
		} else if ("长宇物流".equalsIgnoreCase(name)) {
			type = "changyuwuliu";
		} else if ("大田物流".equalsIgnoreCase(name)) {
			type = "datianwuliu";
		} else if ("dhl".equalsIgnoreCase(name)) {
			type = "dhl";
		} else if ("飞康达物流".equalsIgnoreCase(name)) {
			type = "feikangda";
		} else if ("凤凰快递".equalsIgnoreCase(name)) {
			type = "fenghuangkuaidi";
		} else if ("飞快达".equalsIgnoreCase(name)) {
			type = "feikuaida";
		} else if ("港中能达物流".equalsIgnoreCase(name)) {
			type = "ganzhongnengda";
		} else if ("广东邮政物流".equalsIgnoreCase(name)) {
			type = "guangdongyouzhengwuliu";
		} else if ("共速达".equalsIgnoreCase(name)) {
			type = "gongsuda";
		} else if ("汇通快运".equalsIgnoreCase(name)) {
			type = "huitongkuaidi";
		} else if ("恒路物流".equalsIgnoreCase(name)) {
			type = "hengluwuliu";
		} else if ("华夏龙物流".equalsIgnoreCase(name)) {
			type = "huaxialongwuliu";
		} else if ("海红".equalsIgnoreCase(name)) {
			type = "haihongwangsong";
		} else if ("海外环球".equalsIgnoreCase(name)) {
			type = "haiwaihuanqiu";
		} else if ("佳怡物流".equalsIgnoreCase(name)) {
			type = "jiayiwuliu";
		} else if ("京广速递".equalsIgnoreCase(name)) {
			type = "jinguangsudikuaijian";
		} else if ("急先达".equalsIgnoreCase(name)) {
			type = "jixianda";
		} else if ("佳吉物流".equalsIgnoreCase(name)) {
			type = "jjwl";
		} else if ("加运美物流".equalsIgnoreCase(name)) {
			type = "jymwl";
		} else if ("金大物流".equalsIgnoreCase(name)) {
			type = "jindawuliu";
		} else if ("嘉里大通".equalsIgnoreCase(name)) {
			type = "jialidatong";
		} else if ("晋越快递".equalsIgnoreCase(name)) {
			type = "jykd";
		} else if ("快捷速递".equalsIgnoreCase(name)) {
			type = "kuaijiesudi";
		} else if ("联邦快递（国内）".equalsIgnoreCase(name)) {
			type = "lianb";
		} else if ("联昊通物流".equalsIgnoreCase(name)) {
			type = "lianhaowuliu";
		} else if ("龙邦物流".equalsIgnoreCase(name)) {
			type = "longbanwuliu";
		} else if ("乐捷递".equalsIgnoreCase(name)) {
			type = "lejiedi";
		} else if ("民航快递".equalsIgnoreCase(name)) {
			type = "minghangkuaidi";
		} else if ("美国快递".equalsIgnoreCase(name)) {
			type = "meiguokuaidi";
		} else if ("门对门".equalsIgnoreCase(name)) {
			type = "menduimen";
		} else if ("OCS".equalsIgnoreCase(name)) {
			type = "ocs";
		} else if ("配思货运".equalsIgnoreCase(name)) {
			type = "peisihuoyunkuaidi";
		} else if ("全晨快递".equalsIgnoreCase(name)) {
			type = "quanchenkuaidi";
		} else if ("全峰快递".equalsIgnoreCase(name)) {
			type = "quanfengkuaidi";
		} else if ("全际通物流".equalsIgnoreCase(name)) {
			type = "quanjitong";
		} else if ("全日通快递".equalsIgnoreCase(name)) {
			type = "quanritongkuaidi";
		} else if ("全一快递".equalsIgnoreCase(name)) {
			type = "quanyikuaidi";
		} else if ("如风达".equalsIgnoreCase(name)) {
			type = "rufengda";
		} else if ("三态速递".equalsIgnoreCase(name)) {
			type = "santaisudi";
		} else if ("盛辉物流".equalsIgnoreCase(name)) {
			type = "shenghuiwuliu";
		} else if ("速尔物流".equalsIgnoreCase(name)) {
			type = "sue";
		} else if ("盛丰物流".equalsIgnoreCase(name)) {
			type = "shengfeng";
		} else if ("赛澳递".equalsIgnoreCase(name)) {
			type = "saiaodi";
		} else if ("天地华宇".equalsIgnoreCase(name)) {
			type = "tiandihuayu";
		} else if ("tnt".equalsIgnoreCase(name)) {
			type = "tnt";
		} else if ("ups".equalsIgnoreCase(name)) {
			type = "ups";
		} else if ("万家物流".equalsIgnoreCase(name)) {
			type = "wanjiawuliu";
		} else if ("文捷航空速递".equalsIgnoreCase(name)) {
			type = "wenjiesudi";
		} else if ("伍圆".equalsIgnoreCase(name)) {
			type = "wuyuan";
		} else if ("万象物流".equalsIgnoreCase(name)) {
			type = "wxwl";
		} else if ("信丰物流".equalsIgnoreCase(name)) {
			type = "xinfengwuliu";
		} else if ("亚风速递".equalsIgnoreCase(name)) {
			type = "yafengsudi";
		} else if ("一邦速递".equalsIgnoreCase(name)) {
			type = "yibangwuliu";
		} else if ("邮政包裹挂号信".equalsIgnoreCase(name)) {
			type = "youzhengguonei";
		} else if ("邮政国际包裹挂号信".equalsIgnoreCase(name)) {
			type = "youzhengguoji";
		} else if ("远成物流".equalsIgnoreCase(name)) {
			type = "yuanchengwuliu";
		} else if ("源伟丰快递".equalsIgnoreCase(name)) {
			type = "yuanweifeng";
		} else if ("元智捷诚快递".equalsIgnoreCase(name)) {
			type = "yuanzhijiecheng";
		} else if ("韵达快运".equalsIgnoreCase(name)) {
			type = "yunda";
		} else if ("运通快递".equalsIgnoreCase(name)) {
			type = "yuntongkuaidi";
		} else if ("越丰物流".equalsIgnoreCase(name)) {
			type = "yuefengwuliu";
		} else if ("源安达".equalsIgnoreCase(name)) {
			type = "yad";
		} else if ("银捷速递".equalsIgnoreCase(name)) {
			type = "yinjiesudi";
		} else if ("中铁快运".equalsIgnoreCase(name)) {
			type = "zhongtiekuaiyun";
		} else if ("忠信达".equalsIgnoreCase(name)) {
			type = "zhongxinda";
		} else if ("芝麻开门".equalsIgnoreCase(name)) {
			type = "zhimakaimen";
		}
		return type;
	}
	
	/**
	 * Parses the card reply and shows the card fields on success. The reply is expected to look
	 * like {"success":1,"card":{"cardAcount":...,"cardPassword":...}}. The key is spelled
	 * "cardAcount", as the code reads it.
	 */
	final void parseCardResponse(String response){
		try {
			JSONObject obj = new JSONObject(response);
			// getInt throws JSONException if "success" is missing or not numeric, so such a reply
			// takes the catch branch.
			int result = obj.getInt("success");
			if (1 == result) {
				String cardNo = obj.getJSONObject("card").getString("cardAcount");
				String cardPassword = obj.getJSONObject("card").getString("cardPassword");
				
				// The labels "卡号:" and "卡密:" use an ASCII colon. The copy handlers in onClick
				// strip exactly these prefixes back off.
				accountNoText.setText("卡号:"+cardNo);
				accountPwdText.setText("卡密:"+cardPassword);
				virtualCardLayout.setVisibility(View.VISIBLE);
				getCodeButton.setVisibility(View.VISIBLE);
				// Once the card is shown, the button is disabled, so it cannot start another
				// fetch.
				getCodeButton.setEnabled(false);
				
				virtualCardInfoLayout.setVisibility(View.VISIBLE);
				
			} else {
				// Any result other than 1 is passed as a code to ErrorMessages, and the matching
				// message is shown.
				showToast(ErrorMessages.getErrorMessage(result));
			}
		} catch (JSONException e) {
			showToast("获取卡密失败");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取卡密
	 */
	private void requestVirtualCard() {
		UserInfo user = getUserInfo();
		// The literal account "defaultname" stops the method before any request is built.
		if ("defaultname".equals(user.getAccount())) {
			return;
		}
		
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("buyerId", user.getUserId());
		attributes.put("sign", AppConfig.getRequestSignature());
		attributes.put("merchantName", AppConfig.signaturePrefix);
		// Strips the label and thousands separators to get the bare order number. For example,
		// "订单号：123,456 " becomes "123456". The label uses a full-width colon.
		attributes.put("orderNo", order.getOrderNoText().replace("订单号：", "").replace(",", "").trim());
		attributes.put("token", user.getToken());
		
		request = new MapRequest(Request.Method.POST, "http://shop.example/mobileBuyerOrder_getOrderCard.shtml", attributes, cardListener, netErrorListener);
		// The request object is passed to showLoading along with the loading text.
		showLoading("确认中", request);
		requestQueue.add(request);
	}

	@Override
	protected void initViews() {
		contentBack = (TextView) findViewById(R.id.content_back);
		
		orderNo = (TextView) findViewById(R.id.order_no);
		logisticsNum = (TextView) findViewById(R.id.logisticsNum);
		logisticsInfo = (RelativeLayout) findViewById(R.id.logisticsinfo);
		courier = (TextView) findViewById(R.id.courier);
		receiverInfo = (LinearLayout) findViewById(R.id.receiverinfo);
		receiverName = (TextView) findViewById(R.id.receiver_name);
		receiverCellphone = (TextView) findViewById(R.id.receiver_cellphone);
		receiverAddress = (TextView) findViewById(R.id.receiver_address);
		dealSuccessTime = (TextView) findViewById(R.id.deal_success_time);
		orderState = (TextView) findViewById(R.id.order_state);
		
		orderIcon = (SimpleDraweeView) findViewById(R.id.order_icon);
		orderTitle = (TextView) findViewById(R.id.order_title);
		buyerPrice = (TextView) findViewById(R.id.buyer_price);
		buyNum = (TextView) findViewById(R.id.buy_num);
		totalPay = (TextView) findViewById(R.id.tv_totalpay);
		
		contactSellerLayout = (RelativeLayout) findViewById(R.id.l_img_contact_seller);
		
		virtualCardLayout = (LinearLayout) findViewById(R.id.rl_virtual_card);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		
		virtualCardInfoLayout = (LinearLayout) findViewById(R.id.rl_virtual_card_info);
		accountNoText = (TextView) findViewById(R.id.account_no);
		accountCopyButton = (Button) findViewById(R.id.btn_account_copy);
		accountPwdText = (TextView) findViewById(R.id.account_pwd);
		accountPwdCopyButton = (Button) findViewById(R.id.btn_account_pwd_copy);
		
		checkLogisticsButton = (Button) findViewById(R.id.tv_check_logistics);
		
		confirmReceiveButton = (Button) findViewById(R.id.confirm_receive);
	}

	@Override
	protected void initData() {
		contentBack.setOnClickListener(this);
		contactSellerLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		accountCopyButton.setOnClickListener(this);
		accountPwdCopyButton.setOnClickListener(this);
		checkLogisticsButton.setOnClickListener(this);
		confirmReceiveButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
		// A missing extra leaves order null. Every view then keeps its layout defaults.
		order = (OrderDetail) getIntent().getSerializableExtra("morder");
		if (order != null) {
			// Status "待发货" hides the logistics button, and status "待收货" shows the confirm-receipt
			// button. Other statuses change neither.
			if ("待发货".equalsIgnoreCase(order.getStatusText())) {
				checkLogisticsButton.setVisibility(View.GONE);
			}else if ("待收货".equalsIgnoreCase(order.getStatusText())) {
				confirmReceiveButton.setVisibility(View.VISIBLE);
			}
			
			// This runs after the status check, so payment type 1 hides the logistics button
			// whatever the status was. It also hides the shipping and receiver sections.
			if (order.getPayType() == 1) {
				logisticsInfo.setVisibility(View.GONE);
				receiverInfo.setVisibility(View.GONE);
				checkLogisticsButton.setVisibility(View.GONE);
				// The card fetch is offered only when the goods code equals "IT800001", compared
				// ignoring case.
				if ("IT800001".equalsIgnoreCase(order.getBn())) {
					virtualCardLayout.setVisibility(View.VISIBLE);
					getCodeButton.setVisibility(View.VISIBLE);
				}
			}
			
			orderNo.setText(order.getOrderNoText());
			logisticsNum.setText(order.getShippingNoText());
			courier.setText(order.getExpressCompany());
			receiverName.setText(order.getReceiverNameText());
			receiverCellphone.setText(order.getReceiverPhone());
			receiverAddress.setText(order.getAddressText());
			dealSuccessTime.setText(order.getDealTimeText());
			orderState.setText(order.getStatusText());
			
			// getGoodsPicUrl is parsed into a Uri for the image view.
			orderIcon.setImageURI(Uri.parse(order.getGoodsPicUrl()));
			orderTitle.setText(order.getProductName());
			buyerPrice.setText(order.getTotalPrice());
			buyNum.setText(order.getQuantityText());
			totalPay.setText(order.getPaymentText());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back :
			finish();
			break;
		case R.id.l_img_contact_seller :
			// Starts empty, so with no order the seller-has-no-phone toast is shown instead of a
			// dial attempt.
			String phoneNum = "";//店铺电话
			if (order != null) {
				phoneNum = order.getLogisticsPhone();
			}
			if (!phoneNum.isEmpty()) {
				try {
					// ACTION_DIAL only opens the dialer with the number filled in; it does not
					// place the call. An exception from startActivity, such as no activity to
					// handle it, is turned into a toast.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));  
				} catch (Exception e) {
					showToast("电话卡异常");
					e.printStackTrace();
				}
			}else {
				showToast("此卖家尚未提供联系电话");
			}
			
			break;
		case R.id.btn_getcode :// 获取卡密
			requestVirtualCard();
			
			break;
		case R.id.btn_account_copy :// 卡号
			// Removes the "卡号:" label that parseCardResponse added, then trims. For example, "卡号:
			// AB12 " becomes "AB12". If the text was never filled, the result is empty and the
			// empty-value toast is shown.
			String accountNo = accountNoText.getText().toString().replace("卡号:", "").trim();
			if (!accountNo.isEmpty() && accountNo != null) {
				ClipboardUtils.copyText(accountNo, this);
				showToast("卡号复制成功");
			}else {
				showToast("卡号为空");
			}
			break;
		case R.id.btn_account_pwd_copy :// 卡密
			// Same stripping as the card number, using the "卡密:" label.
			String accountPwd = accountPwdText.getText().toString().replace("卡密:", "").trim();
			if (!accountPwd.isEmpty() && accountPwd != null) {
				ClipboardUtils.copyText(accountPwd, this);
				showToast("卡密复制成功");
			}else {
				showToast("卡密为空");
			}
			break;
		case R.id.tv_check_logistics :// 物流
			Intent intent = new Intent(this, LogisticsResultActivity.class);
			// If expressTypeOf finds no match, an empty code is sent as "wlType".
			intent.putExtra("wlType", expressTypeOf(order.getExpressCompany()));//物流公司类型
			// Removes the full-width-colon label "运单号：", so "运单号：987" is sent as "987".
			intent.putExtra("wlNo", order.getShippingNoText().replace("运单号：", ""));
			startActivity(intent);
			break;
		case R.id.confirm_receive :// 确定收货
			// Receipt is not requested directly from this click. It waits for the dialog: the
			// confirm listener and the dismiss listener are both built with this activity.
			showDialog("确认收货", "是否确认收货【确认收货之后钱将转到卖家手中】？",
					"确定", new MyOrderDetailConfirmDialogListener(this),
					"取消", new MyOrderDetailDismissListener(this));
			break;

		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // On back press the activity is finished, and the key event is still passed to the
		 // superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		 }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 确认收货
	 */
	public void requestReceipt() {
		UserInfo user = getUserInfo();
		
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("buyerId", user.getUserId());
		attributes.put("sign", AppConfig.getRequestSignature());
		attributes.put("merchantName", AppConfig.signaturePrefix);
		// Uses the same label and comma stripping as requestVirtualCard, so "订单号：1,024" is sent as
		// "1024".
		attributes.put("orderNo", order.getOrderNoText().replace("订单号：", "").replace(",", "").trim());
		request = new MapRequest(Request.Method.POST, "http://shop.example/mobileBuyerOrder_receipt.shtml", attributes, receiptListener, netErrorListener);
		attributes.put("token", user.getToken());
		showLoading("确认中", request);
		requestQueue.add(request);
	}
	
}
