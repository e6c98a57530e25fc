/*
 * Runs an order-filling screen that collects a receiver, one or more order lines with start and
 * end times, an optional invoice, a referrer and, for virtual products, account fields built at
 * run time, then posts the order to the bill save endpoint. onReady records where the screen was
 * opened from in fromType, then fills cartItems: straight from a cart, from a single passed
 * product, or from a product fetched from the server. refreshView then shows either a cart list or
 * a single product pack with quantity, buyer price and time pickers. cartItems is the state the
 * methods share: element 0 carries the start and end times, and submitOrder turns every element
 * into indexed billList parameters. Requests are MapRequest posts whose listener objects are built
 * from this activity.
 */
package com.daldadex.jiuding.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.CartProductAdapter;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.entity.Receiver;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.model.ItemInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.RTPullListView;
import com.daldadex.jiuding.widgets.wheelviewdatetimedialog.DateTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the fill_order2 layout that handles clicks for its own buttons, toggles and time
 * pickers. It keeps the product, receiver, times, invoice text and dynamic input fields in fields
 * that several methods read and write in turn.
 */
@SuppressLint("NewApi")
public class FillOrderActivity2 extends BaseActivity implements View.OnClickListener {

    private LinearLayout receiverTitleLayout;
    private RelativeLayout receiverDetailLayout;
    private RelativeLayout receiverContentLayout;
    private TextView receiverHintView;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private RelativeLayout productsToggleLayout;
    private LinearLayout virtualProductsLayout;
    private LinearLayout productsLayout;
    private LinearLayout cartLayout;
    private ScrollView scrollView;
    private EditText searchInput;
    private RTPullListView cartListView;
    private CartProductAdapter cartAdapter;
    private ImageView productsArrowView;
    private SimpleDraweeView packIconView;
    private TextView packTitleView;
    private TextView packPriceView;
    private TextView quantityReduceView;
    private TextView quantityView;
    private TextView quantityAddView;
    private TextView startTimeView;
    private TextView endTimeView;
    private RelativeLayout invoiceToggleLayout;
    private LinearLayout invoiceDetailLayout;
    private ImageView invoiceArrowView;
    private RelativeLayout newInvoiceLayout;
    private RelativeLayout commonInvoiceLayout;
    private LinearLayout newInvoiceDetailLayout;
    private RadioButton commonInvoiceRadio;
    private RadioButton newInvoiceRadio;
    private EditText referrerInput;
    private EditText invoiceTitleInput;
    private EditText invoiceDetailInput;
    private EditText sellerWordsInput;
    private Button contactButton;
    private Button backButton;

    private TextView submitButton;
    TextView totalPriceView;
    TextView totalNumView;
    TextView countSumView;
    EditText buyerPriceInput;
    OrderProduct product;

    private Receiver receiver;
    String realNameStatus;
    /**
     * Buyer type from the user info, read in onReady and read again on every onResume.
     */
    private Long buyerType;
    private UserInfo userInfo;
    private long receiverId;
    private String startTime;
    private String endTime;
    private String sellerNote;
    /**
     * Passed to sendRequest when the order is saved; it starts as true and nothing here changes
     * it.
     */
    private boolean showProgress = true;
    /**
     * Holds the payment password from the request code 30 result before it is passed to
     * submitOrder.
     */
    private String payPassword = "";
    /**
     * Origin of the screen: 1 for the cart, 2 for product detail, 3 for favorites, and 0 when the
     * extra matched none of these. onClick uses it to choose how submission is checked.
     */
    private int fromType = 0;

    /**
     * Raw list of ItemInfo objects; the first element's title and subtitle hold the start and end
     * time strings that applyDateTime writes and submitOrder reads.
     */
    private List cartItems = new ArrayList();
    /**
     * Default invoice header and content. They are sent unchanged unless the new-invoice radio is
     * checked when the order is submitted.
     */
    private String invoiceHeader = "默认（默认不开发票）";
    private String invoiceContent = "明细";
    /**
     * Holds the most recent request; each loader replaces it before sending.
     */
    private MapRequest request;
    /**
     * Ordered list of single-entry maps from field key to EditText, filled by buildInputRow. Entry
     * 0 is the first virtual field and entry 1 is its confirmation copy, and verifyBuyer and
     * submitOrder depend on that order.
     */
    private ArrayList inputFields = new ArrayList();

    /**
     * Listener objects built once with this activity, one for the address query, one for the order
     * save and one for the product load, plus a shared error listener for all three.
     */
    private Response.Listener addressListener = new FillOrderResponseListener(this);
    private Response.Listener orderListener = new FillOrderGoodsResponseListener(this);
    private Response.Listener productListener = new FillOrderSubmitResponseListener(this);
    private Response.ErrorListener requestErrorListener = new FillOrderErrorListener(this);
    /**
     * Last confirmation-capable input pair created by buildInputRow; each call replaces them,
     * while inputFields keeps every created input.
     */
    private EditText inputFirst;
    private EditText inputSecond;


    /**
     * Sends an address query for the logged-in buyer with status "1"; when not logged in nothing
     * is sent. The request is sent with the progress flag false, so no loading indicator is
     * requested.
     */
    private void loadAddresses() {
        if (isLoggedIn()) {
            UserInfo userInfo1 = getUserInfo();
            Map params1 = getCommonParams();
            params1.put("buyerId", userInfo1.getUserId());
            params1.put("status", "1");
            params1.put("token", userInfo1.getToken());
            request = new MapRequest(Request.Method.POST,
                    "https://api.mall.example/mobileBuyerReceiver_queryAddress.shtml",
                    params1, addressListener, requestErrorListener);
            sendRequest(request, false);
        }
    }

