package com.daldadex.jiuding.ui;

/**
 * Handles a favourites response as an error.
 */
class MyFavoriteErrorListener implements com.android.volley.Response.Listener<String> {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteErrorListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onResponse(String response) {
		handleFavoriteError(response);
	}

	/**
	 * Hides loading, then passes the String response to handleDeleteResponse.
	 */
	public void handleFavoriteError(String result) {
		myFavoriteActivity.dismissLoading();
		myFavoriteActivity.handleDeleteResponse(result);
	}

}
