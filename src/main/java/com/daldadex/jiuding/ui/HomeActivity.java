/*
 * Hosts the main screen: a TabHost whose five tabs are child activities, a bottom radio group that
 * selects them, a right-hand drawer with a settings list, and a search header. onCreate must run
 * initViews before initTabs, because initTabs starts the background service and wires listeners
 * onto the views and the service intent that onCreate and initViews set up. The drawer list, the
 * back key and onResume steer the visible tab by checking a radio button, and those changes go to
 * HomeTabListener. An update check runs at startup and again from one drawer entry.
 */
package com.daldadex.jiuding.ui;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.daldadex.jiuding.App;
import com.daldadex.jiuding.BaseApplication;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.SlideMenuAdapter;
import com.daldadex.jiuding.service.VolleyService;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.support.AppInfo;
import com.daldadex.jiuding.support.CacheDirectory;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.support.StatusBarHelper;
import com.daldadex.jiuding.support.UpdateManager;
import com.daldadex.jiuding.zxing.CaptureActivity;

/**
 * Extends TabActivity so each tab's content is a full activity started from an Intent. It also
 * receives header clicks and drawer-list taps through the two listener interfaces.
 */
public class HomeActivity extends TabActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = HomeActivity.class.getSimpleName();
    protected StatusBarHelper statusBarHelper;
    private EditText searchEdit = null;
    private LinearLayout cameraButton = null;
    private LinearLayout topMenuLayout;
    private BaseApplication app;
    public TextView historyTopMenu;
    public TextView backButton;
    public Button quitButton;
    /**
     * Assigned in initTabs and null until then, so onKeyDown relies on initTabs having run.
     */
    TabHost tabHost;
    private RadioGroup tabRadioGroup;

    /**
     * Created in onCreate before initTabs, which adds the op extra and starts the service with it.
     */
    Intent volleyServiceIntent;


    /**
     * Hides all four header bars at once, so a caller can then show just the one that fits the
     * selected tab. It is package-private, so other classes in this package can call it.
     */
    final void hideTopLayouts() {
        indexSearchLayout.setVisibility(View.GONE);
        historyTopLayout.setVisibility(View.GONE);
        cartHeaderLayout.setVisibility(View.GONE);
        personalTopLayout.setVisibility(View.GONE);
    }

    /**
     * Asks before leaving. Confirm goes to HomeLogoutConfirmListener and cancel to
     * HomeDismissListener, and both are given this activity.
     */
    private void showExitDialog() {
        showConfirmDialog("退出程序", "确定退出星河交易系统？",
                "确定", new HomeLogoutConfirmListener(this),
                "取消", new HomeDismissListener(this));

    }

    RelativeLayout historyTopLayout;
    RelativeLayout indexSearchLayout, cartHeaderLayout,  personalTopLayout;
    private ListView settingsListView;
    private com.android.volley.RequestQueue requestQueue;


    /**
     * Only looks views up in the layout set by setContentView, so it must run after that call. It
     * must also run before initTabs, which uses many of the fields assigned here.
     */
    protected void initViews() {
        indexSearchLayout = (RelativeLayout) findViewById(R.id.index_search);
        historyTopLayout = (RelativeLayout) findViewById(R.id.history_top_layout);
        cartHeaderLayout = (RelativeLayout) findViewById(R.id.layout_shopping_cart_header);
        personalTopLayout = (RelativeLayout) findViewById(R.id.personal_top_layout);
        tabRadioGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
        settingsListView = (ListView) findViewById(R.id.lv_set);
        rightLayout = (RelativeLayout) findViewById(R.id.layout_right);
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer);
        versionText = (TextView) findViewById(R.id.tv_version);
        searchEdit = (EditText) findViewById(R.id.index_search_edit);
        cameraButton = (LinearLayout) findViewById(R.id.index_camer_button);
        topMenuLayout = (LinearLayout) findViewById(R.id.top_menu);
        historyTopMenu = (TextView) findViewById(R.id.history_top_menu);
        backButton = (TextView) findViewById(R.id.back);
        quitButton = (Button) findViewById(R.id.personal_quit);
    }

    protected void openActivity(Class pClass) {
        openActivityWithBundle(pClass, null);
    }
    
    /**
     * A null bundle starts the activity with no extras; openActivity always takes that path.
     */
    public void openActivityWithBundle(Class pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void showConfirmDialog(String title, String message, String positiveButtonText, DialogInterface.OnClickListener onClickPositiveButton, String negativeButtonText, DialogInterface.OnClickListener onClickNegativeButton) {
        CommonUtils.showDialog(this, title, message, positiveButtonText, onClickPositiveButton, negativeButtonText,  onClickNegativeButton);
    }

    private Intent indexIntent,historyIntent,cartIntent,personalIntent, categoryIntent;
    protected void initTabs() {
        // Tints the status bar with the title colour, which goes with the translucent status set
        // in onCreate on KitKat and later.
        statusBarHelper.setTintEnabled(true);
        statusBarHelper.setTintResource(R.color.title);
        //初始化AppConfig
        AppConfig.signaturePrefix = this.getString(R.string.client_id);
        // Stores the client id and key from string resources in static AppConfig fields, so they
        // are in place before the service below is started.
        AppConfig.signatureSuffix = this.getString(R.string.client_key);
        // Starts VolleyService with op set to 0 in its extras.
        Bundle bundle = new Bundle();
        bundle.putInt("op", 0);
        volleyServiceIntent.putExtras(bundle);
        startService(volleyServiceIntent);

        // Shows the installed version name, read through AppInfo, in the drawer.
        versionText.setText("当前版本:" + AppInfo.getVersionName(this));

        //获取TabHost对象
        tabHost=getTabHost();
        //创建Intent对象
        indexIntent = new Intent(this, IndexActivity.class);
        historyIntent = new Intent(this, HistoryActivity.class);
        cartIntent = new Intent(this, CartActivity.class);
        personalIntent = new Intent(this, PersonalActivity.class);
        categoryIntent = new Intent(this, CategoryActivity.class);
        //为各个Intent对象添加Tab
        tabHost.addTab(tabHost.newTabSpec("MAIN_ACTIVITY")
                .setIndicator("MAIN_ACTIVITY")
                        //读取intent布局
                .setContent(indexIntent)
        );
        // The index tab was added first at position 0, so these add history at 1, category at 2,
        // cart at 3 and personal at 4. onKeyDown's check for tab 0 depends on this order.
        tabHost.addTab(tabHost.newTabSpec("HISTORY_ACTIVITY")
                .setIndicator("HISTORY_ACTIVITY")
                        //读取intent布局
                .setContent(historyIntent)
        );
        tabHost.addTab(tabHost.newTabSpec("TAB_CATEGORY")
                .setIndicator("TAB_CATEGORY")
                        //读取intent布局
                .setContent(categoryIntent)
        );
        tabHost.addTab(tabHost.newTabSpec("CART_ACTIVITY")
                .setIndicator("CART_ACTIVITY")
                        //读取intent布局
                .setContent(cartIntent)
        );
        tabHost.addTab(tabHost.newTabSpec("PERSONAL_ACTIVITY")
                .setIndicator("PERSONAL_ACTIVITY")
                        //读取intent布局
                .setContent(personalIntent)
        );
        //setCurrentTab：默认打开的tab
        tabHost.setCurrentTab(0);

        //默认显示首页搜索工具栏
        indexSearchLayout.setVisibility(View.VISIBLE);

        // Drawer rows come from the static AppConfig.slideMenuItems. onItemClick switches on their
        // positions, so reordering that list changes which action each row runs.
        SlideMenuAdapter adapter = new SlideMenuAdapter(this, AppConfig.slideMenuItems);
        settingsListView.setAdapter(adapter);
        settingsListView.setOnItemClickListener(this);

        // Checked-state changes of the bottom radio group go to HomeTabListener. That covers user
        // taps and the check calls made elsewhere in this class.
        tabRadioGroup.setOnCheckedChangeListener(new HomeTabListener(this));


        //index search
        searchEdit.setOnClickListener(this);
        // Taps on the scan button and the top menu go to onClick, the same as the search field.
        cameraButton.setOnClickListener(this);
        topMenuLayout.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening on the search field, so a tap only raises
        // the click that opens SearchActivity.
        searchEdit.setInputType(InputType.TYPE_NULL);

    }

    private TextView versionText;
    private DrawerLayout drawerLayout;
    private RelativeLayout rightLayout;

    /**
     * Closes every open drawer. onItemClick calls it after each entry, including positions it does
     * not match.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    /**
     * Opens the right-hand panel, which is also the drawer onKeyDown checks before any tab logic.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(rightLayout);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed are ignored. The search field opens SearchActivity instead of
        // taking text.
        switch (v.getId()) {
            case R.id.top_menu:
                openDrawer();
                break;
            case R.id.index_camer_button:    // 扫码
                openActivity( CaptureActivity.class);
                break;
            case R.id.index_search_edit:    //搜索
                openActivity(SearchActivity.class);
                break;

        }


    }

    protected void onCreate(Bundle savedInstanceState) {
        // Translucent status is set before super.onCreate, and only on KitKat or later. The helper
        // is created on every version because initTabs uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.setTranslucentStatus(this, true);
        }
        statusBarHelper = new StatusBarHelper(this);
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        this.setContentView(R.layout.activity_home);
        // A request queue of this activity's own, used by both update checks.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        app=(BaseApplication) getApplication();
        app.getManager();
        // Must exist before initTabs, which puts extras on this intent and starts the service with
        // it.
        this.volleyServiceIntent = new Intent(HomeActivity.this, VolleyService.class);
        this.initViews();
        this.initTabs();
        // Any exception from the update check is printed and swallowed, so a failed check doesn't
        // stop the home screen from starting.
        try {
            UpdateManager updateManager = new UpdateManager(this, "http://server.example/phoneVersionManage_loadVersion.shtml", CacheDirectory.getPath(), requestQueue);
            updateManager.checkUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 move to a tab by checking its radio button. Positions 2 to 4 open
        // separate activities, and 5 repeats the startup update check. Any other position does
        // nothing except close the drawer.
        switch (position) {
            case 0:
                tabRadioGroup.check(R.id.home_tab_type);
                break;
            case 1:
                tabRadioGroup.check(R.id.home_tab_personal);
                break;
            case 2:
                startActivity(new Intent(HomeActivity.this, MyBillActivity.class));
                break;
            case 3:
                startActivity(new Intent(HomeActivity.this, MyOrderActivity.class));
                break;
            case 4:
                startActivity(new Intent(HomeActivity.this, MyFavoriteActivity.class));
                break;
            case 5:
                try {
                    UpdateManager updateManager = new UpdateManager(this, "http://server.example/phoneVersionManage_loadVersion.shtml", CacheDirectory.getPath(), requestQueue);
                    updateManager.checkUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        closeDrawer();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled here; held-key repeats and all other keys go to
        // super. An open drawer is closed first. On the first tab the exit dialog is shown; on any
        // other tab the radio button and the TabHost are both reset to the first tab.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (drawerLayout.isDrawerOpen(rightLayout)) {
                closeDrawer();
            } else if (tabHost.getCurrentTab() == 0) {
                showExitDialog();
            } else {
                tabRadioGroup.check(R.id.home_tab_main);
                tabHost.setCurrentTab(0);
            }
            // Back returns here without reaching super.onKeyDown, so the default Back handling
            // does not run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, whether it matches a case or not.
        switch (item.getItemId()) {
            case R.id.action_camera:
                showExitDialog();
                break;

        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //按需切换到购物车标签
        if (AppState.showCartTab) {
            // AppState.showCartTab is a one-shot flag. It is cleared after switching to the cart
            // tab, so later resumes stay on whatever tab is showing.
            tabRadioGroup.check(R.id.home_tab_cart);
            AppState.showCartTab = false;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


}