    /**
     * Extra check applied to one specific product before submit. The user must have login type 1
     * and a real-name status of "3" or "4", and the first virtual input must match the stored
     * account with its first three characters dropped. For example, with account "abc12345" the
     * input must be "12345". Any failure shows a toast and returns false. Other statuses also open
     * the certification dialog.
     */
    private boolean verifyBuyer() {
        boolean buyerVerified;
        if (userInfo.getLoginType() != 1) {
            showToast("只有XK登录用户才可购买此产品");
            buyerVerified = false;
        } else if ("3".equals(realNameStatus) || "4".equals(realNameStatus)) {
            // Reads the text of inputFields entry 0, so buildVirtualFields must already have added
            // at least one field.
            String accountInput = ((EditText) ((Map.Entry) ((Map) inputFields.get(0)).entrySet().iterator().next()).getValue()).getText().toString();
            // An empty input is rejected before the comparison; the comparison drops exactly three
            // leading characters of the stored account.
            if (accountInput.equals("")) {
                showToast("请输入XK账号");
                buyerVerified = false;
            } else if (!accountInput.equals(userInfo.getAccount().substring(3))) {
                showToast("登录账号与充值账号不一致");
                buyerVerified = false;
            } else {
                buyerVerified = true;
            }
        } else {
            showToast("购买此产品需实名认证~~");
            showCertificationDialog(this.realNameStatus);
            buyerVerified = false;
        }
        return buyerVerified;
    }

