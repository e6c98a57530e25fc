/*
 * Dialog for editing one cart item: it shows the product, its price, count, note and a start and
 * end time, and lets the user change the count, buyer price and times, then either post the edits
 * or delete the item. onCreate must run bindViews, bindListeners and fillViews in that order,
 * because filling writes into the bound views and fires the text watchers already attached. The
 * helper listener classes in this package read and write the package-private fields directly, so
 * unitPriceCents and count are the state that submitUpdate sends. Both network calls go through
 * host.sendRequest and report back through the three listener fields.
 */
package com.daldadex.jiuding.widgets;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.model.ItemInfo;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.ui.base.BaseView;
import com.daldadex.jiuding.widgets.wheelviewdatetimedialog.DateTimeDialog;

import java.util.HashMap;
import java.util.Map;

public class CartEditDialog extends Dialog implements View.OnClickListener {

	private SimpleDraweeView coverImage;
	private TextView otherTitleView;

	private TextView packPriceView;

	private TextView reduceButton;
	EditText countEdit;
	private TextView addButton;

	TextView totalView;
	private TextView noteView;

	private TextView startTimeView;
	private TextView endTimeView;
	private TextView finishLayout;
	TextView buyerPriceView;

	private TextView deleteButton;
	private TextView backButton;

	/**
	 * Per-unit price in hundredths (shown as value / 100). It starts as the item's market price
	 * and is overwritten by CartPriceTextWatcher whenever the buyer price text parses.
	 */
	long unitPriceCents;

	/**
	 * Quantity that submitUpdate sends; CartCountTextWatcher refreshes it from countEdit on every
	 * edit.
	 */
	Long count;
	String desc;

	/**
	 * Display strings in the form applyDateTime builds; they start as the item's title and
	 * subtitle and are written back there by submitUpdate.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Picks which price packPriceView shows: 0 shows the unit price, 3 shows the partner price,
	 * and any other value leaves the view as laid out.
	 */
	private long buyerType;

	/**
	 * Holds only the most recent request; each delete or update replaces it.
	 */
	private MapRequest request;
	/**
	 * Created once per dialog. Update and delete share the same error listener, so a failure reads
	 * the same either way.
	 */
	private com.android.volley.Response.Listener deleteListener = new CartDeleteSuccessListener(this);
	private com.android.volley.Response.Listener updateListener = new CartEditResponseListener(this);
	private com.android.volley.Response.ErrorListener errorListener = new CartEditErrorListener(this);
	Context context;
	ItemInfo cartInfo;
	BaseView host;

	public CartEditDialog(Context context, BaseView host, ItemInfo cartInfo) {
		super(context);
		this.context = context;
		this.cartInfo = cartInfo;

		this.host = host;
	}

	/**
	 * An empty field counts as 1. Writing the text fires CartCountTextWatcher, which then updates
	 * count and the total.
	 */
	private void adjustCount(Boolean increase) {
		String countstring = countEdit.getText().toString();
		Long curCount = countstring.equals("") ? 1 : Long.parseLong(countstring);
		if (increase) {
			++curCount;
		} else {
			--curCount;
			// Decrementing from 1 gives 0, which is clamped back to 1, so the count never drops
			// below one.
			curCount = curCount == 0 ? 1 : curCount;
		}
		// Only results from 1 to 9999 are written; adding at 9999 gives 10000 and leaves the text
		// unchanged.
		if (curCount > 0 && curCount < 10000) {
			countEdit.setText("" + curCount);
		}
	}

