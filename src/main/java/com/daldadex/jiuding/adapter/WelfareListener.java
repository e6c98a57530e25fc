/*
 * Callback told which welfare row's buy button was clicked.
 */
package com.daldadex.jiuding.adapter;

public interface WelfareListener {

	public void onBuyClick(int position);
}
