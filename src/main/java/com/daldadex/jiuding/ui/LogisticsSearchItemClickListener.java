/*
 * Records the tapped courier company as the search selection. Its name and logo resource are
 * stored on the activity and shown in the company views, and its code fills the type field.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.entity.ProductSummary;

class LogisticsSearchItemClickListener implements AdapterView.OnItemClickListener {

	final LogisticsSearchActivity logisticsSearchActivity;

	LogisticsSearchItemClickListener(LogisticsSearchActivity logisticsSearchActivity) {
		this.logisticsSearchActivity = logisticsSearchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		// Each line reads companies.get(position) again, so all five values come from the same
		// company only while the list stays unchanged between these lines.
		logisticsSearchActivity.expressName = ((ProductSummary) logisticsSearchActivity.companies.get(position)).getName();
		logisticsSearchActivity.expressImageRes = ((ProductSummary) logisticsSearchActivity.companies.get(position)).getLogoRes();
		logisticsSearchActivity.companyImage.setBackgroundResource(((ProductSummary) logisticsSearchActivity.companies.get(position)).getLogoRes());
		logisticsSearchActivity.companyNameView.setText(((ProductSummary) logisticsSearchActivity.companies.get(position)).getName());
		logisticsSearchActivity.wlTypeView.setText(((ProductSummary) logisticsSearchActivity.companies.get(position)).getCode());
	}
}