	/**
	 * Called by StartTimeListener and EndTimeListener. Each side is checked against the value
	 * currently shown for the other side; a rejected pick shows a toast and keeps the old value.
	 */
	final void applyDateTime(Boolean isStart, int year, int month, int day, int hour, int minute) {
		// Single digits are zero-padded to two, e.g. month 3 becomes "03" while 11 stays "11".
		String monstr = month < 10 ? "0" + month : "" + month;
		String daystr = day < 10 ? "0" + day : "" + day;
		String hourstr = hour < 10 ? "0" + hour : "" + hour;
		String minstr = minute < 10 ? "0" + minute : "" + minute;
		if (isStart) {
			String candidate = year + "年" + monstr + "月" + daystr + "日   " + hourstr + ":" + minstr;
			long newStart = DateUtil.parseToMillis(candidate);
			long oldEnd = DateUtil.parseToMillis(endTimeView.getText().toString());
			// The start must be strictly earlier; a start equal to the end is rejected too.
			if (newStart >= oldEnd) {
				host.showToast("开始时间应该小于结束时间~");
			} else {
				startTime = candidate;
				startTimeView.setText(startTime);
			}
		} else {
			String candidate = year + "年" + monstr + "月" + daystr + "日   " + hourstr + ":" + minstr;
			long oldStart = DateUtil.parseToMillis(startTimeView.getText().toString());
			long newEnd = DateUtil.parseToMillis(candidate);
			if (oldStart >= newEnd) {
				host.showToast("开始时间应该小于结束时间~");
			} else {
				endTime = candidate;
				endTimeView.setText(endTime);
			}

		}
	}

