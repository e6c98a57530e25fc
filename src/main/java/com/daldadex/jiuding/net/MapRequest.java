package com.daldadex.jiuding.net;

import com.android.volley.f;
import com.android.volley.toolbox.ab;
import com.android.volley.x;
import com.android.volley.y;

import java.util.Map;

public class MapRequest extends ab{

	Map params;
	private int timeoutMs = 5000;//超时
	
	//不发送参数
	public MapRequest(int method, String url, y listener,
			x errorListener) {
		super(method, url, listener, errorListener);
		a(new f(
				t(), 
				1,
				1f));
		a((Object)this);
	}
    
	//发送参数
	public MapRequest(int method, String url,Map params, y listener,
			x errorListener) {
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
	protected Map n() {
		
		return params;
	}

}
