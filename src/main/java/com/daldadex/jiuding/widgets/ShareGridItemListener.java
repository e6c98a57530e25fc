/*
 * Grid click listener for SharePopupWindow: the clicked position picks a ShareOption from the same
 * list the adapter shows.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.model.ShareOption;

import java.util.List;

class ShareGridItemListener implements AdapterView.OnItemClickListener{
	final SharePopupWindow popup;
	final List<ShareOption> items;
	
	ShareGridItemListener(SharePopupWindow popup,List<ShareOption> items){
		this.popup = popup;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The popup's current shareContent is read at click time, so it is null if setShareContent
		// was never called; the popup is dismissed after sharing.
		items.get(position).share(popup.shareContent);
		popup.dismiss();
		
	}
	
}
