/*
 * Shows the first tab's content: a navigation grid and an ad slideshow filled from a navigation
 * query, plus a city label and shortcut buttons. onReady first replays the last cached navigation
 * response from preferences, so the grid has content at once, and then posts a fresh query.
 * handleNavigateResponse writes the cache when asked to, and it updates navigateItems in place
 * because the grid's adapter holds that same list. When destroyed while a non-default account is
 * in use, it posts a logout request.
 */
package com.daldadex.jiuding.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ImagePagerAdapter;
import com.daldadex.jiuding.adapter.NavigateAdapter;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.model.AdItem;
import com.daldadex.jiuding.model.NavigateItem;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.SearchToolbarListener;
import com.daldadex.jiuding.widgets.SearchToolbarPopupWindow;
import com.daldadex.jiuding.widgets.SlideShowView;
import com.daldadex.jiuding.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity implements View.OnClickListener, SearchToolbarListener {

    public static final String TAG = IndexActivity.class.getSimpleName();
    private TextView cityText = null;
    private LinearLayout collectButton, orderButton;
    private SlideShowView adSlideShow;
    private GridView navigateGrid;
    /**
     * Shared with NavigateAdapter, which keeps this reference. handleNavigateResponse therefore
     * edits it in place and never replaces it.
     */
    List navigateItems = new ArrayList<>();
    /**
     * Cleared and refilled on each successful response, then handed to a new ImagePagerAdapter.
     */
    private List adItems = new ArrayList();
    private Intent cameraIntent;
    private NavigateAdapter navigateAdapter;
    /**
     * Holds whichever request was sent last: the navigation query, or the logout request in
     * onDestroy.
     */
    private MapRequest jsonRequest;
    private HomeActivity homeActivity;

    private Response.Listener<String> logoutListener = new IndexLogoutResponseListener(this);
    private Response.Listener<String> navigateListener = new IndexNavigateResponseListener(this);
    private Response.Listener<String> cityListener = new IndexResponseListener(this);
    private Response.ErrorListener errorListener = new IndexErrorListener(this);

    private SearchToolbarPopupWindow cityPopup = null;


    /**
     * With isCache true, the raw response is saved under navlist before the lists are parsed.
     * loadCachedNavigate passes false, so a replayed cache is not written back.
     */
    void handleNavigateResponse(String response, boolean isCache) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Logger.debug(TAG, response);
            // Any success value other than 1 goes to ErrorMessages and leaves the grid and the
            // slideshow untouched.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                if (isCache) {
                    PrefsUtils.putString(this, "CaChePreference", "navlist", response);
                }
                JSONArray navigateList = jsonObject.getJSONArray("navigateList");
                // index is declared outside the loop so the trim below knows how many entries the
                // response had.
                int index = 0;
                for (;index < navigateList.length(); index++) {
                    JSONObject object = navigateList.getJSONObject(index);
                    // Existing slots are overwritten and extra ones appended, which keeps the
                    // adapter's list object the same.
                    if (index < navigateItems.size()) {
                        navigateItems.set(index, new NavigateItem(object));
                    } else {
                        navigateItems.add(new NavigateItem(object));
                    }
                }
                // Removes leftover entries from the end, so the indexes of those still to be
                // removed don't shift. For example, with 5 old items and 3 new ones, entries 0 to
                // 2 are replaced, then 4 and 3 are removed.
                for (int temp = navigateItems.size() - 1; temp >= index; temp--) {
                    navigateItems.remove(temp);
                }
                // The adapter only redraws after this call, because the list was changed behind
                // it.
                navigateAdapter.notifyDataSetChanged();

                JSONArray adList = jsonObject.getJSONArray("adList");
                adItems.clear();
                for (int temp = 0; temp < adList.length(); temp++) {
                    JSONObject object = adList.getJSONObject(temp);
                    adItems.add(new AdItem(object));
                }
                ImagePagerAdapter adapter = new ImagePagerAdapter(this, adItems);
                // The slideshow gets a new adapter for each response. The true flag is passed to
                // SlideShowView.setup.
                adSlideShow.setup(adapter, true);
            } else {
                ErrorMessages.getErrorMessage(success);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is reported as code 301. Any entries already replaced before the
            // failure stay in the list.
            ErrorMessages.getErrorMessage(301);
        }
    }


    /**
     * Expects the city at content.address_detail.city. If a key is missing, the error is printed
     * and the label keeps its old text.
     */
    void handleCityResponse(String response) {
        try {
            JSONObject content = new JSONObject(response).getJSONObject("content");
            JSONObject jsonObject = content.getJSONObject("address_detail");
            String city = jsonObject.getString("city");
            cityText.setText(city);
            Logger.debug(TAG, city);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Any stored value other than nodata, in any letter case, is parsed as a cached response. The
     * method returns whether one was found.
     */
    final Boolean loadCachedNavigate() {
        String result = PrefsUtils.getString(this, "CaChePreference", "navlist");
        if (!"nodata".equalsIgnoreCase(result)) {
            handleNavigateResponse(result, false);
            return true;
        }
        return false;
    }

    private void initPlaceholder() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected boolean useStatusBarTint() {
        return false;
    }




    @Override
    protected void initViews() {
        cityText = (TextView) findViewById(R.id.city);

        collectButton = (LinearLayout) findViewById(R.id.index_collect_btn);
        orderButton = (LinearLayout) findViewById(R.id.index_order_btn);
        adSlideShow = (SlideShowView) findViewById(R.id.adplay);
        navigateGrid = (GridView) findViewById(R.id.index_grid_navigate);

    }

    @Override
    protected void initData() {
        // getParent is the hosting HomeActivity only when this activity runs inside its TabHost.
        homeActivity = (HomeActivity) getParent();
        navigateAdapter = new NavigateAdapter(this, navigateItems);
        navigateGrid.setAdapter(navigateAdapter);
        navigateGrid.setOnItemClickListener(new IndexItemClickListener(this));

        cityPopup = new SearchToolbarPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This activity receives the popup's barcode, camera and shopping callbacks.
        cityPopup.setListener(this);

        collectButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }

    @Override
    protected void onReady() {
        // The cached result is shown before the network request so the grid isn't empty while the
        // request is in flight. The returned flag is not used.
        this.loadCachedNavigate();

        //load导航数据
        Map params = this.getCommonParams();
        String partnerId = AppConfig.partnerId;
        if(partnerId != null) {
            // partnerId is sent only when AppConfig has one.
            params.put("partnerId", partnerId);
        }

        // 1 = POST
        this.jsonRequest = new MapRequest(Request.Method.POST, "http://server.example/phoneNavigateManage_queryToJson.shtml",
                params, this.navigateListener, this.errorListener);
        // The reply goes to navigateListener, and failures go to errorListener.
        this.sendRequest(this.jsonRequest);

        initPlaceholder();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, requestCode + " " + resultCode);
        // Only RESULT_OK with request code 6, the code onClick uses for CityActivity, updates the
        // label from the cityName extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    String city =  data.getExtras().getString("cityName");
                    cityText.setText(city);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so this activity handles no keys
        // itself.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                Bundle bundle = new Bundle();
                // Puts target 1 in the extras. The result comes back to onActivityResult under
                // code 6.
                bundle.putInt("target", 1);
                this.openActivityForResult(CityActivity.class, 6, bundle);
                break;
            case R.id.index_order_btn:
                this.openActivity(CaptureActivity.class);
                break;
            case R.id.index_collect_btn:
                this.openActivity(LogisticsHomeActivity.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // defaultname marks an account that is not a real user. For any other account, the buyerId
        // and token are posted to log out before super.onDestroy runs.
        UserInfo userInfo = this.getUserInfo();
        if(!userInfo.getAccount().equals("defaultname")) {
            Map params = this.getCommonParams();
            params.put("buyerId", userInfo.getUserId());
            params.put("token", userInfo.getToken());
            this.jsonRequest = new MapRequest(Request.Method.POST, "http://server.example/mobileBuyer_logout.shtml", params, this.logoutListener, this.errorListener);
            this.sendRequest(this.jsonRequest, false);
        }
        super.onDestroy();
    }

    @Override
    public void onBarcodeClicked() {
        // Barcode taps from the search toolbar popup open the scanner.
        cameraIntent = new Intent(this, CaptureActivity.class);
        startActivity(cameraIntent);
    }

    @Override
    public void onCameraClicked() {
        CommonUtils.showToast(this, "拍照购");
    }

    @Override
    public void onShoppingClicked() {
        CommonUtils.showToast(this, "颜色购");
    }

    @Override
    protected void onPause() {
        // The slideshow stops while paused and restarts in onResume, so it only advances while
        // visible.
        adSlideShow.stopAutoSlide();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adSlideShow.startAutoSlide();
        super.onResume();
    }

}
