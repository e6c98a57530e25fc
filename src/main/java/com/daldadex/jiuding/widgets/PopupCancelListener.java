/*
 * Closes the SelectPopupWindow on a click; it is bound to the popup's whole content view.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	final SelectPopupWindow owner;
	PopupCancelListener(SelectPopupWindow host) {
		owner = host;
	}
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
