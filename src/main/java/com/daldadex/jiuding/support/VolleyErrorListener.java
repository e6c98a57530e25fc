package com.daldadex.jiuding.support;

import com.android.volley.ad;
import com.android.volley.x;

class VolleyErrorListener implements x {
	final UpdateManager owner;

	VolleyErrorListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void a(ad error) {
	}

}
