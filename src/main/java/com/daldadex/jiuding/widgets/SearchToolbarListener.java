/*
 * Callbacks for the three buttons of SearchToolbarPopupWindow, one per button.
 */
package com.daldadex.jiuding.widgets;

public interface SearchToolbarListener {
	void onBarcodeClicked();
	void onShoppingClicked();
	void onCameraClicked();
}
