/*
 * Shows one product's detail screen and lets the user order it, add it to the cart, favorite it or
 * share it. onReady posts a load request for the product id, and it runs again on every onResume.
 * handleProductResponse turns a JSON payload into a new OrderProduct and fills the prices, images,
 * spec list and share content from it. A side detail panel slides horizontally by changing the
 * leftMargin of detailScroll and detailHolder together. Gesture callbacks (onTouch, onScroll,
 * onSingleTapUp) and the DragCallback methods (onDrag, onRelease) feed scrollByDistance, and
 * openDetailPanel or closeDetailPanel then settles the panel. The order and cart actions read
 * certificationState, which onReady fills, so onReady must run before those clicks.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ImagePagerAdapter2;
import com.daldadex.jiuding.adapter.SectionedParamsAdapter;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.widgets.DragCallback;
import com.daldadex.jiuding.widgets.MyLinearLayout;
import com.daldadex.jiuding.widgets.MyRelativeLayout;
import com.daldadex.jiuding.widgets.ProductDetailWebview;
import com.daldadex.jiuding.widgets.ShareMenu;
import com.daldadex.jiuding.widgets.SlideShowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity registers itself as the listener for clicks, touches, gestures, tab changes, drags
 * and sticky headers, so the methods below are entry points called by those views; several
 * callbacks are left empty.
 */
