/*
 * Shows three local history lists (scans, searches and mail) inside HomeActivity, with the radio
 * group choosing which one fills the single ListView. Each load method clears its list, refills it
 * from a JiuDingDbHelper table, reverses it so the last rows returned come first, and attaches its
 * adapter. Per-tab actions go through dispatchAction, which calls the HistoryActionCallback method
 * that matches the checked radio id. Delete mode borrows the parent's top menu and back views:
 * setDeleteMode relabels and rewires them, sets every adapter's edit mode and swaps the item click
 * listener, and deleteMode carries the state into onResume.
 */
package com.daldadex.jiuding.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.model.GoodsInfo;
import com.daldadex.jiuding.model.KeyValue;
import com.daldadex.jiuding.model.NameValue;
import com.daldadex.jiuding.ui.base.BaseActivity;
import com.daldadex.jiuding.widgets.SearchToolbarListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("InlinedApi") 
public class HistoryActivity extends BaseActivity implements View.OnClickListener,
SearchToolbarListener {

	public static final String TAG = HistoryActivity.class.getSimpleName();
	
	
	TextView emptyText;
	ListView historyList;
	boolean deleteMode;
	private RadioGroup radioGroup;
	List scanItems;
	com.daldadex.jiuding.adapter.ScanHistoryAdapter scanAdapter;
	List searchItems;
	com.daldadex.jiuding.adapter.SearchHistoryAdapter searchAdapter;
	JiuDingDbHelper dbHelper;
	List mailItems;
	com.daldadex.jiuding.adapter.ExpressHistoryAdapter mailAdapter;
	private TextView deleteButton;
	private TextView deleteTip;
	/**
	 * Taken from getParent in initViews; the cast and the field reads there need HomeActivity as
	 * the parent.
	 */
	private HomeActivity homeActivity;
	
	
	
	/**
	 * Set on the parent's top menu while in delete mode, in place of this activity's own onClick.
	 */
	View.OnClickListener deleteClickListener = new HistoryMenuClickListener(this);
	
	final void loadScanHistory() {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from HistoryScan", null);
		scanItems.clear();
		while (cursor.moveToNext()) {
			scanItems
					.add(new KeyValue(cursor.getString(cursor.getColumnIndex("title")), cursor
							.getString(cursor.getColumnIndex("date"))));
		}
		cursor.close();
		Collections.reverse(scanItems);
		// The adapter takes the current deleteMode, so a reload keeps the edit state.
		scanAdapter.setEditMode(deleteMode);
		historyList.setAdapter(scanAdapter);
	}

	final void loadSearchHistory() {
		Cursor cursor = dbHelper.rawQuery("select * from HistorySearch");
		searchItems.clear();
		while (cursor.moveToNext()) {
			searchItems
					.add(new NameValue(cursor.getString(cursor.getColumnIndex("title")), cursor
							.getString(cursor.getColumnIndex("date"))));
		}
		cursor.close();
		Collections.reverse(searchItems);
		searchAdapter.setEditMode(deleteMode);
		historyList.setAdapter(searchAdapter);
	}

	final void loadMailHistory() {
		Cursor cursor = dbHelper.rawQuery("select * from HistoryMail");
		mailItems.clear();
		while (cursor.moveToNext()) {
			mailItems.add(new GoodsInfo(cursor.getString(cursor
					.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("expressType")), cursor.getString(cursor
					.getColumnIndex("date")), cursor.getInt(cursor
					.getColumnIndex("expressimg")), cursor.getString(cursor.getColumnIndex("expressno"))));
		}
		cursor.close();
		Collections.reverse(mailItems);
		mailAdapter.setEditMode(deleteMode);
		historyList.setAdapter(mailAdapter);
	}

	@Override
	public void onBarcodeClicked() {
	}

	@Override
	public void onCameraClicked() {
	}

	@Override
	public void onShoppingClicked() {

	}

	/**
	 * Deletes from the checked tab first, then leaves delete mode, which also notifies that tab's
	 * adapter.
	 */
	final void deleteSelected() {
		int checkedId = radioGroup.getCheckedRadioButtonId();
		dispatchAction(checkedId, new HistoryDeleteCallback(this));
		setDeleteMode(checkedId, false);
	}
	
	/**
	 * An id with no case, including -1 when no button is checked, does nothing.
	 */
	void dispatchAction(int checkedId, HistoryActionCallback callback){
		switch (checkedId) {
		case R.id.history_scan:
			callback.onScanMode();
			break;
		case R.id.history_search:
			callback.onSearchMode();
			break;
		case R.id.history_mail:
			callback.onMailMode();
			break;
		default:
			break;
		}
	}

	/**
	 * deleteMode is written last, after the views and adapters have been switched.
	 */
	private void setDeleteMode(int checkedId, boolean isDelete) {
		if (isDelete) {
			deleteButton.setText(getResources().getString(R.string.history_delete_confirm));
			deleteButton.setOnClickListener(deleteClickListener);
			deleteTip.setVisibility(View.VISIBLE);
			historyList.setOnItemClickListener(new HistoryItemClickListener(this));
			applyDeleteMode(checkedId, true);
			deleteMode = true;
		} else {
			deleteButton.setText(getResources().getString(R.string.history_delete));
			deleteButton.setOnClickListener(this);
			deleteTip.setVisibility(View.GONE);
			historyList.setOnItemClickListener(new HistoryItemOpenListener(this));
			applyDeleteMode(checkedId, false);
			deleteMode = false;
		}
	}

	void dispatchToCurrent(HistoryActionCallback callback){
		// 根据最新选中的单选按钮进行加载
		int checkedId = radioGroup.getCheckedRadioButtonId();
		dispatchAction(checkedId, callback);
	}

	/**
	 * All three adapters change together, so switching tabs while in delete mode keeps the mode;
	 * only the checked tab is notified.
	 */
	private void applyDeleteMode(int checkedId, boolean isDelete) {
		mailAdapter.setEditMode(isDelete);
		scanAdapter.setEditMode(isDelete);
		searchAdapter.setEditMode(isDelete);
		dispatchAction(checkedId, new HistoryNotifyCallback(this));
	}

	/**
	 * Returns null for an id with no entry, such as when no button is checked.
	 */
	final String currentTypeName() {
		int checkedId = radioGroup.getCheckedRadioButtonId();
		SparseArray names = new SparseArray();
		names.put(R.id.history_scan, "扫描");
		names.put(R.id.history_search, "搜索");
		names.put(R.id.history_mail, "快递");
		return (String)names.get(checkedId);
	}

	/**
	 * Shows the tip naming the current type only when the visible list has rows.
	 */
	final void confirmDelete() {
		if (historyList.getAdapter().getCount() != 0)
			showToast(getResources().getString(R.string.history_delete_tip, currentTypeName()));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_history;
	}

	@Override
	protected void initViews() {
		homeActivity = (HomeActivity)getParent();
		emptyText = (TextView) findViewById(R.id.history_listempty);
		historyList = (ListView) findViewById(R.id.history_list);
		radioGroup = (RadioGroup) findViewById(R.id.history_radioGroup);
		deleteButton = homeActivity.historyTopMenu;
		deleteTip = homeActivity.backButton;
	}

	@Override
	protected void initData() {
		radioGroup.setOnCheckedChangeListener(new HistoryRadioGroupListener(this));
	}

	@Override
	protected void onReady() {
		historyList.setEmptyView(emptyText);
		emptyText.setText(getResources().getString(R.string.history_listempty_scan));
		dbHelper = new JiuDingDbHelper(this);
		scanItems = new ArrayList();
		scanAdapter = new com.daldadex.jiuding.adapter.ScanHistoryAdapter(this,
				scanItems);
		searchItems = new ArrayList();
		searchAdapter = new com.daldadex.jiuding.adapter.SearchHistoryAdapter(this,
				searchItems);
		mailItems = new ArrayList();
		mailAdapter = new com.daldadex.jiuding.adapter.ExpressHistoryAdapter(this,
				mailItems);
		// Runs after all three adapters exist, since applyDeleteMode uses each of them.
		setDeleteMode(radioGroup.getCheckedRadioButtonId(), false);
		deleteTip.setOnClickListener(this);
		// Loads scans first, matching the empty text set above.
		loadScanHistory();
	}
	
	@Override
	protected boolean useStatusBarTint() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onClick(View v) {
		int checkedId = radioGroup.getCheckedRadioButtonId();
		switch(v.getId()){
		// R.id.back is the parent's back view, wired as deleteTip in onReady.
		case R.id.back:
			setDeleteMode(checkedId, false);
			break;
		case R.id.history_top_menu:
			setDeleteMode(checkedId, true);
			confirmDelete();
			break;
		}
	}

	/**
	 * Consumes a key only to leave delete mode; otherwise returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if(deleteMode){
			setDeleteMode(radioGroup.getCheckedRadioButtonId(), false);
			flag = true;
		}
		return flag;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Re-applies the stored mode and reloads the checked tab through HistoryTabCallback before
		// super.onResume.
		setDeleteMode(radioGroup.getCheckedRadioButtonId(), deleteMode);
		dispatchToCurrent(new HistoryTabCallback(this));
		super.onResume();
	}
	
}
