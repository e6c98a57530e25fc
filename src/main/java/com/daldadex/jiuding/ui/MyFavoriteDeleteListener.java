package com.daldadex.jiuding.ui;

/**
 * Handles the response to a favourites deletion.
 */
class MyFavoriteDeleteListener implements com.android.volley.Response.Listener<String> {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteDeleteListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onResponse(String response) {
		handleDeleteResult(response);
	}

	/**
	 * Hides loading, then passes the String response to handleDeleteResponse.
	 */
	public void handleDeleteResult(String result) {
		myFavoriteActivity.dismissLoading();
		myFavoriteActivity.handleDeleteResponse(result);
	}

}