	/**
	 * Sends the signed delete request for the given product ids with the current user's account,
	 * id and token. The reply goes to CartDeleteSuccessListener or CartEditErrorListener.
	 */
	void deleteCartItems(String productIds) {
		UserInfo user = new UserInfo(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		params.put("loginUserName", user.getAccount());
		params.put("buyerId", user.getUserId());
		params.put("productIds", productIds);
		params.put("token", user.getToken());

		String url = "https://shop.example/mobileBuyerCart_delCart.shtml";
		request = new MapRequest(Request.Method.POST, url, params, deleteListener, errorListener);
		host.sendRequest(request, true, null);
	}

	/**
	 * Copies the item into the shared fields and views. Setting countEdit's text fires
	 * CartCountTextWatcher, which re-reads count from the text and recomputes the total.
	 */
	private void fillViews() {

		unitPriceCents = cartInfo.getCategory().getMkPrice();
		count = cartInfo.getCategory().getCount();
		desc = cartInfo.getDetail();
		startTime = cartInfo.getTitle();
		endTime = cartInfo.getSubtitle();
		// The hint shows the price in yuan with two decimals, e.g. 990 becomes "9.90 (…)" followed
		// by the hint string.
		buyerPriceView.setHint(String.format("%.2f (" + context.getString(R.string.order_buyerprice_val_hint) + ")", (double) unitPriceCents / 100));
		startTimeView.setText(startTime);
		endTimeView.setText(endTime);
		countEdit.setText("" + count);
		coverImage.setImageURI(Uri.parse(cartInfo.getCategory().getProductPic()));
		UserInfo userInfo = new UserInfo(context, 1);
		buyerType = userInfo.getBuyerType();
		System.out.println("buyerType(new)" + userInfo.getBuyerType());
		otherTitleView.setText(cartInfo.getCategory().getProductName());
		if (buyerType == 0) {
			packPriceView.setText(CommonUtils.formatCurrency("" + cartInfo.getCategory().getUnitPrice()));
		} else if (buyerType == 3) {
			packPriceView.setText(CommonUtils.formatCurrency("" + cartInfo.getCategory().getPartnerPrice()));
		}
		// For example 990 × 3 passes "2970" to formatCurrency.
		totalView.setText(CommonUtils.formatCurrency("" + unitPriceCents * count));
		noteView.setText(desc);
	}

	/**
	 * The edited values are written into cartInfo before the request goes out, so the item object
	 * holds them even if the request fails. CartEditResponseListener handles the reply.
	 */
	private void submitUpdate() {
		UserInfo user = new UserInfo(context);
		Map<String, String> params = new HashMap<String, String>();
		cartInfo.setDetail(desc);
		cartInfo.getCategory().setCount(count);
		cartInfo.getCategory().setMkPrice(unitPriceCents);
		cartInfo.setTitle(startTime);
		cartInfo.setSubtitle(endTime);
		OrderProduct catDetail = cartInfo.getCategory();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		params.put("loginUserName", user.getAccount());
		params.put("buyerId", user.getUserId());
		params.put("desc", desc);
		params.put("bn", catDetail.getBn());
		// Sent in yuan as a double's text, e.g. 1250 becomes "12.5".
		params.put("priceString", "" + unitPriceCents / 100.0);
		params.put("count", "" + catDetail.getCount());
		params.put("token", user.getToken());

		String url = "https://shop.example/mobileBuyerCart_update.shtml";
		request = new MapRequest(Request.Method.POST, url, params, updateListener, errorListener);
		host.sendRequest(request, true, null);

	}

	/**
	 * Only the positive button leads on to deleteCartItems, through CartDeleteConfirmListener; the
	 * negative one just closes the prompt.
	 */
	private void confirmDelete() {
		DialogBuilder builder = new DialogBuilder(context);
		builder.withTitleText("删除购物车");
		builder.withMessageText("是否确定删除购物车商品！");
		builder.withNegativeText("取消", new CancelDialogListener(this));
		builder.withPositiveText("确定", new CartDeleteConfirmListener(this));
		builder.create().show();
	}

	/**
	 * The lookups need the layout that onCreate sets first.
	 */
	protected void bindViews() {
		this.coverImage = (SimpleDraweeView) findViewById(R.id.cart_pack_icon);
		otherTitleView = (TextView) findViewById(R.id.cart_product_other_title);
		this.packPriceView = (TextView) findViewById(R.id.cart_product_default_pack_price);

		this.totalView = (TextView) findViewById(R.id.tv_count_sum_val);

		this.reduceButton = (TextView) findViewById(R.id.product_pack_num_reduce);
		this.countEdit = (EditText) findViewById(R.id.product_default_pack_num_et);
		this.addButton = (TextView) findViewById(R.id.product_pack_num_add);
		this.noteView = (TextView) findViewById(R.id.to_seller_words);
		this.startTimeView = (TextView) findViewById(R.id.starttime);
		this.endTimeView = (TextView) findViewById(R.id.endtime);
		this.buyerPriceView = (TextView) findViewById(R.id.tv_buyerprice_val);
		this.finishLayout = (TextView) findViewById(R.id.cart_finish_layout);
		this.deleteButton = (TextView) findViewById(R.id.cart_delete);
		this.backButton = (TextView) findViewById(R.id.back);
	}

	/**
	 * Clicks on noteView and buyerPriceView reach onClick but match no case there; their edits are
	 * handled by the text watchers.
	 */
	protected void bindListeners() {
		this.reduceButton.setOnClickListener(this);
		this.addButton.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
		this.startTimeView.setOnClickListener(this);
		this.endTimeView.setOnClickListener(this);
		this.noteView.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.finishLayout.setOnClickListener(this);
		this.buyerPriceView.setOnClickListener(this);
		this.buyerPriceView.addTextChangedListener(new CartPriceTextWatcher(this));
		this.countEdit.addTextChangedListener(new CartCountTextWatcher(this));
		this.noteView.setOnClickListener(this);
		this.noteView.addTextChangedListener(new CartNoteTextWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			dismiss();
			break;
		case R.id.product_pack_num_reduce:
			adjustCount(false);
			break;
		case R.id.product_pack_num_add:
			adjustCount(true);
			break;
		case R.id.starttime:
			// Each click opens a new picker. StartTimeListener and EndTimeListener route the pick
			// to applyDateTime with isStart true or false.
			DateTimeDialog dialog = new DateTimeDialog(context, new StartTimeListener(this));
			dialog.show();
			break;
		case R.id.endtime:
			DateTimeDialog enddialog = new DateTimeDialog(context, new EndTimeListener(this));
			enddialog.show();
			break;
		case R.id.cart_finish_layout:
			submitUpdate();

			break;

		case R.id.cart_delete:
			confirmDelete();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.item_cart_edit);
		bindViews();
		bindListeners();
		fillViews();
	}
}
