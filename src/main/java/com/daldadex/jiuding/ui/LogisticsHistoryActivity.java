/*
 * Lists saved parcel lookups from the HistoryMail table and lets the user delete some of them or
 * all of them. It runs as a tab inside LogisticsHomeActivity and uses that parent's delete and
 * back buttons, so it works only under that parent. A boolean edit mode decides what the delete
 * button and list taps do: outside it, delete enters edit mode; inside it, the button confirms
 * removal and taps mark items. The list is reloaded from the database on every resume.
 */
package com.daldadex.jiuding.ui;

import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ExpressHistoryAdapter;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.model.GoodsInfo;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogisticsHistoryActivity extends BaseActivity implements View.OnClickListener{

	private ListView historyList;
	private TextView backButton;
	private TextView deleteButton;
	private boolean editMode;

	private List  historyItems = new ArrayList();
	private JiuDingDbHelper historyDb;
	ExpressHistoryAdapter historyAdapter;
	
	View.OnClickListener deleteConfirmListener = new LogisticsHistoryClearClickListener(this);
	
	/**
	 * Rebinds the delete button and the list's item listener together so the two always match the
	 * mode; leaving edit mode points the button back to this activity's onClick.
	 */
	private void setEditMode(boolean edit) {
		if (edit) {
			deleteButton.setText(getResources().getString(R.string.history_delete_confirm));
			deleteButton.setOnClickListener(deleteConfirmListener);
			historyList.setOnItemClickListener(new LogisticsHistoryCheckItemListener(this));
			
			setAdapterSelectable(true);
			
			editMode = true;
		} else {
			deleteButton.setText(getResources().getString(R.string.history_delete));
			deleteButton.setOnClickListener(this);
			historyList.setOnItemClickListener(new LogisticsHistoryItemClickListener(this));
			
			setAdapterSelectable(false);
			
			editMode = false;
		}
	}
	
	private void setAdapterSelectable(boolean selectable) {
		historyAdapter.setEditMode(selectable);
		historyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * With nothing checked, the whole table is cleared, so confirming without a selection deletes
	 * all history.
	 */
	final void deleteSelectedHistory() {
		SparseBooleanArray checkedStates = historyAdapter.getCheckedStates();
		if (checkedStates.size() == 0) {
			historyItems.clear();
			historyDb.clearTable("HistoryMail");
		}
		else{
			String whereClause = "";
			// Two arguments per checked row: its express type and its number.
			String whereArgs[] = new String[checkedStates.size()*2];
			int removeCount = 0;
			// SparseBooleanArray keys come out in ascending order, and each removal shifts later
			// items down by one, hence key minus removeCount. With positions 1 and 4 checked, the
			// first pass removes index 1, and position 4 is then found at index 3.
			while (checkedStates.size() != 0) {
				int key = checkedStates.keyAt(0);
				// Entries are removed from the checked array as they are used, so the loop ends
				// when it is empty.
				checkedStates.delete(key);
				if (removeCount!=0) {
					whereClause = whereClause+" or ";
				}
				whereClause = whereClause+"(expressType=? and expressno=?)";
				whereArgs[removeCount*2] = ((GoodsInfo)historyItems.get(key-removeCount)).getExpressType();
				whereArgs[removeCount*2+1] = ((GoodsInfo)historyItems.get(key-removeCount)).getExpressNo();
				historyItems.remove(key-removeCount);
				removeCount++;
			}
			// All checked rows go out in one delete, whose clause joins one type-and-number
			// condition per row with "or".
			historyDb.deleteRows("HistoryMail", whereClause, whereArgs);
		}

		setEditMode(false);
		historyAdapter.notifyDataSetChanged();		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_logistics_history;
	}

	@Override
	protected void initViews() {
		historyList = (ListView) findViewById(R.id.list_expresshistory);
		// The buttons belong to the parent tab host, so getParent must return a
		// LogisticsHomeActivity or this cast fails.
		deleteButton = ((LogisticsHomeActivity) getParent()).deleteButton;
		backButton = ((LogisticsHomeActivity) getParent()).contentBackButton;
	}

	@Override
	protected void initData() {
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		historyDb = new JiuDingDbHelper(this);
		historyAdapter = new ExpressHistoryAdapter(this, historyItems);
		historyList.setAdapter(historyAdapter);
		historyAdapter.notifyDataSetChanged();
		
		setEditMode(false);
	}

	@Override
	protected void onReady() {
		// 查询历史包裹，最新的排在前面
		Cursor cursor = historyDb.rawQuery("select * from HistoryMail");
		// Cleared first because this also runs on each resume, which would otherwise add duplicate
		// rows.
		historyItems.clear();
		while (cursor.moveToNext()) {
			GoodsInfo goodsInfo = new GoodsInfo(cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("expressType")),
					cursor.getString(cursor.getColumnIndex("date")),
					cursor.getInt(cursor.getColumnIndex("expressimg")),
					cursor.getString(cursor.getColumnIndex("expressno")));
			historyItems.add(goodsInfo);
		}
		cursor.close();
		// The query has no ORDER BY; the list is shown in the reverse of the order the cursor
		// returned.
		Collections.reverse(historyItems);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back:
			if (editMode) {
				setEditMode(false);
			}
			else{
				finish();			
			}				
			break;
		case R.id.delete_btn:
			setEditMode(true);			
			break;
		}
		
	}
	
	@Override
	protected boolean useStatusBarTint() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (editMode) {
        		setEditMode(false);
        		return true;
        	}
        	// Outside edit mode, the back key is reported as unhandled and super is not called.
        	return false;
        }

        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads so that rows added or removed elsewhere, such as by LogisticsResultActivity,
		// show up when this tab returns.
		onReady();
		historyAdapter.notifyDataSetChanged();
	}

	
	
}
