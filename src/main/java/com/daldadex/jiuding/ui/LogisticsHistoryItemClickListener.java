/*
 * Opens the tracking result screen for a tapped history entry, passing its express type and number
 * as the wlType and wlNo extras.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.model.GoodsInfo;

class LogisticsHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final LogisticsHistoryActivity logisticsHistoryActivity;

	LogisticsHistoryItemClickListener(LogisticsHistoryActivity logisticsHistoryActivity) {
		this.logisticsHistoryActivity = logisticsHistoryActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		// Unlike the favorites and bill lists, the item is taken from the adapter at the raw
		// position, with no minus-one offset.
		GoodsInfo item = (GoodsInfo) logisticsHistoryActivity.historyAdapter.getItem(position);

		Intent intent = new Intent(logisticsHistoryActivity, LogisticsResultActivity.class);
		intent.putExtra("wlType", item.getExpressType());
		intent.putExtra("wlNo", item.getExpressNo());

		logisticsHistoryActivity.startActivity(intent);
	}

}
