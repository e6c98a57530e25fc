package com.daldadex.jiuding.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SaomajieguoWebViewClient extends WebViewClient {

    final SaomajieguoActivity activity;

    SaomajieguoWebViewClient(SaomajieguoActivity a) {
        activity = a;
    }

    /**
     * Keeps links inside the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    /**
     * Closes the loading dialog once the page is shown.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoading();
        super.onPageFinished(view, url);
    }
}
