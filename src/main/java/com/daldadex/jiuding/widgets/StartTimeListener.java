/*
 * Passes the picked start date and time to applyDateTime with isStart true, which checks it
 * against the end.
 */
package com.daldadex.jiuding.widgets;

import com.daldadex.jiuding.widgets.wheelviewdatetimedialog.DateTimePickerListener;

class StartTimeListener implements DateTimePickerListener {
	final CartEditDialog dialog;
	StartTimeListener(CartEditDialog host) {
		dialog = host;
	}
	
	@Override
	public void onDateTimeSet(int year, int month, int day,
			int hour, int minute) {
		dialog.applyDateTime(true, year, month, day, hour, minute);
	}

}
