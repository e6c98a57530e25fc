/*
 * Opens the phone dialer with the tapped courier company's number, or shows a toast when that
 * company has no number.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.ProductSummary;

class LogisticsCallItemClickListener implements AdapterView.OnItemClickListener {

	final LogisticsCallActivity logisticsCallActivity;

	LogisticsCallItemClickListener(LogisticsCallActivity logisticsCallActivity) {
		this.logisticsCallActivity = logisticsCallActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		String phoneNo = ((ProductSummary) logisticsCallActivity.companies.get(position)).getPhone();
		// Only a non-empty number reaches the dialer. ACTION_DIAL only pre-fills the number, and
		// the user still places the call.
		if (!phoneNo.isEmpty()) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
				logisticsCallActivity.startActivity(intent);
			} catch (Exception ex) {
				logisticsCallActivity.showToast("电话卡异常");
				ex.printStackTrace();
			}
		} else {
			logisticsCallActivity.showToast("此快递尚未提供联系电话");
		}
	}

}
