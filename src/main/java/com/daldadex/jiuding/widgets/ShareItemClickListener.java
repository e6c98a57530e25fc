/*
 * Item click listener that uses the clicked position to pick from the ShareMenu's shareItems and
 * shares the menu's shareMsg with it; the menu stays open.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareMenu menu;
	
	ShareItemClickListener(ShareMenu menu){
		this.menu = menu;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		menu.shareItems.get(position).share(menu.shareMsg);
	}

}
