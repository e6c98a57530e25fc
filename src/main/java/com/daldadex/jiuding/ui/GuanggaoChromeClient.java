/*
 * WebView chrome client that copies each page title reported by the web view into the activity's
 * title text before the default handling runs.
 */
package com.daldadex.jiuding.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GuanggaoChromeClient extends WebChromeClient {

    final GuanggaoActivity activity;

    GuanggaoChromeClient(GuanggaoActivity a) {
        activity = a;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleText.setText(title);
        super.onReceivedTitle(view, title);
    }
}
