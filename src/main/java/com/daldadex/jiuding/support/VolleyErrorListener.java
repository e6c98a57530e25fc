/*
 * Volley error listener bound to an UpdateManager; its onErrorResponse does nothing, so a failed
 * request produces no visible reaction.
 */
package com.daldadex.jiuding.support;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class VolleyErrorListener implements ErrorListener {
	final UpdateManager owner;

	VolleyErrorListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
