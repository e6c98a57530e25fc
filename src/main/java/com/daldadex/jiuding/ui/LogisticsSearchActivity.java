/*
 * Lets the user enter a tracking number, pick earlier numbers from a dropdown, and open
 * LogisticsResultActivity with the company type, number, name and image. Past numbers live in the
 * private preferences file "wlNo_search_history" under key "history" as one comma-joined string.
 * saveSearchHistory appends to that string on each search click, and loadSearchHistory splits it
 * into the AutoCompleteTextView dropdown during initData. The company list under the input is
 * filled from the ExpressCompanies singleton, and its item click listener receives this activity.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.LogisticsSearchAdapter;
import com.daldadex.jiuding.support.ExpressCompanies;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.List;

/**
 * 手动物流查询
 */
public class LogisticsSearchActivity extends BaseActivity implements View.OnClickListener {

	ImageView companyImage;
	TextView companyNameView;
	TextView wlTypeView;
	/**
	 * Both values are sent to the result screen as extras; when the company type label is empty,
	 * onClick sets them to the default company before sending.
	 */
	String expressName;
	int expressImageRes;
	// 搜索历史
	private AutoCompleteTextView expressInput;
	private TextView searchButton;
	private ListView companyList;

	private LogisticsSearchAdapter companyAdapter;
	/**
	 * Raw list that is the same instance handed to LogisticsSearchAdapter.
	 */
	List companies;

	private ArrayAdapter searchHistoryAdapter;// 搜索历史提示适配器

	@Override
	protected int getLayoutId() {
		return R.layout.activity_logistics_search;
	}

	@Override
	protected void initViews() {
		companyImage = (ImageView) findViewById(R.id.img_excompany);
		companyNameView = (TextView) findViewById(R.id.excompany_name);
		wlTypeView = (TextView) findViewById(R.id.tx_wltype);
		expressInput = (AutoCompleteTextView) findViewById(R.id.express_input);
		searchButton = (TextView) findViewById(R.id.btn_search);
		companyList = (ListView) findViewById(R.id.list_excompany);

	}

	@Override
	protected void initData() {
		searchButton.setOnClickListener(this);
		companies = ExpressCompanies.getInstance().getCompanies();
		companyAdapter = new LogisticsSearchAdapter(this, companies);
		companyList.setAdapter(companyAdapter);
		companyList.setOnItemClickListener(new LogisticsSearchItemClickListener(this));
		loadSearchHistory();
	}

	/**
	 * 从SharedPreferences中读取物流单号的搜索记录
	 */
	private void loadSearchHistory() {
		// 步骤1：从SharedPreferences中获取存储的搜索记录
		SharedPreferences mSharedPreferences = getSharedPreferences("wlNo_search_history", MODE_PRIVATE);
		// When nothing has been saved yet, this placeholder text becomes the single dropdown
		// entry.
		String history = mSharedPreferences.getString("history", "暂时没有搜索记录");
		// 步骤2：获取搜索记录数组
		String[] huihao = history.split(",");
		// 将搜索记录填充到自动补全的AutoCompleteTextView控件适配器中
		searchHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, huihao);
		// String.split drops trailing empty strings, so a stored "A,B," yields two entries. The
		// adapter built above is replaced only when there are more than 50 entries, keeping the
		// first 50, which are the oldest because new numbers are appended; 60 entries keep indexes
		// 0 to 49.
		if (huihao.length > 50) {
			String[] newHuihao = new String[50];
			System.arraycopy(huihao, 0, newHuihao, 0, 50);
			searchHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, newHuihao);
		}
		expressInput.setAdapter(searchHistoryAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Runs first, with the untrimmed text, on every click of the search button.
			saveSearchHistory();
			String wlType = wlTypeView.getText().toString().trim();
			String wlNo = expressInput.getText().toString().trim();
			// Blank or whitespace-only input only shows a toast, and no activity starts.
			if (wlNo.trim().equals("") ||wlNo.isEmpty()) {
				showToast("请选择物流公司并且输入物流单号查询");
			} else {
				// An empty company type label falls back to the shunfeng type with its name and
				// logo, so a search without a chosen company still sends a type, a name and an
				// image.
				if (wlType.equals("")) {
					wlType = "shunfeng";
					expressName = "顺丰快递";
					expressImageRes = R.drawable.exp_shunfeng;
				}
				// 跳转到LogisticsResultActivity
				Intent intent = new Intent(this, LogisticsResultActivity.class);
				intent.putExtra("wlType", wlType);
				intent.putExtra("wlNo", wlNo);
				intent.putExtra("expressName", expressName);
				intent.putExtra("expressimg", expressImageRes);
				// Marks the sending screen under the key fromActivity.
				intent.putExtra("fromActivity","LogisticsSearchActivity");
				startActivity(intent);
			}
			break;

		default:
			break;

		}

	}

	/**
	 * 保存搜索历史记录
	 */
	private void saveSearchHistory() {
		// Not trimmed, unlike the number sent in onClick, so surrounding spaces are stored with
		// it.
		String wlNo = expressInput.getText().toString();
		// 步骤1：创建一个SharedPreferences对象
		SharedPreferences sharedPreferences = getSharedPreferences("wlNo_search_history", MODE_PRIVATE);
		// 步骤2：实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 步骤3：读取已有的历史记录并追加本次输入
		String huihao = sharedPreferences.getString("history", "");
		StringBuilder sb = new StringBuilder(huihao);
		// Each entry ends with a comma; for example, stored "111," plus input "222" builds
		// "111,222,".
		sb.append(wlNo + ",");
		// 步骤4：记录中还没有本次输入时才保存
		if (!huihao.contains(wlNo + ",")) {
			// The string is written only when the input followed by a comma is not already in it,
			// so searching "111" again leaves the history unchanged; apply writes asynchronously.
			editor.putString("history", sb.toString());
			// 步骤5：提交
			editor.apply();
		}
	}

	@Override
	protected boolean useStatusBarTint() {
		return false;
	}

}
