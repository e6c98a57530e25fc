/*
 * Drives the bind-phone resend countdown. Each run shows the remaining seconds on the get-code
 * view and posts the activity's resend task again one second later.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class BindPhoneCountdown implements Runnable {

	final BindPhoneActivity activity;

	int countdown;

	public BindPhoneCountdown(BindPhoneActivity activity) {
		this.activity = activity;
		resetCountdown();
	}

	private void resetCountdown() {
		countdown = 60;
	}

	@Override
	public void run() {
		if (countdown != 0) {
			activity.getCodeView.setText(countdown + "秒");
			countdown--;
			// Starting from 60, the label goes from 60秒 down to 1秒 over sixty runs. The next run
			// sees zero, re-enables the view and restores its label.
			activity.countdownHandler.postDelayed(activity.resendTask, 1000L);
		} else {
			activity.getCodeView.setEnabled(true);
			activity.getCodeView.setText(activity.getString(R.string.bindphone_code_send));
			resetCountdown();
		}
	}

}
