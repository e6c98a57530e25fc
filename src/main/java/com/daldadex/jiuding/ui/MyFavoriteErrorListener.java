package com.daldadex.jiuding.ui;

/**
 * Handles a favourites response as an error.
 */
class MyFavoriteErrorListener implements com.android.volley.y {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteErrorListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void a(Object response) {
		handleFavoriteError((String) response);
	}

	/**
	 * Hides loading, then passes the String response to handleFavoriteError.
	 */
	public void handleFavoriteError(String result) {
		myFavoriteActivity.dismissLoading();
		myFavoriteActivity.handleFavoriteError(result);
	}

}
