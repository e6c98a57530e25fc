/*
 * Looks up the tracking history of one parcel and shows it as a list. The express type and number
 * come from the launching intent and are posted together with the common parameters.
 * handleTrackingResponse parses the JSON array reply into DateTimeHolder rows. When the intent's
 * fromActivity names LogisticsSearchActivity, a non-empty reply also records the parcel in the
 * HistoryMail table. The request is sent from onStart, so it is repeated each time the screen
 * becomes visible again.
 */
package com.daldadex.jiuding.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.LogisticsResultAdapter;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.entity.DateTimeHolder;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class LogisticsResultActivity extends BaseActivity implements View.OnClickListener{

	private String wlType;
	private String wlNo;
	private String fromActivity;
	private String expressName;
	private int expressImg;

	private TextView backButton;
	private ListView resultList;
	
	private List results = new ArrayList();
	private MapRequest orderRequest;
	private LogisticsResultAdapter resultAdapter;
	private Response.Listener successListener = new LogisticsResultSuccessListener(this);
	private Response.ErrorListener errorListener = new LogisticsResultErrorListener(this);
	
	/**
	 * The list is rebuilt on each reply, and the array is read from its last element to its first,
	 * so rows appear in the reverse of the server's order. With three entries, index 2 becomes the
	 * first row and index 0 the last.
	 */
	void handleTrackingResponse(String response) {
		Logger.logDebug(className, response);
		try {
			JSONArray orderJsonArr = new JSONArray(response);
			// Cleared before parsing so that a repeated request does not add duplicate rows.
			results.clear();
			if (orderJsonArr.length()>0) {
				for (int i = orderJsonArr.length()-1; i >=0 ; i--) {
					String expressTime = orderJsonArr.getJSONObject(i).getString("time");
					String expressContent = orderJsonArr.getJSONObject(i).getString("content");
					DateTimeHolder holder = new DateTimeHolder();
					holder.parseDateTime(expressTime);
					holder.setDateTimeText(expressContent);
					results.add(holder);
				}
				resultAdapter.notifyDataSetChanged();
				
				// History is saved only when at least one entry was parsed and the lookup came
				// from the search screen.
				if ("LogisticsSearchActivity".equalsIgnoreCase(fromActivity)) {
					saveToHistory();										
				}
			}
			else{
				showToast("暂无物流信息");
			}

		} catch (JSONException e) {
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes any row with the same type and number before inserting, so each parcel is stored
	 * once and its date is reset to today.
	 */
	private void saveToHistory() {
		//保存到历史包裹表中
		final JiuDingDbHelper helper = new JiuDingDbHelper(this);
		//先删除掉相同的物流记录，然后重新添加
		helper.deleteRows("HistoryMail", " expressType=? and expressno=? ", new String[] { wlType, wlNo });
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", expressName);
		contentValues.put("expressType", wlType);
		contentValues.put("expressno", wlNo);
		contentValues.put("expressimg", expressImg);
		contentValues.put("date", DateUtil.getToday());
		helper.insertRow("HistoryMail", contentValues);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.logistics_result;
	}

	@Override
	protected void initViews() {
		backButton = (TextView)findViewById(R.id.content_back);
		resultList = (ListView) findViewById(R.id.list_logistics_result);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		
		resultAdapter = new LogisticsResultAdapter(this, results);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new LogisticsResultItemClickListener(this));
	}

	@Override
	protected void onReady() {
		Intent intent = getIntent();
		
		wlType = intent.getStringExtra("wlType");
		wlNo = intent.getStringExtra("wlNo");
		expressName = intent.getStringExtra("expressName");
		// The image id is read under the lowercase key "expressimg" and defaults to 0 when the
		// intent does not carry it.
		expressImg = intent.getIntExtra("expressimg", 0);
		fromActivity = intent.getStringExtra("fromActivity");
		
		// Only wlType and wlNo are added to the common parameters.
		Map<String, String> params = this.getCommonParams();

		params.put("wlType", wlType);
		params.put("wlNo", wlNo);
		Logger.log(className, params.toString());
		orderRequest = new MapRequest(Request.Method.POST,
				"http://shop.example/orderManager_wuliudiy.shtml", 
				params, successListener,
				errorListener);
		sendRequest(orderRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back:
			finish();			
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this screen directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onStart() {
		// onReady runs before super.onStart, so each start reads the intent again and sends a new
		// request.
		onReady();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	

}
