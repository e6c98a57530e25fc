/*
 * Passes the picked end date and time to applyDateTime with isStart false, which checks it against
 * the start.
 */
package com.daldadex.jiuding.widgets;

import com.daldadex.jiuding.widgets.wheelviewdatetimedialog.DateTimePickerListener;

class EndTimeListener implements DateTimePickerListener {
	final CartEditDialog dialog;
	EndTimeListener(CartEditDialog host) {
		dialog = host;
	}

	@Override
	public void onDateTimeSet(int year, int month, int day,
			int hour, int minute) {
		dialog.applyDateTime(false, year, month, day, hour, minute);
	}

}