public class ProductActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, DragCallback,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    // views

    private MyRelativeLayout mainLayout;
    private TextView backButton;
    private TextView titleText;
    private SimpleDraweeView productImage;
    private SlideShowView productPager;
    private TextView priceText;
    private TextView soldNumText;
    private EditText buyCountEdit;
    private TextView marketPriceText;
    private TextView partnerPriceText;
    private TextView minusButton;
    private TextView plusButton;
    private ImageButton cartButton;
    private LinearLayout commodityDetailLayout;
    private LinearLayout tradeRecordLayout;
    private LinearLayout declareLayout;
    private TextView orderToBuyText;
    private TextView addToCartText;
    private TextView collectText;
    private Button shareButton;
    /**
     * In-layout share menu; onPause and closeOverlays check its visibility, and it is separate
     * from the popup held in shareMenuController.
     */
    private ShareMenu shareMenu;
    private View hideShareMenuView;

    /**
     * Its scroll listener is this activity, which receives onDrag and onRelease through the
     * DragCallback interface.
     */
    MyLinearLayout scrollContainer;
    /**
     * Its leftMargin is the panel position: 0 means closed, and values down to -maxOffset mean
     * open.
     */
    ScrollView detailScroll;
    /**
     * Moves in step with detailScroll; scrollByDistance keeps its leftMargin at baseMargin plus
     * detailScroll's leftMargin.
     */
    LinearLayout detailHolder;
    private ProductDetailWebview introduceWebView;
    private StickyListHeadersListView specificationsList;
    private ProductDetailWebview chartWebView;
    private TextView saleServiceText;
    private RadioGroup tabGroup;

    // data

    OrderProduct product = null;
    /**
     * When true, sticky headers fade out as they are pushed up; see onStickyHeaderOffsetChanged.
     */
    private boolean fadeHeaders = false;

    /**
     * Refilled by bindProductDetail on each detail load, then handed to the introduce webview when
     * the panel first opens.
     */
    List detailPicUrls = new ArrayList();

    /**
     * Taken from the user info in onReady. For products with virtual 0, the value "0" shows the
     * certify dialog and "1" or "2" shows the please-wait dialog.
     */
    private String certificationState;
    Bundle stateBundle;

    private GestureDetector gestureDetector;
    /**
     * The last view passed to onTouch; onSingleTapUp uses it to tell a tap on the holder from a
     * tap on the scroll content.
     */
    private View touchedView;
    /**
     * Resting left margin of detailHolder; half of it is the threshold that decides between
     * opening and closing on release.
     */
    int baseMargin;
    /**
     * Distance summed since the last onDown; the margins are computed from per-call distances, not
     * from this sum.
     */
    private float dragOffset;
    boolean pendingSwipe = false;

    /**
     * Furthest the panel may slide left. While it is 0, scrollByDistance clamps every move back to
     * margin 0, so the panel cannot move.
     */
    int maxOffset = 0;
    /**
     * Set by scrollByDistance and cleared by onDown, so ACTION_UP in onTouch settles the panel
     * only after a real drag.
     */
    private boolean dragging = false;

    /**
     * Copied from product.getVirtual() on each order or cart click; only 0 routes through the
     * certification checks.
     */
    private int productType;

    /**
     * Holds the most recent request only; each network action overwrites it.
     */
    private com.daldadex.jiuding.net.MapRequest request;

    private com.daldadex.jiuding.widgets.SharePopupWindow shareMenuController;
    private com.daldadex.jiuding.share.ShareContent shareMessage;

    // callbacks

    private com.android.volley.Response.Listener<String> favoriteCallback = new FavoriteCallback(
            this);

    /**
     * Receives the product load response posted by onReady.
     */
    private com.android.volley.Response.Listener<String> loadCallback = new LoadCallback(this);

    /**
     * Receives the add-to-cart response posted by addToCart.
     */
    private com.android.volley.Response.Listener<String> cartCallback = new CartCallback(this);

    private com.android.volley.Response.Listener<String> extraCallback = new ExtraCallback(this);

    /**
     * Headers stay pinned while the list scrolls, and rows draw beneath a pinned header instead of
     * starting below it.
     */
    private void initSpecsList() {
        specificationsList.setOnItemClickListener(this);
        specificationsList.setOnHeaderClickListener(this);
        specificationsList.setOnStickyHeaderChangedListener(this);
        specificationsList.setOnStickyHeaderOffsetChangedListener(this);
        specificationsList.setDrawingListUnderStickyHeader(true);
        specificationsList.setAreHeadersSticky(true);
    }

    /**
     * Reads the user id and token from the current user info; onClick calls this only when logged
     * in, otherwise it opens the login screen.
     */
    private void addFavorite() {

        UserInfo userInfo = this.getUserInfo();

        Map addFavoriteParams = this.getCommonParams();

        addFavoriteParams.put("buyerId", userInfo.getUserId());
        addFavoriteParams.put("productId", this.product.getProductId() + "");
        addFavoriteParams.put("token", userInfo.getToken());

        this.request = new com.daldadex.jiuding.net.MapRequest(Request.Method.POST,
                "http://shop.example/mobileBuyerFavorites_add.shtml",
                addFavoriteParams, this.favoriteCallback, this.errorListener);

        this.sendRequest(this.request);

    }

    /**
     * The popup is built once, so it keeps the share content set at creation even if a later
     * reload replaces shareMessage.
     */
    private void showShareMenu() {
        if (shareMenuController == null) {
            shareMenuController = new com.daldadex.jiuding.widgets.SharePopupWindow(
                    this);
            shareMenuController.setShareContent(shareMessage);
        }
        shareMenuController.showAtBottom(mainLayout);
    }

    /**
     * Passes the product as a serializable extra, so the count set by changeQuantity travels with
     * it.
     */
    private void goFillOrder() {
        if (this.product != null) {
            Bundle extras = new Bundle();
            extras.putSerializable("product", product);
            extras.putString("fromActivity", "ProductDetailActivity");
            this.openActivity(FillOrderActivity2.class, extras);
        }
    }

    /**
     * Alpha falls linearly as the header is pushed off; for example an offset of 20 on a 40 px
     * header gives 1 - 0.5 = 0.5. The version check guards setAlpha, which needs Honeycomb.
     */
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header,
            int offset) {
        if (fadeHeaders && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
            boolean currentlySticky) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_detail_activity_new;
    }

    /**
     * Looks up every view used later; initData registers listeners on these fields, so this must
     * run first.
     */
    @Override
    protected void initViews() {

        mainLayout = (MyRelativeLayout) this
                .findViewById(R.id.product_detail_main);
        backButton = (TextView) this.findViewById(R.id.back);
        titleText = (TextView) this.findViewById(R.id.product_title);
        productImage = (SimpleDraweeView) this.findViewById(R.id.product_image);
        productPager = (SlideShowView) this.findViewById(R.id.product_pager);
        priceText = (TextView) this.findViewById(R.id.product_price);
        soldNumText = (TextView) this.findViewById(R.id.product_soldnum);
        buyCountEdit = (EditText) this.findViewById(R.id.product_buycount);
        marketPriceText = (TextView) this.findViewById(R.id.product_mkprice);
        partnerPriceText = (TextView) this.findViewById(R.id.product_ptnprice);
        minusButton = (TextView) this.findViewById(R.id.btn_minus);
        plusButton = (TextView) this.findViewById(R.id.btn_plus);
        cartButton = (ImageButton) this.findViewById(R.id.product_shoppingcart);

        commodityDetailLayout = (LinearLayout) this
                .findViewById(R.id.product_commoditydetail);
        tradeRecordLayout = (LinearLayout) this
                .findViewById(R.id.product_traderecord);
        declareLayout = (LinearLayout) this.findViewById(R.id.product_declare);

        orderToBuyText = (TextView) this
                .findViewById(R.id.product_orderToBuy);
        addToCartText = (TextView) this.findViewById(R.id.product_add_to_car);

        collectText = (TextView) this.findViewById(R.id.product_detail_collect);

        shareButton = (Button) this.findViewById(R.id.share_product);
        shareMenu = (ShareMenu) this.findViewById(R.id.share_menu);
        hideShareMenuView = this.findViewById(R.id.hide_share_menu);

        scrollContainer = (MyLinearLayout) this.findViewById(R.id.mylaout);
        detailScroll = (ScrollView) this.findViewById(R.id.product_detail_scroll);
        detailHolder = (LinearLayout) this
                .findViewById(R.id.product_commoditydetail_holder);
        introduceWebView = (ProductDetailWebview) this
                .findViewById(R.id.product_introduce_webview);
        specificationsList = (StickyListHeadersListView) this
                .findViewById(R.id.product_specifications_list);
        chartWebView = (ProductDetailWebview) this
                .findViewById(R.id.product_chart_webview);
        saleServiceText = (TextView) this
                .findViewById(R.id.product_saleService_text);

        tabGroup = (RadioGroup) this.findViewById(R.id.product_radioGroup);
    }

    /**
     * Starts the buy count at "1" and routes all clicks, touches and tab changes to this activity.
     */
    @Override
    protected void initData() {

        buyCountEdit.setText("1");
        buyCountEdit.addTextChangedListener(new BuyCountWatcher(this));

        mainLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        cartButton.setOnClickListener(this);
        commodityDetailLayout.setOnClickListener(this);
        tradeRecordLayout.setOnClickListener(this);
        declareLayout.setOnClickListener(this);

        orderToBuyText.setOnClickListener(this);
        addToCartText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectText.setOnClickListener(this);

        hideShareMenuView.setOnClickListener(this);

        scrollContainer.setOnScrollListener(this);
        detailHolder.setOnTouchListener(this);

        tabGroup.setOnCheckedChangeListener(this);

        this.gestureDetector = new GestureDetector(this, this);
        // With long press disabled, a finger held still and then moved still produces onScroll, so
        // slow drags move the panel.
        this.gestureDetector.setIsLongpressEnabled(false);

        this.setupLayoutObserver();

        this.initSpecsList();

    }

    /**
     * Reads the certification state and sends the product load; because onResume calls it, the
     * product reloads each time the screen returns, for example after login.
     */
    @Override
    protected void onReady() {

        UserInfo userInfo = this.getUserInfo();
        certificationState = userInfo.getAuthenticate();
        stateBundle = new Bundle();
        stateBundle.putString("certificationState", certificationState);

        // Only the first call takes the product from the intent's "data" extra; later calls reuse
        // the product built from the last response.
        if (null == this.product) {
            Bundle extras = this.getIntent().getExtras();
            this.product = (OrderProduct) extras.get("data");
        }

        Map productParams = this.getCommonParams();

        productParams.put("productId", this.product.getProductId() + "");
        // Token and buyer id are added only for a logged-in user, so guests can still load the
        // product.
        if (this.isLoggedIn()) {
            productParams.put("token", userInfo.getToken());
            productParams.put("buyerId", userInfo.getUserId());
        }

        this.request = new com.daldadex.jiuding.net.MapRequest(Request.Method.POST,
                "https://shop.example/mobileBuyerProduct_loadById.shtml",
                productParams, this.loadCallback, this.errorListener);

        this.sendRequest(this.request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Hides all four tab contents and then shows the one matching the checked id; an unmatched id
     * leaves all four hidden.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        hideAllViews();
        switch (checkedId) {
        case R.id.product_introduce:
            introduceWebView.setVisibility(View.VISIBLE);
            break;
        case R.id.product_specifications:
            specificationsList.setVisibility(View.VISIBLE);
            break;
        case R.id.product_charts:
            chartWebView.setVisibility(View.VISIBLE);
            break;
        case R.id.product_saleService:
            saleServiceText.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            // closeOverlays returns true only when nothing was open, so the first back tap closes
            // the share menu or the panel and a later tap finishes.
            if (this.closeOverlays()) {
                this.finish();
            }
            break;
        case R.id.share_product:
            this.showShareMenu();
            break;
        case R.id.product_detail_collect:
            if (!this.isLoggedIn()) {
                this.showToast(getString(R.string.please_login));
                // Request code 20; onActivityResult is empty, and the refresh after login comes
                // from onResume calling onReady.
                this.openActivityForResult(LoginActivity.class, 20);
            } else {
                this.addFavorite();
            }
            break;
        case R.id.btn_minus:
            this.changeQuantity(false);
            break;
        case R.id.btn_plus:
            this.changeQuantity(true);
            break;
        case R.id.product_commoditydetail:
            this.openDetailPanel();
            break;
        case R.id.product_traderecord:
            this.showToast("交易记录");
            break;
        case R.id.product_declare:
            this.showToast("购物说明");
            break;
        case R.id.product_orderToBuy:

            // Checked in order: not logged in opens login; state "0", "1" or "2" with a
            // non-virtual product (virtual 0) shows a dialog; anything else, such as any product
            // with virtual 1, goes straight to the order form.
            this.productType = product.getVirtual();

            if (!this.isLoggedIn()) {

                this.showToast(getString(R.string.please_login));
                this.openActivityForResult(LoginActivity.class, 20);

            } else if (certificationState.equals("0")
                    && productType == 0) {
                showCertificationDialog(certificationState);
            } else if ((certificationState.equals("1") || certificationState
                            .equals("2"))
                    && productType == 0) {
                this.showCertificationDialog(certificationState);
            } else {
                this.goFillOrder();
            }

            break;
        case R.id.product_add_to_car:

            // Same gate as ordering; it ends in addToCart, which sends the count currently stored
            // on the product.
            this.productType = this.product.getVirtual();

            if (!this.isLoggedIn()) {

                this.showToast(getString(R.string.please_login));
                this.openActivityForResult(LoginActivity.class, 20);

            } else if (certificationState.equals("0")
                    && this.productType == 0) {
                this.showCertificationDialog(certificationState);
            } else if ((certificationState.equals("1") || certificationState
                            .equals("2"))
                    && this.productType == 0) {
                this.showCertificationDialog(certificationState);
            } else {
                this.addToCart();
            }

            break;
        case R.id.product_shoppingcart:
            // The static flag is set before the home activity opens, so it is already in place
            // when that screen starts.
            com.daldadex.jiuding.state.AppState.showCartTab = true;
            this.openActivity(HomeActivity.class);
            break;
        case R.id.hide_share_menu:
            hideShareMenu();
            break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy() {
        // Recycles the share bitmap before calling super so its memory is freed while the activity
        // is torn down.
        if (shareMessage != null && shareMessage.getImage() != null)
            shareMessage.getImage().recycle();
        super.onDestroy();
    }

    /**
     * Returning true claims the gesture, so the detector keeps delivering scroll and tap events;
     * it also resets the drag state for the new touch.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        dragOffset = 0;
        dragging = false;
        return true;
    }

    /**
     * Flings are ignored; a drag settles from the ACTION_UP handling in onTouch instead.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts; held-key repeats go straight to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (!this.closeOverlays()) {
                // Returning without calling super keeps the activity open when closeOverlays has
                // just closed something.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (shareMenu.getVisibility() == View.VISIBLE)
            this.hideShareMenu();

        // Every pause resets the quantity text to 1.
        this.buyCountEdit.setText("1");
    }

    @Override
    protected void onResume() {
        // onReady runs before super.onResume, so a fresh load request is sent on every resume.
        this.onReady();
        super.onResume();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // GestureDetector reports distanceX as the previous x minus the current x, so a finger
        // moving left 30 px gives 30, which scrollByDistance subtracts, taking a margin of 0 to
        // -30 and sliding the panel open.
        scrollByDistance(distanceX);

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap on the holder toggles the panel: a margin of 0 or more (closed) opens it, and a
     * negative margin closes it. A tap on the open scroll content only closes.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touchedView != null && touchedView == detailHolder) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScroll
                    .getLayoutParams();
            if (layoutParams.leftMargin >= 0) {
                openDetailPanel();
            } else {
                closeDetailPanel();
            }
        } else if (touchedView != null && touchedView == detailScroll) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScroll
                    .getLayoutParams();
            if (layoutParams.leftMargin < 0) {
                closeDetailPanel();
            }
        }
        return true;
    }

    /**
     * Remembers the touched view for onSingleTapUp and passes every event to the gesture detector,
     * whose result decides whether the touch is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        touchedView = view;
        if (MotionEvent.ACTION_UP == e.getAction()) {
            if (dragging) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScroll
                        .getLayoutParams();
                Logger.log(className,"ACTION_UP:"+layoutParams.leftMargin + " "
                        +(-baseMargin/2));
                // Settles by distance travelled; with baseMargin 600 the threshold is -300, so a
                // margin of -350 opens and -200 closes.
                if (layoutParams.leftMargin < -baseMargin / 2) {
                    openDetailPanel();
                } else {
                    closeDetailPanel();
                }
            }
        }
        return gestureDetector.onTouchEvent(e);
    }

    private void openDetailPanel() {
        // Images and the chart load only while the webview still reports needing images, which
        // avoids reloading them on every open.
        if (introduceWebView.needsImages()) {
            introduceWebView.setImg(this.detailPicUrls);
            chartWebView.loadProduct(this.product.getProductId() + "");
        }

        // The slide task moves toward negative margins with -20 to open; closeDetailPanel passes
        // 20 to close.
        new com.daldadex.jiuding.ui.DetailSlideTask(this).execute(-20);
    }

    private void closeDetailPanel() {
        new com.daldadex.jiuding.ui.DetailSlideTask(this)
                .execute(20);
    }

    private void hideShareMenu() {
        shareMenu.dismiss();
        hideShareMenuView.setVisibility(View.GONE);
        // Unlocks the main layout, releasing the lock held while the share menu showed.
        mainLayout.setLock(false);
    }

    private void hideAllViews() {
        introduceWebView.setVisibility(View.GONE);
        specificationsList.setVisibility(View.GONE);
        saleServiceText.setVisibility(View.GONE);
        chartWebView.setVisibility(View.GONE);
    }

    /**
     * An empty field counts as 1. Minus stops at 1, so "1" minus stays 1, and empty plus gives 2.
     * Only results from 1 to 9999 are written, so plus at 9999 leaves both the field and the
     * product unchanged.
     */
    private void changeQuantity(Boolean isPlus) {
        String strCount = buyCountEdit.getText().toString();
        Integer newCount;
        if (strCount.equals("")) {
            newCount = 1;
        } else {
            newCount = Integer.parseInt(strCount);
        }
        if (isPlus) {
            newCount = newCount + 1;
        } else {
            newCount = newCount - 1;
            if (newCount == 0) {
                newCount = 1;
            }
        }
        if (newCount > 0 && newCount < 10000) {
            product.setCount(newCount);
            buyCountEdit.setText(newCount + "");
        }
    }

    /**
     * Reads specPicCount entries from the specPics array rather than the array's length; a count
     * above the length makes getString throw JSONException, which the caller reports as error 301.
     */
    private void bindProductDetail(JSONObject productDetail)
            throws JSONException {
        productImage.setVisibility(View.GONE);
        productPager.setVisibility(View.VISIBLE);
        List imageUrlList = new ArrayList();
        JSONArray specImageArray = new JSONArray(
                productDetail.getString("specPics"));
        int specImageCount = productDetail.getInt("specPicCount");
        for (int i = 0; i < specImageCount; i++) {
            imageUrlList.add(specImageArray.getString(i));
        }
        // The first spec image becomes the product picture, which later feeds the share image.
        if (!imageUrlList.isEmpty())
            this.product.setProductPic((String) imageUrlList.get(0));
        ImagePagerAdapter2 adapter = new ImagePagerAdapter2(
                this, imageUrlList);
        this.productPager.setup(adapter, false);
        JSONArray detailPicArray = new JSONArray(
                productDetail.getString("detailPics"));
        int detailPicCount = productDetail.getInt("detailPicCount");
        this.detailPicUrls.clear();
        for (int i = 0; i < detailPicCount; i++) {
            this.detailPicUrls.add(detailPicArray.getString(i));
        }
        // The params field holds JSON as a string, so it is parsed a second time before the
        // sectioned adapter groups it.
        JSONObject paramsJSON = new JSONObject(
                productDetail.getString("params"));

        SectionedParamsAdapter paramsAdapter = new SectionedParamsAdapter(
                this, paramsJSON);

        specificationsList.setAdapter(paramsAdapter);

        this.saleServiceText
                .setText(productDetail.getString("saleService"));
    }

    /**
     * Expects success 1 with lowPrice, sumCount and product. Any other success value is shown as
     * an error message for that code, and any missing or malformed field ends in the message for
     * code 301.
     */
    void handleProductResponse(String result) {
        try {
            Logger.log(className, result);
            JSONObject json = new JSONObject(result);
            int successFlag = json.getInt("success");
            if (successFlag == 1) {
                String lowPrice = json.getString("lowPrice");
                String sumCount = json.getString("sumCount");
                JSONObject productJSON = json.getJSONObject("product");
                // Replaces the product, so a count set by changeQuantity before a reload is not
                // carried over.
                this.product = new OrderProduct(productJSON, lowPrice);
                // Virtual products cannot go to the cart; nothing in this method enables the
                // button again.
                if (product.getVirtual() == 1) {
                    this.addToCartText.setEnabled(false);
                }
                int resultType = json.getInt("resultType");
                // resultType 1 shows the image pager and the detail entry and binds the full
                // detail; any other value shows the single product image and hides the detail
                // entry.
                if (resultType == 1) {
                    this.commodityDetailLayout.setVisibility(View.VISIBLE);
                    this.productPager.setVisibility(View.VISIBLE);
                    this.productImage.setVisibility(View.GONE);
                    JSONObject productDetail = json
                            .getJSONObject("productDetail");
                    bindProductDetail(productDetail);
                } else {
                    this.commodityDetailLayout.setVisibility(View.GONE);
                    this.productPager.setVisibility(View.GONE);
                    this.productImage.setVisibility(View.VISIBLE);

                    if (!product.getProductPic().isEmpty()) {
                        productImage.setImageURI(Uri.parse(product.getProductPic()));
                    }
                }
                this.titleText.setText(this.product.getProductName());
                this.priceText.setText(CommonUtils.formatCurrency(this.product
                        .getUnitPrice() + ""));
                this.marketPriceText.setText(getString(R.string.product_mkprice, CommonUtils.formatCurrency(this.product
                        .getMkPrice() + "")));
                this.partnerPriceText.setText(getString(R.string.product_ptnprice, CommonUtils.formatCurrency(this.product
                        .getPartnerPrice() + "")));
                this.soldNumText.setText(sumCount + "");

                // The share link carries the product id, and the share menu receives the same
                // content object.
                this.shareMessage = new com.daldadex.jiuding.share.ShareContent(this.product.getProductName(),
                        "http://shop.example/chartData_load.shtml?productId="
                        + this.product.getProductId());

                this.shareMessage.setImageUrl(this.product.getProductPic());

                shareMenu.setmShareMsg(shareMessage);

            } else {
                showToast(com.daldadex.jiuding.state.ErrorMessages.getErrorMessage(successFlag));
            }

        } catch (JSONException e) {

            this.showToast(com.daldadex.jiuding.state.ErrorMessages.getErrorMessage(301));

            e.printStackTrace();
        }
    }

    /**
     * State "0" offers a later button and a certify-now button; any other state shows only the
     * please-wait text with a continue button.
     */
    private void showCertificationDialog(String certificationState) {
        if (certificationState.equals("0")) {
            this.showDialog(
                    "温馨提示",
                    "        亲，实名认证是诚信交易的重要手段，请先实名认证，提升您在星河交易系统里的信誉！",
                    "等会再去", new CertificationLaterListener(this),
                    "立即认证", new CertificationNowListener(this));
        } else {
            this.showDialog("温馨提示",
                    "        " + getResources().getString(
                            R.string.certification_pleasewait), "继续",
                    new CertificationContinueListener(this));
        }
    }

    /**
     * The share menu is closed before the panel. The method returns true only when neither was
     * open, and callers use that to decide whether to finish.
     */
    private Boolean closeOverlays() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScroll
                .getLayoutParams();
        if (shareMenu.getVisibility() == View.VISIBLE) {
            hideShareMenu();
        } else if (layoutParams.leftMargin < 0) {
            this.closeDetailPanel();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onDrag(float dx) {
        // Drag events from the scroll container take the same margin path as gesture scrolls.
        scrollByDistance(dx);
    }

    @Override
    public void onRelease() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScroll
                .getLayoutParams();
        // Uses the same half-baseMargin threshold as ACTION_UP in onTouch.
        if (layoutParams.leftMargin < -baseMargin / 2) {
            openDetailPanel();
        } else {
            closeDetailPanel();
        }
    }

    /**
     * Moves both views by the same amount and clamps them between closed and fully open. For
     * example, with baseMargin 600 and maxOffset 500, a margin of -480 moved by 40 becomes -520,
     * which clamps to -500 with the holder at 100.
     */
    void scrollByDistance(float distance) {
        dragging = true;
        dragOffset = dragOffset + distance;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScroll
                .getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) detailHolder
                .getLayoutParams();
        // The cast drops the fractional pixel of each call, so very small steps can leave the
        // margin unchanged.
        layoutParams.leftMargin = (int) (layoutParams.leftMargin - distance);
        layoutParams1.leftMargin = baseMargin + layoutParams.leftMargin;
        if (layoutParams.leftMargin >= 0) {
            layoutParams.leftMargin = 0;
            layoutParams1.leftMargin = baseMargin;
        } else if (layoutParams.leftMargin <= -maxOffset) {
            layoutParams.leftMargin = -maxOffset;
            layoutParams1.leftMargin = baseMargin - maxOffset;
        }
        Logger.d(className, "layoutParams.leftMargin="
                + layoutParams.leftMargin + ",layoutParams_1.leftMargin ="
                + layoutParams1.leftMargin);
        // Both layout params must be written back for the new margins to take effect.
        detailScroll.setLayoutParams(layoutParams);
        detailHolder.setLayoutParams(layoutParams1);
    }

    /**
     * 加入购物车方法
     */
    void addToCart() {

        UserInfo userInfo = this.getUserInfo();

        // Sends the account name along with the id and token; count is the product's count, which
        // changeQuantity keeps in step with the edit field.
        Map addParams = this.getCommonParams();

        addParams.put("loginUserName", userInfo.getAccount());
        addParams.put("buyerId", userInfo.getUserId());
        addParams.put("productId", this.product.getProductId() + "");
        addParams.put("count", this.product.getCount() + "");

        addParams.put("token", userInfo.getToken());

        this.request = new com.daldadex.jiuding.net.MapRequest(Request.Method.POST,
                "http://shop.example/mobileBuyerCart_addCart.shtml",
                addParams, this.cartCallback, this.errorListener);

        this.sendRequest(this.request);
    }

    /**
     * Registers a pre-draw listener on detailScroll's view tree, handing it this activity.
     */
    void setupLayoutObserver() {
        detailScroll
                .getViewTreeObserver()
                .addOnPreDrawListener(
                        new com.daldadex.jiuding.ui.LayoutPreDrawListener(this));
    }
}
