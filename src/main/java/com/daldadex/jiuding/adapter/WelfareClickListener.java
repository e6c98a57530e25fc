/*
 * Forwards a buy button click to the adapter's WelfareListener with the row position captured when
 * the row was bound.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

class WelfareClickListener implements View.OnClickListener {
	
	final WelfareAdapter adapter;
	final int position;
	
	WelfareClickListener(WelfareAdapter a, int position) {
		adapter = a;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {		
		adapter.listener.onBuyClick(position);
	}
}
