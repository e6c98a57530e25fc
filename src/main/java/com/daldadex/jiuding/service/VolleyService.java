/*
 * Background service that posts startup logs to the shop API through a Volley queue. onCreate
 * builds the queue, a main-looper Handler and an UploadTask. The task calls uploadStartupLog,
 * which sends one log and reposts the task, giving a five-minute loop. onStartCommand picks the
 * action from the "op" extra, and onDestroy removes the pending task and stops the queue. Replies
 * go to StartupLogListener, and the startTime it stores changes what later requests contain.
 */
package com.daldadex.jiuding.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.daldadex.jiuding.net.MapRequest;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.support.AppInfo;
import com.daldadex.jiuding.support.DeviceUtil;
import com.daldadex.jiuding.support.Logger;

import java.util.HashMap;
import java.util.Map;

public class VolleyService extends Service {

	private Runnable pollTask;
	private Handler handler;
	private RequestQueue requestQueue;
	private Response.Listener successListener = new StartupLogListener(this);
	private Response.ErrorListener errorListener= new StartupErrorListener(this);

	/**
	 * Sends now, then re-arms the poll task for 1000*60*5 = 300000 ms, so each run schedules the
	 * next.
	 */
	final void uploadStartupLog(){
		sendStartupLog(true);
		scheduleUpload(1000*60*5);	
	}
	
	private void scheduleUpload(int mills){
		handler.postDelayed(pollTask, mills);
	}
	
	private void enqueue(MapRequest request){
		requestQueue.add(request);
	}
	
	/**
	 * A stored userId of 0 means no logged-in buyer, so buyerId is left out. Once a startTime is
	 * known it replaces the version fields; before that, version and versionCode are sent only
	 * when start is true.
	 */
	private void sendStartupLog(Boolean start){
		SharedPreferences sharedpreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		Long userId = sharedpreferences.getLong("userId", 0L);
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantName", AppConfig.signaturePrefix);
		params.put("sign", AppConfig.getRequestSignature());
		params.put("mac", DeviceUtil.getMac(this));
		if (userId!=0)
			params.put("buyerId", userId+"");
		if (AppConfig.startTime != null)
			params.put("startTime", AppConfig.startTime);
		else if (start){
			params.put("version", AppInfo.getVersionName(this));
			params.put("versionCode", AppInfo.getVersionCode(this)+"");
			
		}
		if (AppConfig.partnerId != null)
			params.put("partnerId", AppConfig.partnerId);
		Logger.log("VolleyService", params.toString());
		MapRequest request = new MapRequest(Request.Method.POST, "http://shop-api.example/mobileStartDetail_startupLog.shtml", params, successListener, errorListener);
		enqueue(request);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		requestQueue = Volley.newRequestQueue(this);
		handler = new Handler(getMainLooper());
		pollTask = new UploadTask(this);
		Logger.log("VolleyService", "onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(pollTask);
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service can be restarted with a null intent; in that case no action is taken.
		if (intent==null)
			return super.onStartCommand(intent, flags, startId);
		// op 0 starts the loop after one second, op 1 uploads at once and starts the five-minute
		// loop, and op 2 cancels the loop and sends a single log. Other values, including the -1
		// default, do nothing.
		int flag  =intent.getExtras().getInt("op", -1);
		Logger.log("VolleyService","onStartCommandvolleyservice"+flag+"  "+startId);
		switch (flag) {
			case 0:
				scheduleUpload(1000);
				break;
			case 1:
				uploadStartupLog();
				break;
			case 2:
				handler.removeCallbacks(pollTask);
				sendStartupLog(true);
				break;

		}
		return super.onStartCommand(intent, flags, startId);
	}

}