    /**
     * Scrolls the page to its end so that a section just expanded at the bottom comes into view.
     */
    private void scrollToBottom() {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Builds one labelled input block: a label ending in ":", a divider, a single-line EditText,
     * and for index 0 a second divider and a confirmation EditText, then a closing divider. Each
     * EditText is added to inputFields as a map from fieldKey to the view, in the order created.
     */
    private LinearLayout buildInputRow(String fieldKey, String label, String hint, int index) {
        LinearLayout inputContainer = new LinearLayout(this);
        android.widget.LinearLayout.LayoutParams inputConParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputContainer.setLayoutParams(inputConParams);
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams keyTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView keyTextView = new TextView(this);
        keyTextParams.leftMargin = CommonUtils.dpToPx(this, 10.0F);
        keyTextParams.topMargin = CommonUtils.dpToPx(this, 3.0F);
        keyTextParams.bottomMargin = CommonUtils.dpToPx(this, 3.0F);
        keyTextView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = CommonUtils.dpToPx(this, 6.0F);
        keyTextView.setPadding(pad, pad, pad, pad);
        keyTextView.setSingleLine(true);
        keyTextView.setText(label + ":");
        keyTextView.setTextColor(Color.BLACK);
        keyTextView.setTextSize(12.0F);
        inputContainer.addView(keyTextView, keyTextParams);
        // One-pixel-high full-width divider line; the same colour constant is used for every
        // divider in this block.
        LinearLayout.LayoutParams lineTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        View lineTop = new View(this);
        lineTop.setBackgroundColor(-3618616);
        inputContainer.addView(lineTop, lineTopParams);
        LinearLayout.LayoutParams inputFirstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins and padding are converted from dp so the spacing scales with screen density.
        inputFirst = new EditText(this);
        inputFirstParams.leftMargin = CommonUtils.dpToPx(this, 10.0F);
        inputFirstParams.topMargin = CommonUtils.dpToPx(this, 3.0F);
        inputFirstParams.leftMargin = CommonUtils.dpToPx(this, 8.0F);
        inputFirstParams.bottomMargin = CommonUtils.dpToPx(this, 3.0F);
        inputFirst.setGravity(Gravity.CENTER_VERTICAL);
        int pad1 = CommonUtils.dpToPx(this, 6.0F);
        inputFirst.setPadding(pad1, pad1, pad1, pad1);
        inputFirst.setSingleLine(true);
        inputFirst.setTextColor(Color.BLACK);
        inputFirst.setBackground(null);
        inputFirst.setHint(hint);
        inputFirst.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        inputContainer.addView(inputFirst, inputFirstParams);
        // A new single-entry map per input keeps duplicate keys apart and keeps the list order,
        // which the index-based reads in submitOrder rely on.
        HashMap firstEntry = new HashMap();
        firstEntry.put(fieldKey, inputFirst);
        inputFields.add(firstEntry);
        // Only the first field of a virtual product gets a confirmation input, which submitOrder
        // compares with the first input.
        if (0 == index) {
            LinearLayout.LayoutParams lineCenterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            View lineCenter = new View(this);
            lineCenter.setBackgroundColor(-3618616);
            inputContainer.addView(lineCenter, lineCenterParams);
            LinearLayout.LayoutParams inputSecondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            inputSecond = new EditText(this);
            inputSecondParams.leftMargin = CommonUtils.dpToPx(this, 10.0F);
            inputSecondParams.topMargin = CommonUtils.dpToPx(this, 3.0F);
            inputSecondParams.leftMargin = CommonUtils.dpToPx(this, 8.0F);
            inputSecondParams.bottomMargin = CommonUtils.dpToPx(this, 3.0F);
            inputSecond.setGravity(Gravity.CENTER_VERTICAL);
            int pad2 = CommonUtils.dpToPx(this, 6.0F);
            inputSecond.setPadding(pad2, pad2, pad2, pad2);
            inputSecond.setSingleLine(true);
            inputSecond.setTextColor(Color.BLACK);
            inputSecond.setBackground(null);
            // The confirmation hint is the original hint with "请" replaced by "请再次", so a hint
            // like "请输入XK账号" becomes "请再次输入XK账号".
            inputSecond.setHint(hint.replace("请", "请再次"));
            inputSecond.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            inputContainer.addView(inputSecond, inputSecondParams);
            HashMap secondEntry = new HashMap();
            secondEntry.put(fieldKey, inputSecond);
            inputFields.add(secondEntry);
        }
        View lineBottom = new View(this);
        LinearLayout.LayoutParams lineBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineBottom.setBackgroundColor(-3618616);
        inputContainer.addView(lineBottom, lineBottomParams);
        return inputContainer;
    }

    /**
     * Switches the receiver section from the hint to the filled view and records the receiver id
     * that submitOrder sends as receiverId.
     */
    private void showReceiver(Receiver r) {
        boolean noCellphone = false;
        receiverHintView.setVisibility(View.GONE);
        receiverContentLayout.setVisibility(View.VISIBLE);
        receiverId = r.getReceiverId();
        receiverNameView.setText(r.getReceiverName());
        // The mobile number is preferred; only when it is an empty string is the landline number
        // shown instead.
        if (r.getCellphoneNo().equals("")) {
            noCellphone = true;
        }
        receiverPhoneView.setText(noCellphone ? r.getPhoneNo() : r.getCellphoneNo());
        receiverAddressView.setText(r.getArea() + "-" + r.getAddress());
    }

    /**
     * Steps the quantity text up or down by one. Empty text counts as 1. Going down from 1 gives
     * 0, which is reset to 1. The result is written only if it lies from 1 to 9999, so 9999 plus
     * one leaves 9999 shown, and "0" minus one gives -1 and leaves the text unchanged.
     */
    private void adjustQuantity(Boolean add) {
        String numText = quantityView.getText().toString();
        Long num;
        if (numText.equals("")) {
            num = 1L;
        } else {
            num = Long.parseLong(numText);
        }
        Long newNum;
        // The Boolean parameter is unboxed here, so passing null would throw.
        if (add) {
            newNum = num + 1L;
        } else {
            newNum = num - 1L;
            if (newNum.longValue() == 0L) {
                newNum = 1L;
            }
        }
        if (newNum > 0L && newNum < 10000L) {
            quantityView.setText(newNum + "");
        }
    }

    /**
     * Applies a date and time picked in the dialog to either the start or the end time. The start
     * must be strictly earlier than the end, otherwise a toast is shown and nothing changes. On
     * success the text view, the field and the first cart item are all updated, so cartItems must
     * not be empty.
     */
    void applyDateTime(Boolean isStart, int year, int month, int day, int hour, int minute) {
        // Pads each part to two digits, e.g. month 3 becomes "03", giving strings such as
        // "2024年03月05日   09:07" with three spaces before the time. DateUtil.parseToMillis must
        // accept this exact format.
        String monthStr = month < 10 ? "0" + month : month + "";
        String dayStr = day < 10 ? "0" + day : day + "";
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minStr = minute < 10 ? "0" + minute : minute + "";
        if (isStart) {
            String start = year + "年" + monthStr + "月" + dayStr + "日   " + hourStr + ":" + minStr;
            String tempEnd = this.endTimeView.getText().toString();
            // The new start is compared with the end currently shown, not with the endTime field.
            if (DateUtil.parseToMillis(start) >= DateUtil.parseToMillis(tempEnd)) {
                showToast("开始时间应该小于结束时间~");
            } else {
                startTime = start;
                startTimeView.setText(startTime);
                ((ItemInfo) cartItems.get(0)).setTitle(startTime);
            }
        } else {
            String end = year + "年" + monthStr + "月" + dayStr + "日   " + hourStr + ":" + minStr;
            // Mirrors the start branch: the new end is checked against the start currently shown,
            // and equal times are rejected as well.
            if (DateUtil.parseToMillis(startTimeView.getText().toString()) >= DateUtil.parseToMillis(end)) {
                showToast("开始时间应该小于结束时间~");
            } else {
                endTime = end;
                endTimeView.setText(endTime);
                ((ItemInfo) cartItems.get(0)).setSubtitle(endTime);
            }
        }
    }

    /**
     * Posts a product lookup by id. Token and buyer id are added only when logged in, so anonymous
     * lookups send only the common parameters and the product id.
     */
    private void loadProduct(String id) {
        Map params = getCommonParams();
        params.put("productId", id);
        if (isLoggedIn()) {
            UserInfo userInfo1 = getUserInfo();
            params.put("token", userInfo1.getToken());
            params.put("buyerId", userInfo1.getUserId());
        }
        request = new MapRequest(Request.Method.POST,
                "https://api.mall.example/mobileBuyerProduct_loadById.shtml",
                params, productListener, requestErrorListener);
        sendRequest(request);
    }

    /**
     * Handles the product lookup reply. On success code 1 it builds the OrderProduct from
     * "product" and "lowPrice", sets its buyer price to its unit price, replaces cartItems with a
     * single item carrying the current times and note, and redraws. Other codes show the mapped
     * error message, and a JSON parse failure shows message 301.
     */
    final void onProductLoaded(String json) {
        try {
            Logger.info("FillOrderActivity2", json);
            JSONObject jo = new JSONObject(json);
            int success = jo.getInt("success");
            if (1 == success) {
                String lowPrice = jo.getString("lowPrice");
                JSONObject productJo = jo.getJSONObject("product");
                product = new OrderProduct(productJo, lowPrice);
                Logger.info("FillOrderActivity2", lowPrice);
                // The buyer price (MkPrice) starts equal to the unit price; submitOrder and the
                // totals in refreshView use the buyer price.
                product.setMkPrice(product.getUnitPrice());
                // Replacing the list rather than clearing it discards any items that were in it
                // before.
                cartItems = new ArrayList();
                cartItems.add(new ItemInfo(product, startTime, endTime, sellerNote));
                refreshView();
            } else {
                showToast(ErrorMessages.getErrorMessage(success));
            }
        } catch (JSONException e) {
            showToast(ErrorMessages.getErrorMessage(301));
            e.printStackTrace();
        }
    }

    /**
     * Validates the form and posts the order. The steps run in order and any failure shows a toast
     * and returns before sending: login check, matching first and confirmation virtual inputs,
     * non-empty virtual inputs, invoice text when a new invoice is chosen, a non-zero buyer price,
     * and start not after end. payPwd is sent as given; the direct submit paths pass a single
     * space.
     */
    private void submitOrder(String payPwd) {
        EditText input;
        UserInfo userInfo1 = getUserInfo();
        // An account of "defaultname" is treated as not logged in.
        if (userInfo1.getAccount().equals("defaultname")) {
            showToast("未登录，请登录方便您下单~");
        } else {
            sellerNote = sellerWordsInput.getText().toString().trim();
            String refereeName = referrerInput.getText().toString().trim();
            JSONObject jo = new JSONObject();
            // Virtual-field checks run only when at least two inputs exist, which is the case once
            // the first field and its confirmation were built.
            if (inputFields != null && inputFields.size() > 1) {
                String value = ((EditText) ((Map.Entry) ((Map) inputFields
                        .get(0)).entrySet().iterator().next()).getValue())
                        .getText().toString();
                EditText next = (EditText) ((Map.Entry) ((Map) inputFields
                        .get(1)).entrySet().iterator().next()).getValue();
                // On a mismatch the toast is made from the first input's hint with "请输入" removed,
                // so a hint "请输入XK账号" gives "两次XK账号输入不一致".
                if (!next.getText().toString().equals(value)) {
                    showToast("两次"
                            + ((EditText) ((Map.Entry) ((Map) inputFields
                            .get(0)).entrySet().iterator().next())
                            .getValue()).getHint().toString()
                            .replace("请输入", "") + "输入不一致");
                    return;
                }
                // Every input, including the confirmation copy, must be filled, and an empty one
                // shows its own hint as the toast.
                for (int j = 0; j < inputFields.size(); j++) {
                    HashMap m = (HashMap) inputFields.get(j);
                    String key = (String) m.keySet().iterator().next();
                    input = (EditText) m.get(key);
                    if (input.getText().toString().isEmpty()) {
                        showToast(input.getHint().toString());
                        return;
                    } else {
                        // Entry 1 is the confirmation copy of entry 0, so it is left out of the
                        // JSON and the first field's value is sent only once.
                        if (1 != j) {
                            try {
                                jo.put(key, input.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // With the common invoice selected, the default header and content fields are sent as
            // they are.
            if (newInvoiceRadio.isChecked()) {
                invoiceHeader = invoiceTitleInput.getText().toString();
                invoiceContent = invoiceDetailInput.getText().toString();
                if (invoiceHeader.isEmpty() || invoiceContent.isEmpty()) {
                    showToast("请输入发票抬头或者明细~");
                    return;
                }
            }
            // Price and time checks apply only to the single-product paths; cart orders skip them.
            if (product != null) {
                String buyerPrice = CommonUtils.formatCurrency(product
                        .getMkPrice() + "");
                // Both sides are formatted the same way, so a buyer price of 0 in any
                // representation matches the formatted "0" and focus moves to the price input.
                if (buyerPrice.equals(CommonUtils.formatCurrency("0"))) {
                    showToast("请输入您的价格~");
                    buyerPriceInput.setFocusable(true);
                    buyerPriceInput.setFocusableInTouchMode(true);
                    buyerPriceInput.requestFocus();
                    buyerPriceInput.requestFocusFromTouch();
                    return;
                }
                // The first cart item's times take priority and the fields are used only when an
                // item value is empty. Here equal start and end pass, because only start later
                // than end is rejected.
                String startTime = ((ItemInfo) cartItems.get(0)).getTitle();
                if (startTime.isEmpty()) {
                    startTime = this.startTime;
                }
                String endTime = ((ItemInfo) cartItems.get(0)).getSubtitle();
                if (endTime.isEmpty()) {
                    endTime = this.endTime;
                }
                if (DateUtil.parseToMillis(startTime) > DateUtil.parseToMillis(endTime)) {
                    showToast("开始时间应该小于结束时间~");
                    return;
                }
            }

            Map params = getCommonParams();
            // commitType "1" is added only for cart orders, where no single product is set.
            if (product == null) {
                params.put("commitType", "1");
            }
            params.put("buyerId", userInfo1.getUserId());
            params.put("receiverId", receiverId + "");
            params.put("referrerName", refereeName);
            params.put("invoiceTitle", invoiceHeader);
            params.put("invoiceDetail", invoiceContent);
            params.put("payPwd", payPwd);
            // Each cart item becomes an indexed group, e.g. item 0 gives billList[0].productId,
            // billList[0].inventory, billList[0].price and so on. Price is the buyer price
            // (MkPrice), and the dates are the item's title and subtitle turned into millisecond
            // strings.
            for (int i = 0; i < cartItems.size(); ++i) {
                ItemInfo info = (ItemInfo) cartItems.get(i);
                params.put("billList[" + i + "].productId", info.getCategory()
                        .getProductId() + "");
                params.put("billList[" + i + "].inventory", info.getCategory()
                        .getCount() + "");
                long price = info.getCategory().getMkPrice();
                params.put("billList[" + i + "].price", price + "");
                String beginDate = DateUtil.parseToMillis(info.getTitle())
                        + "";
                params.put("billList[" + i + "].beginDate", beginDate);
                String endDate = DateUtil.parseToMillis(info.getSubtitle())
                        + "";
                params.put("billList[" + i + "].endDate", endDate);
                // A non-empty seller note replaces every item's own detail text; otherwise each
                // item's detail is sent, with null sent as an empty string.
                if (!sellerNote.isEmpty()) {
                    params.put("billList[" + i + "].desc", sellerNote);
                } else {
                    String desc = info.getDetail() == null ? "" : info
                            .getDetail();
                    params.put("billList[" + i + "].desc", desc);
                }
            }
            // All virtual field values go only with the first bill entry, as a JSON object keyed
            // by field key.
            params.put("billList[0].virtualValue", jo.toString());
            params.put("token", userInfo1.getToken());
            // A partner id is added only when the global config holds one.
            if (AppConfig.partnerId != null) {
                params.put("partnerId", AppConfig.partnerId);
            }
            // payment password and token are kept out of the log
            Map logParams = new HashMap(params);
            logParams.remove("payPwd");
            logParams.remove("token");
            Logger.debug("FillOrderActivity2", logParams.toString());
            request = new MapRequest(Request.Method.POST,
                    "https://api.mall.example/mobileBuyerBill_save.shtml",
                    params, orderListener, requestErrorListener);
            // 50 s timeout and no retry, so a slow save is never sent a second time.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
            sendRequest(request, showProgress);
        }
    }

    /**
     * Handles the order save reply. Code 1 stores the returned money and frozen money, clears the
     * payment flags and closes the screen. Code 110 resubmits when the reply reports isReferrer 1
     * and otherwise reports that the referrer does not exist. Any other code shows its mapped
     * message, and code 924 also sets the stored payPassword value to 0.
     */
    final void onOrderResponse(String json) {
        dismissLoading();
        try {
            // The editor is created before parsing so that every branch's changes are written by
            // the single apply call at the end.
            SharedPreferences.Editor prefsEditor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
            JSONObject jso = new JSONObject(json);
            int success = jso.getInt("success");
            if (1 == success) {
                showToast("下单成功");
                // the server took the ordered lines out of the cart
                AppState.cartLoaded = false;
                JSONObject financeJo = jso.getJSONObject("money");
                // Both amounts are read from the nested "money" object; if either is missing the
                // JSONException branch shows the failure toast and apply is skipped.
                prefsEditor.putLong("money", financeJo.getLong("money"));
                prefsEditor.putLong("frozenMoney", financeJo.getLong("frozenMoney"));
                resetPaymentFlags();
                // finish does not end this method, so the apply call below still writes the stored
                // amounts.
                finish();
            } else if (110 == success) {
                // The resubmit calls submitOrder again with a single space as payPwd, and so
                // reruns all its form checks.
                int isReferrer = jso.getInt("isReferrer");
                if (1 == isReferrer) {
                    submitOrder(" ");
                } else {
                    dismissLoading();
                    showToast("推荐人不存在,未填错请联系客服...");
                }
            } else {
                showToast(ErrorMessages.getErrorMessage(success));
                if (success == 924) {
                    prefsEditor.putLong("payPassword", 0L);
                }
            }
            // Saves whatever the branch above put into the editor; when no branch added anything,
            // no values change.
            prefsEditor.apply();
        } catch (JSONException e) {
            showToast("下单失败");
            e.printStackTrace();
        }
    }

    /**
     * Fills the receiver section from the first entry of "receiverList" in a successful reply. An
     * empty list or a non-1 code leaves the section unchanged, and parse errors are only printed.
     */
    final void onReceiverResponse(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            int success = jo.getInt("success");
            if (1 == success) {
                JSONArray ja = jo.getJSONArray("receiverList");
                // Only element 0 is used; any further receivers in the reply are ignored.
                if (ja.length() != 0) {
                    String name = ja.getJSONObject(0).getString("receiverName");
                    String id = ja.getJSONObject(0).getString("receiverId");
                    String area = ja.getJSONObject(0).getString("area");
                    String address = ja.getJSONObject(0).getString("address");
                    String mobile = ja.getJSONObject(0).getString("cellphoneNo");
                    String phone = ja.getJSONObject(0).getString("phoneNo");
                    int status = ja.getJSONObject(0).getInt("status");
                    receiver = new Receiver();
                    // An empty id string leaves the receiver id unset instead of failing in
                    // Long.parseLong.
                    if (!id.isEmpty()) {
                        receiver.setReceiverId(Long.parseLong(id));
                    }
                    receiver.setReceiverName(name);
                    receiver.setArea(area);
                    receiver.setAddress(address);
                    receiver.setPhoneNo(phone);
                    receiver.setCellphoneNo(mobile);
                    receiver.setStatus(status);
                    showReceiver(receiver);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so one buyer unit price is shared by every instance of this activity.
     */
    static long unitPrice;
    /**
     * Turns a typed buyer price into cents and updates the product and both totals. For example
     * "12.34" becomes 12.34 * 1000 = 12340, and 12340 / 10 gives 1234; with quantity 3 the
     * subtotal is 3702 before formatting. Empty text falls back to the unit price, and a lone "."
     * counts as 0.
     */
    final void onPriceChanged(String priceStr) {
        String qtyStr = quantityView.getText().toString();
        // Empty quantity text is reset to "1" and the price is not applied on that call.
        if (qtyStr.equals("")) {
            quantityView.setText("1");
        } else {
            int qty = Integer.parseInt(qtyStr);

            if (priceStr.isEmpty()) {
                unitPrice = product.getUnitPrice();
            } else if (priceStr.equals(".")) {
                unitPrice = 0L;
            } else {

                // Multiplying by 1000 and then dividing by 10 truncates to whole cents, so "1.999"
                // gives 1999 / 10 = 199.
                unitPrice = Double.valueOf(Double.valueOf(priceStr) * 1000).longValue() / 10L;
            }
            long subTotal = qty * unitPrice;
            product.setMkPrice(unitPrice);
            totalPriceView.setText(CommonUtils.formatCurrency(subTotal + ""));
            countSumView.setText(CommonUtils.formatCurrency(subTotal + ""));
        }
    }

    /**
     * Status "0" opens a two-button prompt with listeners for dismissing or starting
     * certification; any other status shows a single-button notice using the
     * certification_pleasewait string.
     */
    private void showCertificationDialog(String status) {
        if (status.equals("0")) {
            showDialog("温馨提示",
                    "        亲，实名认证是诚信交易的重要手段，请先实名认证，提升您在恒通交易系统里的信誉！",
                    "等会再去", new FillOrderDismissListener(this),
                    "立即认证", new CertificationRedirectListener(this));
        } else {
            showDialog("温馨提示", "        "
                    + getResources().getString(R.string.certification_pleasewait), "继续", new FillOrderCancelListener(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fill_order2;
    }

    /**
     * Returning true declares to the base activity that this screen needs a logged-in user.
     */
    @Override
    protected boolean needsLogin() {
        return true;
    }

    /**
     * Looks up every view from the layout; initData and the later methods expect these fields to
     * be set first.
     */
    @Override
    protected void initViews() {
        this.contactButton = (Button) findViewById(R.id.cardcontent_contact);
        this.backButton = (Button) findViewById(R.id.cardcontent_back);
        this.submitButton = (TextView) findViewById(R.id.btn_submit_order);
        this.totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        this.totalNumView = (TextView) findViewById(R.id.tv_total_num);
        this.scrollView = (ScrollView) findViewById(R.id.scrollview_order);
        this.receiverTitleLayout = (LinearLayout) findViewById(R.id.title_receiverinfo);
        this.receiverHintView = (TextView) findViewById(R.id.tv_hint_receiver);
        this.receiverNameView = (TextView) findViewById(R.id.tv_receivername);
        this.receiverPhoneView = (TextView) findViewById(R.id.tv_receiverphone);
        this.receiverAddressView = (TextView) findViewById(R.id.tv_receiveraddress);
        this.receiverDetailLayout = (RelativeLayout) findViewById(R.id.rL_detailreceiverinfo);
        this.receiverContentLayout = (RelativeLayout) findViewById(R.id.rL_receivercontent);
        this.productsToggleLayout = (RelativeLayout) findViewById(R.id.products_hideorshow);
        this.virtualProductsLayout = (LinearLayout) findViewById(R.id.l_virtual_products);
        this.productsLayout = (LinearLayout) findViewById(R.id.products);
        this.cartLayout = (LinearLayout) findViewById(R.id.shopping_cart_layout);
        this.cartListView = (RTPullListView) findViewById(R.id.shopping_cart_list);
        this.productsArrowView = (ImageView) findViewById(R.id.arrow_productsinfo);
        this.packIconView = (SimpleDraweeView) findViewById(R.id.cart_pack_icon);
        this.packTitleView = (TextView) findViewById(R.id.cart_product_other_title);
        this.packPriceView = (TextView) findViewById(R.id.cart_product_default_pack_price);
        this.countSumView = (TextView) findViewById(R.id.tv_count_sum_val);
        this.quantityReduceView = (TextView) findViewById(R.id.product_pack_num_reduce);
        this.quantityView = (TextView) findViewById(R.id.product_default_pack_num_et);
        this.quantityAddView = (TextView) findViewById(R.id.product_pack_num_add);
        this.startTimeView = (TextView) findViewById(R.id.starttime);
        this.endTimeView = (TextView) findViewById(R.id.endtime);
        this.invoiceToggleLayout = (RelativeLayout) findViewById(R.id.invoiceinfo_hideorshow);
        this.invoiceDetailLayout = (LinearLayout) findViewById(R.id.l_detailinvoiceinfo);
        this.invoiceArrowView = (ImageView) findViewById(R.id.arrow_invoiceinfo_w);
        this.newInvoiceLayout = (RelativeLayout) findViewById(R.id.rL_detailinvoiceinfo_new);
        this.newInvoiceDetailLayout = (LinearLayout) findViewById(R.id.invoiceinfo_new_detail);
        this.commonInvoiceLayout = (RelativeLayout) findViewById(R.id.rl_common_invoice);
        this.commonInvoiceRadio = (RadioButton) findViewById(R.id.radioButton1);
        this.newInvoiceRadio = (RadioButton) findViewById(R.id.radioButton2);
        this.referrerInput = (EditText) findViewById(R.id.referee_val);
        this.searchInput = (EditText) findViewById(R.id.order_search_commodity);
        this.invoiceTitleInput = (EditText) findViewById(R.id.invoiceTitle);
        this.invoiceDetailInput = (EditText) findViewById(R.id.invoiceDetail);
        this.buyerPriceInput = (EditText) findViewById(R.id.tv_buyerprice_val);
        this.sellerWordsInput = (EditText) findViewById(R.id.to_seller_words);
    }

    /**
     * Caches the user info and wires click listeners and text watchers; the user info is read
     * here, so verifyBuyer relies on this having run.
     */
    @Override
    protected void initData() {
        this.userInfo = getUserInfo();
        this.contactButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.receiverDetailLayout.setOnClickListener(this);
        this.productsToggleLayout.setOnClickListener(this);
        this.quantityReduceView.setOnClickListener(this);
        this.quantityAddView.setOnClickListener(this);
        this.startTimeView.setOnClickListener(this);
        this.endTimeView.setOnClickListener(this);
        this.invoiceToggleLayout.setOnClickListener(this);
        this.newInvoiceLayout.setOnClickListener(this);
        this.commonInvoiceLayout.setOnClickListener(this);
        // One watcher each for the referrer, search, buyer price and quantity inputs, each built
        // with this activity.
        this.referrerInput.addTextChangedListener(new ReferrerWatcher(this));
        this.searchInput.addTextChangedListener(new SearchWatcher(this));
        this.buyerPriceInput.addTextChangedListener(new BuyerPriceWatcher(this));
        this.quantityView.addTextChangedListener(new QuantityTextWatcher(this));
    }

    /**
     * Loads the receiver list, reads the real-name status from user info 2, and fills cartItems
     * according to the "fromActivity" extra. For favorites the product is fetched, so cartItems
     * stays as it was until onProductLoaded. The view is refreshed here only when cartItems has
     * items.
     */
    @Override
    protected void onReady() {
        // Buyer type and authentication status are taken from the user info with argument 2, while
        // other methods call getUserInfo with no argument.
        UserInfo info = getUserInfoOf(2);
        buyerType = info.getBuyerType();
        loadAddresses();
        realNameStatus = info.getAuthenticate();

        Bundle extras = getIntent().getExtras();
        // An unmatched or missing origin leaves fromType at 0, and onClick then ignores the submit
        // button.
        String ifFrom = extras.getString("fromActivity", "hehe");
        // Cart path: the item list comes ready-made from the "products" extra and product stays
        // null, so refreshView shows the list adapter.
        if (ifFrom.equals("CartActivity")) {
            fromType = 1;
            cartItems = (ArrayList) extras.getSerializable("products");
        } else if (ifFrom.equals("ProductDetailActivity")) {
            // Product detail path: the default window runs from the current time to the same time
            // tomorrow, and one item is built from the passed product.
            fromType = 2;
            startTime = DateUtil.getCurrentDateTime();
            endTime = DateUtil.getTomorrowDateTime();
            product = (OrderProduct) extras.get("product");
            product.setMkPrice(product.getUnitPrice());
            cartItems = new ArrayList();
            cartItems.add(new ItemInfo(product, startTime, endTime, sellerNote));
            searchInput.setText(product.getProductId() + "");

        } else if (ifFrom.equals("FavoritesInfoAapter")) {
            // Favorites path: only the product id from the passed product is used to fetch a fresh
            // product; the full object replaces it in onProductLoaded.
            fromType = 3;
            startTime = DateUtil.getCurrentDateTime();
            endTime = DateUtil.getTomorrowDateTime();
            product = (OrderProduct) extras.get("product");
            loadProduct(product.getProductId() + "");
            searchInput.setText(product.getProductId() + "");
        }

        // A null or empty list skips refreshView, because it reads item counts and prices.
        if (cartItems == null || cartItems.size() == 0) {
            return;
        }
        refreshView();
    }

    /**
     * Request 10 returns from the receiver picker, LOGIN_SUCCESS returns from login, and request
     * 30 returns a payment password that starts submission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing, while RESULT_OK with no receiver puts the hint back
        // in place of the receiver details.
        if (10 == requestCode) {
            if (resultCode == RESULT_OK) {
                Receiver rece = (Receiver) data.getExtras().get("receiver");
                if (rece != null) {
                    receiverHintView.setVisibility(View.GONE);
                    receiverContentLayout.setVisibility(View.VISIBLE);
                    receiverId = rece.getReceiverId();
                    receiverNameView.setText(rece.getReceiverName());
                    boolean noCellphone = rece.getCellphoneNo().equals("");
                    receiverPhoneView.setText(noCellphone ? rece.getPhoneNo() : rece.getCellphoneNo());
                    receiverAddressView.setText(rece.getArea() + "-"
                            + rece.getAddress());
                } else {
                    receiverHintView.setVisibility(View.VISIBLE);
                    receiverContentLayout.setVisibility(View.GONE);
                }
            }
        } else if (LOGIN_SUCCESS == requestCode) {
            // After the login screen returns, the screen closes if the user is still not logged in
            // and otherwise runs onReady again.
            if (!isLoggedIn()) {
                finish();
            } else {
                onReady();
            }
        } else if (30 == requestCode) {
            // Only a RESULT_OK reply with its "payPwd" extra submits the order.
            if (resultCode == RESULT_OK) {
                payPassword = data.getStringExtra("payPwd");
                submitOrder(payPassword);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes each click by view id. Case order does not matter here: default sits between cases
     * and later cases still match their own ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_order:
                // The status is read again on each submit, so a certification finished meanwhile
                // is taken into account.
                realNameStatus = getUserInfo().getAuthenticate();
                // Single-product submits need a virtual product or real-name status "3" or "4",
                // and otherwise open the certification dialog. Product 173501 must also pass
                // verifyBuyer.
                if (2 == fromType || 3 == fromType) {
                    if (product.getVirtual() == 1 || "3".equals(realNameStatus) || "4".equals(realNameStatus)) {
                    	if(product.getProductId() == 173501){
                    		if (verifyBuyer()) {
                                 submitOrder(" ");
                            }
                    	} else {
                    		submitOrder(" ");
                    	}
                        
                    } else {
                        showCertificationDialog(realNameStatus);
                    }
                } else if (1 == fromType) {
                    // Cart orders are submitted without the real-name check.
                    submitOrder(" ");
                }
                return;
            case R.id.cardcontent_back:
                finish();
                return;
            // Toggles the product section and swaps the arrow icon between down and up to match.
            case R.id.products_hideorshow:
                if (productsLayout.getVisibility() == View.VISIBLE) {
                    productsArrowView
                            .setImageResource(R.drawable.icon_arrow_white_down);
                    productsLayout.setVisibility(View.GONE);
                } else {
                    productsArrowView
                            .setImageResource(R.drawable.icon_arrow_white_up);
                    productsLayout.setVisibility(View.VISIBLE);
                }
                return;
            // Opens the dialer with the number from the order_tel string resource; it does not
            // place the call.
            case R.id.cardcontent_contact:
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:"
                                + getResources().getString(
                                R.string.order_tel))));
                return;
            case R.id.product_pack_num_reduce:
                adjustQuantity(false);
                return;
            case R.id.product_pack_num_add:
                adjustQuantity(true);
                return;
            // Both time views open the same date-time dialog, each with its own select listener.
            case R.id.starttime:
                new DateTimeDialog(this, new FillOrderDateSelectListener2(this)).show();
                return;
            case R.id.endtime:
                new DateTimeDialog(this, new FillOrderDateSelectListener(this)).show();
                return;
            case R.id.invoiceinfo_hideorshow:
                if (invoiceDetailLayout.getVisibility() == View.VISIBLE) {
                    invoiceArrowView
                            .setImageResource(R.drawable.icon_arrow_white_down);
                    invoiceDetailLayout.setVisibility(View.GONE);
                } else {
                    invoiceArrowView
                            .setImageResource(R.drawable.icon_arrow_white_up);
                    invoiceDetailLayout.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }
                return;
            // Ids without a case are ignored.
            default:
                return;
            // The two invoice radios are set by hand so that exactly one is checked. Choosing the
            // common invoice hides the new-invoice inputs.
            case R.id.rl_common_invoice:
                newInvoiceRadio.setChecked(false);
                commonInvoiceRadio.setChecked(true);
                if (newInvoiceDetailLayout.getVisibility() == View.VISIBLE) {
                    newInvoiceDetailLayout.setVisibility(View.GONE);
                }
                return;
            case R.id.rL_detailinvoiceinfo_new:
                commonInvoiceRadio.setChecked(false);
                newInvoiceRadio.setChecked(true);
                if (newInvoiceDetailLayout.getVisibility() == View.GONE) {
                    newInvoiceDetailLayout.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }
                return;

            // The receiver details are hidden before the picker opens; the request code 10 result
            // shows them again or leaves the hint.
            case R.id.rL_detailreceiverinfo:
                receiverHintView.setVisibility(View.VISIBLE);
                receiverContentLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, ReceiverActivity2.class);
                intent.putExtra("fromActivity", "FillOrderActivity2");
                startActivityForResult(intent, 10);
        }

    }

    /**
     * Redraws from product and cartItems. With a product it shows the single pack, and for virtual
     * products it hides the receiver and invoice sections and builds the input fields. Without a
     * product it puts cartItems in the list adapter. It then recomputes totals and fills the
     * referrer.
     */
    private void refreshView() {

        // 修改界面
        if (product != null) {
            cartLayout.setVisibility(View.VISIBLE);
            cartListView.setVisibility(View.GONE);
            sellerWordsInput.setVisibility(View.VISIBLE);
            // A virtual value of 1 marks a product that needs no receiver or invoice and gets the
            // extra input fields instead.
            if (product.getVirtual() == 1) {
                receiverTitleLayout.setVisibility(View.GONE);
                receiverDetailLayout.setVisibility(View.GONE);
                invoiceToggleLayout.setVisibility(View.GONE);
                invoiceDetailLayout.setVisibility(View.GONE);
                virtualProductsLayout.setVisibility(View.VISIBLE);
                buildVirtualFields();
            } else {
                virtualProductsLayout.setVisibility(View.GONE);
            }
        } else {
            cartLayout.setVisibility(View.GONE);
            cartListView.setVisibility(View.VISIBLE);
            sellerWordsInput.setVisibility(View.GONE);
            // A new adapter is made on each call, bound to the current cartItems list.
            cartAdapter = new CartProductAdapter(this, this, cartItems, true);
            cartListView.setAdapter(cartAdapter);
        }
        if (product != null) {
            // The hint shows the unit price in cents as two decimals, e.g. 1234 / 100.00 gives
            // "12.34" followed by the bracketed hint text.
            buyerPriceInput.setHint(String.format("%.2f ("
                    + getString(R.string.order_buyerprice_val_hint) + ")",
                    product.getUnitPrice() / 100.00));
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
            packIconView.setImageURI(Uri.parse(product.getProductPic()));
            packTitleView.setText(product.getProductName());
            packPriceView.setText(CommonUtils.formatCurrency(product.getUnitPrice()
                    + ""));
            // Setting the quantity text here can fire the quantity watcher added in initData.
            quantityView.setText(product.getCount() + "");
            countSumView.setText(CommonUtils
                    .formatCurrency(product.getUnitPrice() + ""));
        }
        Long totalNum = 0L;
        long totalPrice = 0L;
        // Totals use each item's buyer price, as submitOrder charges it. For example counts 2 at
        // 1500 and 1 at 800 give 3 items and 3800.
        for (ItemInfo item : (List<ItemInfo>) cartItems) {
            totalNum += item.getCategory().getCount();
            long price = item.getCategory().getMkPrice();
            totalPrice += item.getCategory().getCount() * price;
        }

        totalNumView.setText(getResources().getString(
                R.string.order_total_num, totalNum + ""));
        totalPriceView.setText(CommonUtils.formatCurrency(totalPrice + ""));
        // A configured partner name fills the referrer and locks the input. Otherwise the saved
        // referrer name is used unless it is "nodata", and the input stays editable.
        if (AppConfig.partnerName != null) {
            referrerInput.setText(AppConfig.partnerName);
            referrerInput.setEnabled(false);
        } else {
            String referrerName = PrefsUtils.getString(this, "userinfo",
                    "referrerName");
            if (!referrerName.equals("nodata")) {
                referrerInput.setText(referrerName);
            }
            referrerInput.setEnabled(true);
        }
    }

    /**
     * Builds the virtual product inputs from the product's virtualName, a JSON array of objects
     * with "key", "text" and "tip". An empty string adds nothing, and a parse error is only
     * printed, which leaves the fields built so far in place.
     */
    private void buildVirtualFields() {
        String virtualName = product.getVirtualName();
        if (virtualName.isEmpty()) {
            return;
        }

        try {
            JSONArray ja = new JSONArray(virtualName);
            for (int i = 0; i < ja.length(); ++i) {
                JSONObject jo = ja.getJSONObject(i);
                // The array index is passed, so only element 0 gets a confirmation input.
                LinearLayout linearLayout = buildInputRow(jo.getString("key"),
                        jo.getString("text"), jo.getString("tip"), i);
                // Each block is inserted at its array position, ahead of any views already in the
                // layout.
                virtualProductsLayout.addView(linearLayout, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the three global payment flags after a successful order.
     */
    private void resetPaymentFlags() {
    	AppState.paymentPending = false;
    	AppState.paymentConfirmed = false;
    	AppState.paymentStarted = false;
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
    }

    /**
     * Reads the buyer type again each time the screen comes back to the foreground, before the
     * base class resumes.
     */
    @Override
    protected void onResume() {
        buyerType = getUserInfo().getBuyerType();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
