/*
 * Click listener that dismisses the ShareMenu it was built with on every click.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;

class ShareMenuClickListener implements View.OnClickListener{
	
	final ShareMenu menu;
	
	ShareMenuClickListener(ShareMenu menu){
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.dismiss();
	}

}
