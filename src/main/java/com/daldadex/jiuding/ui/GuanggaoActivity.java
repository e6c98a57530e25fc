/*
 * Shows a web page in a WebView with JavaScript and a wide viewport enabled and a
 * GuanggaoChromeClient attached, plus a back view that closes the screen.
 */
package com.daldadex.jiuding.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.ui.base.BaseActivity;

public class GuanggaoActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	TextView titleText;
	private TextView backButton;
	@Override
	protected int getLayoutId() {
		return R.layout.guanggao;
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void initViews() {
		backButton = (TextView)findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.webView2);
		titleText = (TextView)findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setWebChromeClient(new GuanggaoChromeClient(this));
	}

	@Override
	protected void onReady() {
		// Bundle.getString with a default loads the fixed shop page when the "currentTask" extra
		// is absent or null.
		webView.loadUrl(getIntent().getExtras().getString("currentTask", "http://shop-server.example/seashop/jsp/seller_partner/ad/seller_partner.jsp"));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
