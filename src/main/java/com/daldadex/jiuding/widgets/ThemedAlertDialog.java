/*
 * Plain AlertDialog subclass that uses the default dialog theme of the context.
 */
package com.daldadex.jiuding.widgets;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog built by DialogBuilder.
 */
public class ThemedAlertDialog extends AlertDialog {

	public ThemedAlertDialog(Context context) {
		super(context);
	}
}
