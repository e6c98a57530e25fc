/*
 * Screen actions that BaseActivity implements: send a request with an optional progress dialog,
 * dismiss that dialog, and show a toast.
 */
package com.daldadex.jiuding.ui.base;

import java.util.Map;

import com.daldadex.jiuding.net.MapRequest;

public interface BaseView {
	void sendRequest(MapRequest request, boolean showLoading, Map params);
	void dismissLoading();
	void showToast(String msg);
}
