/*
 * Volley string request that sends the Map given to it as form parameters through getParams, or
 * none when built without one. Each request gets a retry policy of one retry with backoff
 * multiplier 1, starting from getTimeoutMs. It is tagged with itself so it can be passed to
 * RequestQueue.cancelAll.
 */
package com.daldadex.jiuding.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

public class MapRequest extends StringRequest{

	Map params;
	private int timeoutMs = 5000;//超时
	
	//不发送参数
	public MapRequest(int method, String url, Listener listener,
			ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(
				getTimeoutMs(), 
				1,
				1f));
		setTag(this);
	}
    
	//发送参数
	public MapRequest(int method, String url,Map params, Listener listener,
			ErrorListener errorListener) {
		this(method,url,listener,errorListener);
		setParams(params);
	}

	/**
	 * 设置参数
	 */
	public void setParams(Map value) {
		
		this.params = value;
	}
	
	@Override
	protected Map getParams() {
		
		return params;
	}

}
