/*
 * Builds its date picker, 24-hour time picker and confirm button in code inside a scroll view. On
 * confirm it reports the values to the listener and closes.
 */
package com.daldadex.jiuding.widgets.wheelviewdatetimedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

/**
 * Picks a date and a time of day and hands them to the listener when confirmed.
 */
public class DateTimeDialog extends Dialog implements View.OnClickListener {
	/**
	 * Called once per confirm, with the values read at that moment.
	 */
	private final DateTimePickerListener listener;
	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimeDialog(Context context, DateTimePickerListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择时间");
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(getContext());
		timePicker = new TimePicker(getContext());
		timePicker.setIs24HourView(true);
		Button okButton = new Button(getContext());
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		content.addView(datePicker);
		content.addView(timePicker);
		content.addView(okButton);
		// The scroll view keeps the confirm button reachable when the two pickers are taller than
		// the screen.
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.addView(content);
		setContentView(scrollView);
	}

	/**
	 * Only the confirm button has this listener, so every click means confirm. The pickers exist
	 * because onCreate built them along with the button.
	 */
	@Override
	public void onClick(View v) {
		// DatePicker months count from 0, so 1 is added: a February pick arrives as 2. Hours run 0
		// to 23 because of the 24-hour view.
		listener.onDateTimeSet(datePicker.getYear(), datePicker.getMonth() + 1,
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dismiss();
	}
}
