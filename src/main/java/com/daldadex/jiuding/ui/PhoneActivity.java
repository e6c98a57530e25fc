/*
 * Shows the device's phone contacts in a list and lets the user filter them. On creation the
 * activity tints the status bar and reads every phone row from the contacts provider into
 * allContacts. Only numbers that begin with '1' are kept, stripped to digits, and the list is
 * bound to them. An empty result shows a toast and closes the screen. Pressing the search view
 * builds a filtered list by substring match and swaps the adapter, and the static showAllContacts
 * flag records which list is shown.
 */
package com.daldadex.jiuding.ui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.PhoneListAdapter;
import com.daldadex.jiuding.model.ContactItem;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.support.StatusBarHelper;
import com.daldadex.jiuding.widgets.AutoClearEditText;

import java.util.ArrayList;
import java.util.List;

public class PhoneActivity extends FragmentActivity implements View.OnClickListener {
    private Context context = null;//上下文
    ListView contactListView;//联系人列表
    private AutoClearEditText searchEditText;//搜索输入控件
    private TextView searchExitView, searchPhoneView;//控件的view
    /**
     * Raw lists of ContactItem; allContacts must exist before loadContacts runs, and
     * filteredContacts is replaced by each search.
     */
    List allContacts, filteredContacts;
    /**
     * Static, so the value is shared by all instances: true while the list is bound to
     * allContacts, false after a search.
     */
    static boolean showAllContacts = true;
    /**
     * Column order fixes the cursor indices used in loadContacts: 0 is the name and 1 is the
     * number.
     */
    private static final String[] contactProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    /**
     * Called only when the SDK is 19 or higher; it sets the translucent window flag and then
     * colors the status bar with R.color.title.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTranslucentStatus(boolean on) {
        if (on) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper tintManager = new StatusBarHelper(this);
            tintManager.setTranslucent(true);
            tintManager.setTintResource(R.color.title);
            tintManager.setLightStatusBar(false, this);
        }
    }

    private void loadContacts() {
        //取得content解析者
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, null, null, null);
        // A null cursor leaves allContacts empty, which initViews treats as having no contacts.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            /**
             * Phone.CONTENT_URI         访问手机联系人url
            Phone.DISPLAY_NAME          联系人姓名
            Phone.NUMBER                联系人号码
            Phone.PHOTO_ID              联系人头像
             */
            String phone = cursor.getString(1);// 获取联系人的电话号码
            if (!TextUtils.isEmpty(phone)) {//判定不为空
                // The test looks at the raw first character before digits are extracted, so "+86
                // 138..." is skipped while "138-0013-8000" is kept and becomes "13800138000".
                if ('1' == phone.charAt(0)) {//判定为手机号(以1开头)
                    phone = extractDigits(phone);
                    String contact = cursor.getString(0);//获取联系人的名字
                    allContacts.add(new ContactItem(contact, phone));
                }
            }
        }
        cursor.close();
    }

    //搜索联系人
    final void searchContacts() {
        String name = searchEditText.getText().toString().trim();
        if (name.isEmpty()) {
            CommonUtils.showToast(PhoneActivity.this, "请输入联系人名字");
            return;
        }
        if (allContacts == null) return;
        filteredContacts = new ArrayList();
        for (int i = 0, len = allContacts.size(); i < len; i++) {
            // Case-sensitive substring match on either the name or the number; with input "138",
            // every contact whose number contains 138 is kept.
            if (((ContactItem) allContacts.get(i)).getName().indexOf(name) != -1 || ((ContactItem) allContacts.get(i)).getPhone().indexOf(name) != -1) {
                filteredContacts.add(new ContactItem(((ContactItem) allContacts.get(i)).getName(), ((ContactItem) allContacts.get(i)).getPhone()));
            }
        }

        // A new adapter is bound on each search, so the list shows only the matches until the
        // activity is rebuilt.
        PhoneListAdapter adapter = new PhoneListAdapter(PhoneActivity.this, filteredContacts);
        contactListView.setAdapter(adapter);
        showAllContacts = false;
        adapter.notifyDataSetChanged();
    }

    void closeActivity() {
        finish();//返回
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 取出字符串中的全部数字
     *
     * @param content 原始字符串
     * @return 只含数字的字符串
     */
    public String extractDigits(String content) {

        StringBuilder stringBuilder = new StringBuilder();

        //取字符串中的数字，去除连字符等符号，尤其是其中的空格
        String[] strs = content.split(""); //截取每个字符


        //判断每个字符串是否是数字
        for (String str : strs) {
            if (str.matches("[0-9]")) {
                stringBuilder.append(str);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 初始化控件以及联系人列表信息
     */
    public void initViews() {
        // Created before loadContacts, which adds to it.
        allContacts = new ArrayList();
        //加载联系人信息
        loadContacts();
        contactListView = (ListView) findViewById(R.id.ListView);//联系人listview
        searchExitView = (TextView) findViewById(R.id.search_exit);//返回
        searchPhoneView = (TextView) findViewById(R.id.search_phone);//搜索
        searchEditText = (AutoClearEditText) findViewById(R.id.search_phone_edit);//搜索输入

        //根据输入值的改变来过滤搜索
        searchEditText.addTextChangedListener(new SearchTextWatcher(PhoneActivity.this));
        searchExitView.setOnClickListener(this);
        searchPhoneView.setOnClickListener(this);
        /**
         * 为联系人列表适配数据源
         */
        if (allContacts.size() > 0) {
            PhoneListAdapter adapter = new PhoneListAdapter(PhoneActivity.this, allContacts);
            contactListView.setAdapter(adapter);
            showAllContacts = true;//表示添加的为全部联系人信息
        } else {
            //提示联系人为空
            CommonUtils.showToast(context, "本机没有存联系人");
            // This runs from onCreate, so the screen closes right after the toast without the user
            // seeing an empty list.
            closeActivity();
        }
        contactListView.setOnItemClickListener(new ContactItemClickListener(PhoneActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_exit:
                closeActivity();
                break;
            case R.id.search_phone:
                searchContacts();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            applyTranslucentStatus(true);
        }
        setContentView(R.layout.activity_phone);
        // Must be set before initViews, because loadContacts calls context.getContentResolver().
        context = PhoneActivity.this;//初始化上下文
        initViews();//初始化控件以及加载联系人
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 按返回键
            closeActivity();
        }
        // The key event still reaches super after closeActivity, so the default back handling also
        // runs.
        return super.onKeyDown(keyCode, event);
    }


}
