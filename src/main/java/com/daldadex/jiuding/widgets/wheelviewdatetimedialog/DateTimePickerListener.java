package com.daldadex.jiuding.widgets.wheelviewdatetimedialog;

/**
 * Receives the picked date and time; month runs 1 to 12.
 */
public interface DateTimePickerListener {

	void onDateTimeSet(int year, int month, int day, int hour, int minute);

}
