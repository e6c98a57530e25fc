/*
 * Handles a failed favorites request by hiding loading, showing the network-failure toast and
 * refreshing the favorites list widget. NavigateListErrorListener makes the same refresh call on
 * its own list.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class MyFavoriteNetErrorListener implements com.android.volley.Response.ErrorListener {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteNetErrorListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		myFavoriteActivity.dismissLoading();
		myFavoriteActivity.showToast(myFavoriteActivity.getResources().getString(R.string.netfail));
		// favoriteList.refresh() is called on failure as well, after the netfail toast.
		myFavoriteActivity.favoriteList.refresh();
	}

}
