/*
 * Shows a web page whose address arrives as the "url" intent extra, in a WebView with JavaScript
 * enabled and the default cache mode, with SaomajieguoWebViewClient as its client. If the extra is
 * missing, only a data-failure toast is shown and nothing is loaded.
 */
package com.daldadex.jiuding.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.ui.base.BaseActivity;

public class SaomajieguoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView backButton;
	private String url;
	private WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.saomajieguo;
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webView);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		backButton.setOnClickListener(this);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new SaomajieguoWebViewClient(this));

	}

	@Override
	protected void onReady() {
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		if (url == null) {
			showToast(this.getResources().getString(R.string.datafail));
		} else {
			// After the load starts, a loading message is shown and reload() requests the same
			// address a second time.
			webView.loadUrl(url);
			showLoadingMessage("拼命的加载中...");
			webView.reload();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this activity as its click listener, so the switch handles that
		// one id.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
