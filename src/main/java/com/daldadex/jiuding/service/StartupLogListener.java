/*
 * Handles the startup-log upload's reply: the raw text is logged and parsed as JSON, and on
 * success flag 1 the server's startTime is stored in AppConfig. Later uploads from the service
 * then send that startTime instead of the version fields.
 */
package com.daldadex.jiuding.service;

import com.android.volley.Response;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.support.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class StartupLogListener implements Response.Listener{
	final VolleyService service;
	
	StartupLogListener(VolleyService service) {
		this.service = service;
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((String)response);
	}
	
	public void parseResponse(String response){
		Logger.log("VolleyService", response);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			if (jsonObject.getInt("success") == 1){
				// Only the first successful reply sets it; startTime values in later replies are
				// ignored.
				if (AppConfig.startTime==null)
					AppConfig.startTime = jsonObject.getString("startTime");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
