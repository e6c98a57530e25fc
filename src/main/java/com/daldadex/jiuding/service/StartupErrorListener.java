/*
 * Volley error callback for the startup-log upload; it keeps the owning service and ignores every
 * failure.
 */
package com.daldadex.jiuding.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StartupErrorListener implements Response.ErrorListener{
	final VolleyService service;
	StartupErrorListener(VolleyService service) {
		this.service = service;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		
	}
}
