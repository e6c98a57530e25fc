/*
 * Click handler for one popup item. It reports its position to the owner's listener, if one is
 * set, then closes the popup; position -1 does nothing.
 */
package com.daldadex.jiuding.widgets;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {
	final int position;
	final SelectPopupWindow owner;
	PopupItemClickListener(SelectPopupWindow host, int pos) {
		owner = host;
		position = pos;
	}
	@Override
	public void onClick(View v) {
		if (position != -1) {
			if (owner.itemListener != null) {
				owner.itemListener.onItemSelected(position);
			}
			owner.dismiss();
		}
	}

}
