/*
 * Holds every option a dialog builder can set and copies them onto an AlertDialog in apply. Only
 * the title, icon, message, the three buttons and the content view are copied there.
 */
package com.daldadex.jiuding.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Settings collected by DialogBuilder, applied to the dialog in create().
 */
class DialogParams {
	final Context context;
	CharSequence title;
	CharSequence message;
	CharSequence positiveText;
	CharSequence negativeText;
	CharSequence neutralText;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener itemClickListener;
	Drawable icon;
	int iconId;
	CharSequence[] items;
	int checkedItem;
	boolean singleChoice;
	boolean multiChoice;
	boolean[] checkedItems;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	DialogInterface.OnCancelListener cancelListener;
	DialogInterface.OnKeyListener keyListener;
	Cursor cursor;
	String labelColumn;
	String isCheckedColumn;
	View customTitleView;
	AdapterView.OnItemSelectedListener itemSelectedListener;
	ListAdapter adapter;
	/**
	 * Dialogs can be cancelled unless a builder turns this off.
	 */
	boolean cancelable = true;
	View viewContent;
	boolean viewSpacingSpecified;
	boolean inverseBackground;

	DialogParams(Context context) {
		this.context = context;
	}

	void apply(AlertDialog dialog) {
		// A custom title view wins over the plain title, so title is ignored whenever
		// customTitleView is set.
		if (customTitleView != null) {
			dialog.setCustomTitle(customTitleView);
		} else {
			dialog.setTitle(title);
		}
		if (icon != null) {
			dialog.setIcon(icon);
		}
		// This runs after the Drawable icon, so when both are set the resource id replaces the
		// Drawable.
		if (iconId != 0) {
			dialog.setIcon(iconId);
		}
		if (message != null) {
			dialog.setMessage(message);
		}
		// A button is added only when its text is set; its listener may be null, in which case the
		// button just closes the dialog.
		if (positiveText != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
		}
		if (negativeText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
		}
		if (neutralText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
		}
		if (viewContent != null) {
			dialog.setView(viewContent);
		}
	}
}
