/*
 * Popup with barcode, camera and shopping buttons that passes each click to an optional
 * SearchToolbarListener and then closes itself. The constructor inflates the layout and hands it
 * to PopupBase, which decides when initViews, bindListeners and initData run. bindListeners needs
 * the buttons that initViews looks up, so initViews has to come first.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daldadex.jiuding.R;

public class SearchToolbarPopupWindow extends PopupBase implements View.OnClickListener {
	private LinearLayout barcodeButton;
	private LinearLayout cameraButton;
	private LinearLayout shoppingButton;
	private SearchToolbarListener listener;
	
	public SearchToolbarPopupWindow(Context context, int w, int h) {
		super(LayoutInflater.from(context).inflate(R.layout.app_search_toolbar_button, null), w, h);
	}

	@Override
	public void initViews() {
		barcodeButton = (LinearLayout)findView(R.id.search_barcode_btn);
		cameraButton = (LinearLayout)findView(R.id.search_camera_btn);
		shoppingButton = (LinearLayout)findView(R.id.color_shopping_btn);
	}
	
	/**
	 * May be left null; the buttons then only close the popup.
	 */
	public void setListener(SearchToolbarListener listener) {
		this.listener = listener;
	}
	@Override
	public void bindListeners() {
		barcodeButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		shoppingButton.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.search_barcode_btn:
			if (listener != null)
				listener.onBarcodeClicked();
			break;
		case R.id.search_camera_btn:
			if (listener != null)
				listener.onCameraClicked();
			break;
		case R.id.color_shopping_btn:
			if (listener != null)
				listener.onShoppingClicked();
			break;
		}
		// This runs for every click, whether or not a listener is set.
		dismiss();
	}
}
