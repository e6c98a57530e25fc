package com.daldadex.jiuding.widgets;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog built by DialogBuilder; the dialog is its own controller for DialogParams.apply.
 */
public class ThemedAlertDialog extends AlertDialog {

	final AlertDialog controller = this;

	public ThemedAlertDialog(Context context) {
		super(context);
	}
}
