/*
 * Shows the signed-in buyer's saved delivery addresses and hands the default one back to the
 * screen that opened it. Each onStart posts a query through onReady, and handleListResponse
 * rebuilds the shared receivers list and defaultReceiver from the reply. The adapter wraps that
 * same list, so each change ends with notifyDataSetChanged. An edit toggle switches the adapter
 * between mode 0 and 1, and the back button or key either leaves edit mode or returns
 * defaultReceiver as the result.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.adapter.ReceiverAdapter;
import com.daldadex.jiuding.entity.Receiver;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverActivity2 extends BaseActivity implements View.OnClickListener {

	private ReceiverAdapter adapter;
	private ListView addressList;
	private TextView backButton;
	private TextView editButton;
	private TextView addButton;
	/**
	 * True while the adapter is in mode 1; the back button and back key check it first, so one
	 * press only leaves edit mode instead of closing the screen.
	 */
	private Boolean editMode = false;
	/**
	 * Last entry with status 1 from the most recent list reply, or null if there was none;
	 * returned under "receiver" when the screen closes.
	 */
	private Receiver defaultReceiver;
	
	/**
	 * The adapter is built from this exact instance in initData, so handleListResponse clears and
	 * refills it in place rather than replacing it.
	 */
	List receivers = new ArrayList();
	private MapRequest request;
	private Response.Listener addressListListener = new AddressListListener(this);

	@Override
	public void onNetworkError(VolleyError error) {
		// Refreshing here redraws whatever the list currently holds after the base class handles
		// the error.
		super.onNetworkError(error);
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts as an empty string. onReady replaces it with the "fromActivity" extra or
	 * "CartActivity".
	 */
	private String fromActivity = "";
	protected void handleListResponse(String result) {
		
		try {
			// Both are reset before parsing, so a reload replaces the previous list and a reply
			// with no status 1 entry leaves no default.
			receivers.clear();
			defaultReceiver = null;
			JSONObject obj = new JSONObject(result);
			int success = obj.getInt("success");
			if(success == 1)
			{
				JSONArray receiverList = obj.getJSONArray("receiverList");
				// Any missing key makes getString or getInt throw JSONException, which ends the
				// loop and shows error 301; entries already added stay in the list.
				for(int i =0 ; i < receiverList.length() ;i++)
				{
					String reveiverName = receiverList.getJSONObject(i).getString("receiverName");
					String receiverId = receiverList.getJSONObject(i).getString("receiverId");
					String area = receiverList.getJSONObject(i).getString("area");
					String address = receiverList.getJSONObject(i).getString("address");
					String cellphoneNo = receiverList.getJSONObject(i).getString("cellphoneNo");
					String phoneNo = receiverList.getJSONObject(i).getString("phoneNo");
					int status = receiverList.getJSONObject(i).getInt("status");

					String provinceCode = receiverList.getJSONObject(i).getString("provinceCode");
					String cityCode = receiverList.getJSONObject(i).getString("cityCode");
					String areaCode = receiverList.getJSONObject(i).getString("areaCode");
					
					Receiver info = new Receiver();
					// An empty id string leaves the receiver's id unset instead of passing "" to
					// Long.parseLong.
					if (!receiverId.isEmpty()) {
						info.setReceiverId(Long.parseLong(receiverId));
					}
					
					info.setReceiverName(reveiverName);
					info.setArea(area);
					info.setAddress(address);
					
					info.setPhoneNo(phoneNo);
					info.setCellphoneNo(cellphoneNo);
					info.setStatus(status);
					info.setProvinceCode(provinceCode);
					info.setCityCode(cityCode);
					info.setAreaCode(areaCode);
					
					// status 1 marks the default address
					if(status == 1)
					{
						// If several entries have status 1, later ones overwrite earlier ones, so
						// the last one wins.
						defaultReceiver = info;
					}
					receivers.add(info);
				}

				adapter.notifyDataSetChanged();
			}else{
				adapter.notifyDataSetChanged();
				showToast(ErrorMessages.getErrorMessage(success));
			}
		} catch (JSONException e) {
			adapter.notifyDataSetChanged();
			showToast(ErrorMessages.getErrorMessage(301));
			e.printStackTrace();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.modify_order_address_list2;
	}

	@Override
	protected boolean needsLogin() {
		 return true;
	}
	
	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.cardcontent_back);
		editButton = (TextView) findViewById(R.id.receiver_edit);
		addressList = (ListView) findViewById(R.id.list_user_address);
		addButton = (TextView) findViewById(R.id.tv_add_new_info);
	}

	@Override
	protected void initData() {
		
		adapter = new ReceiverAdapter(this, receivers);
		adapter.setMode(0);
		addressList.setAdapter(adapter);

		// equalsIgnoreCase returns false for a null extra, so item clicks are enabled unless the
		// caller is exactly "PersonalActivity", ignoring case.
		if(!"PersonalActivity".equalsIgnoreCase(getIntent().getStringExtra("fromActivity"))){
			addressList.setOnItemClickListener(new AddressItemClickListener(this));
		}
		
		editButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		
	}

	@Override
	protected void onReady() {
		fromActivity = getIntent().getStringExtra("fromActivity");
		if(fromActivity == null){
			fromActivity = "CartActivity";
		}
		UserInfo uinfo = getUserInfo();
		
		// The "defaultname" account sends no request, so the list keeps its previous contents.
		if(!"defaultname".equals(uinfo.getAccount()))
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("merchantName", AppConfig.signaturePrefix);
			params.put("sign", AppConfig.getRequestSignature());
			params.put("loginUserName", uinfo.getAccount());
			params.put("buyerId", uinfo.getUserId());
			params.put("token", uinfo.getToken());
			
			request = new MapRequest(
					Request.Method.POST,
					"https://shop.example/mobileBuyerReceiver_queryAddress.shtml",
					params, addressListListener, errorListener);
			
			requestQueue.add(request);
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cardcontent_back:
			if(editMode == true){
				editButton.setVisibility(View.VISIBLE);
				adapter.setMode(0);
				adapter.notifyDataSetChanged();
				editMode = false;
			}else{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("receiver", defaultReceiver);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.tv_add_new_info:
			// The check runs before the new entry exists: with 8 entries, 8 <= 8 opens the add
			// screen, and only from 9 on does the toast appear.
			if(receivers.size()<=8){
				openActivity(ReceiverNewActivity2.class);
			}else{
				showToast("建议有8个收件人就够了~");
			}
			
			break;
		case R.id.receiver_edit:
			editButton.setVisibility(View.GONE);
			adapter.setMode(1);
			adapter.notifyDataSetChanged();
			editMode = true;
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// In edit mode the key only restores mode 0 and returns true to consume it; otherwise the
		// result is set before super handles the key.
		if(editMode == true){
			editButton.setVisibility(View.VISIBLE);
			adapter.setMode(0);
			adapter.notifyDataSetChanged();
			editMode = false;
		}else{
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("receiver", defaultReceiver);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onStart()
	{
		// onReady runs on every onStart, so coming back from the add or modify screens re-queries
		// the list.
		onReady();
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
