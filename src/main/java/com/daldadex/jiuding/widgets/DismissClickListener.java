/*
 * Click listener that dismisses the SharePopupWindow it was built with on every click it receives.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	
	final SharePopupWindow popup;
	
	DismissClickListener(SharePopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
