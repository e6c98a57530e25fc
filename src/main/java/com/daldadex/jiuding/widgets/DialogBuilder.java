/*
 * Builds AlertDialogs by collecting every option in its own DialogParams rather than in the
 * framework builder's state. Each with... method writes one group of fields and returns this for
 * chaining. Each overridden set... method of AlertDialog.Builder only forwards to its with...
 * twin, so callers using the standard API fill the same params. create makes a ThemedAlertDialog
 * on the params' context and has params.apply copy the collected fields into it, then sets
 * cancelable, the cancel listener and, if present, the key listener; show is create followed by
 * show.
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

public class DialogBuilder extends AlertDialog.Builder {

	// Own parameter set, kept apart from the one held by the framework builder
	private final DialogParams params;

	public DialogBuilder(Context context) {
		super(context);
		// set our own parameters
		this.params = new DialogParams(context);
	}

	/**
	 * Resource variants resolve text or arrays through the context when they are called, not in
	 * create, and an unknown id makes the Resources lookup throw Resources.NotFoundException.
	 */
	public DialogBuilder withTitleRes(int titleId) {
		params.title = params.context.getText(titleId);
		return this;
	}

	/**
	 * Items, cursor and adapter are separate fields, and no method here clears the others, so
	 * calling this after withCursorItems leaves the cursor set alongside the array.
	 */
	public DialogBuilder withSingleChoiceRes(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemClickListener = listener;
		params.checkedItem = checkedItem;
		params.singleChoice = true;
		return this;
	}
	
	public DialogBuilder withPositiveRes(int textId, DialogInterface.OnClickListener listener) {
		params.positiveText = params.context.getText(textId);
		params.positiveListener = listener;
		return this;
	}

	/**
	 * The checkedItems array is stored by reference, so changes the caller makes to it before
	 * create are what apply sees.
	 */
	public DialogBuilder withMultiChoiceRes(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		params.items = params.context.getResources().getTextArray(itemsId);
		params.multiChoiceListener = listener;
		params.checkedItems = checkedItems;
		params.multiChoice = true;
		return this;
	}

	public DialogBuilder withCancelListener(DialogInterface.OnCancelListener listener) {
		params.cancelListener = listener;
		return this;
	}
	
	public DialogBuilder withKeyListener(DialogInterface.OnKeyListener listener) {
		params.keyListener = listener;
		return this;
	}

	/**
	 * Both the cursor and the label column name are stored as given, for apply to read when the
	 * dialog is built.
	 */
	public DialogBuilder withCursorSingleChoice(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
		params.cursor = cursor;
		params.itemClickListener = listener;
		params.checkedItem = checkedItem;
		params.labelColumn = labelColumn;
		params.singleChoice = true;
		return this;
	}

	public DialogBuilder withCursorItems(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
		params.cursor = cursor;
		params.labelColumn = labelColumn;
		params.itemClickListener = listener;
		return this;
	}	

	/**
	 * The isCheckedColumn and labelColumn names are kept unchecked; nothing here verifies that the
	 * cursor has them.
	 */
	public DialogBuilder withCursorMultiChoice(Cursor cursor, String isCheckedColumn, String labelColumn, 
			DialogInterface.OnMultiChoiceClickListener listener) {
		params.cursor = cursor;
		params.multiChoiceListener = listener;
		params.isCheckedColumn = isCheckedColumn;
		params.labelColumn = labelColumn;
		params.multiChoice = true;
		return this;
	}
	
	public DialogBuilder withIconDrawable(Drawable icon) {
		params.icon = icon;
		return this;
	}

	public DialogBuilder withCustomTitle(View view){
		params.customTitleView = view;
		return this;
	}
	
	public DialogBuilder withItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		params.itemSelectedListener = listener;
		return this;
	}
	
	public DialogBuilder withAdapterSingleChoice(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
		params.adapter = adapter;
		params.itemClickListener = listener;
		params.checkedItem = checkedItem;
		params.singleChoice = true;
		return this;
	}

	public DialogBuilder withAdapterItems(ListAdapter adapter, DialogInterface.OnClickListener listener) {
		params.adapter = adapter;
		params.itemClickListener = listener;
		return this;
	}
	
	public DialogBuilder withTitleText(CharSequence text) {
		params.title = text;
		return this;
	}

	public DialogBuilder withPositiveText(CharSequence text, DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}
	
	public DialogBuilder withCancelable(boolean cancelable) {
		params.cancelable = cancelable;
		return this;
	}

	public DialogBuilder withItemsSingleChoice(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemClickListener = listener;
		params.checkedItem = checkedItem;
		params.singleChoice = true;
		return this;
	}

	/**
	 * Unlike the single- and multi-choice variants, this sets no choice flag, and it does not
	 * reset a singleChoice or multiChoice flag left true by an earlier call.
	 */
	public DialogBuilder withItemsList(CharSequence[] items, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemClickListener = listener;
		return this;
	}

	public DialogBuilder withItemsMultiChoice(CharSequence[] items, boolean[] checkedItems, 
			DialogInterface.OnMultiChoiceClickListener listener) {
		params.items = items;
		params.multiChoiceListener = listener;
		params.checkedItems = checkedItems;
		params.multiChoice = true;
		return this;
	}

	public DialogBuilder withMessageRes(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	public DialogBuilder withNegativeRes(int textId, DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(textId);
		params.negativeListener = listener;
		return this;
	}
	
	/**
	 * Resets viewSpacingSpecified each time, so spacing settings from an earlier call are not
	 * carried over to this view.
	 */
	public DialogBuilder withViewContent(View view) {
		params.viewContent = view;
		params.viewSpacingSpecified = false;
		return this;
	}
	
	public DialogBuilder withInverseBackground(boolean inverseBackground) {
		params.inverseBackground = inverseBackground;
		return this;
	}
	public DialogBuilder withMessageText(CharSequence message) {
		params.message = message;
		return this;
	}

	public DialogBuilder withNegativeText(CharSequence text, DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	public DialogBuilder withNeutralText(CharSequence text, DialogInterface.OnClickListener listener) {
		params.neutralText = text;
		params.neutralListener = listener;
		return this;
	}

	/**
	 * Stores the id only; unlike the title, message and button resources, it is not resolved
	 * through the context here.
	 */
	public DialogBuilder withIconRes(int iconId) {
		params.iconId = iconId;
		return this;
	}

	public DialogBuilder withNeutralRes(int textId, DialogInterface.OnClickListener listener) {
		params.neutralText = params.context.getText(textId);
		params.neutralListener = listener;
		return this;
	}
	
	public DialogBuilder withItemsRes(int itemsId, DialogInterface.OnClickListener listener) {
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemClickListener = listener;
		return this;
	}

	/**
	 * Every call makes a new ThemedAlertDialog from the same params, so two creates give two
	 * dialogs sharing the same listeners and arrays.
	 */
	@Override
	public AlertDialog create() {
		ThemedAlertDialog dialog = new ThemedAlertDialog(params.context);
		// Params go into the dialog before cancelable and the listeners are set on it.
		params.apply(dialog);
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		// Only a non-null key listener is set, whereas the cancel listener above is passed on even
		// when null.
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		return dialog;
	}

	/**
	 * The overrides keep the framework return type, but the object returned is this DialogBuilder,
	 * so a chain can mix set... and with... calls after a cast.
	 */
	@Override
	public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
		return withAdapterItems(adapter, listener);
	}

	@Override
	public AlertDialog.Builder setCancelable(boolean cancelable) {
		return withCancelable(cancelable);

	}

	@Override
	public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
		return withCursorItems(cursor, listener, labelColumn);
	}

	@Override
	public AlertDialog.Builder setCustomTitle(View view) {
		return withCustomTitle(view);
	}

	@Override
	public AlertDialog.Builder setIcon(int iconId) {
		return withIconRes(iconId);
	}

	@Override
	public AlertDialog.Builder setIcon(Drawable icon) {
		return withIconDrawable(icon);
	}

	@Override
	public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
		return withInverseBackground(useInverseBackground);
	}

	@Override
	public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
		return withItemsRes(itemsId, listener);
	}

	@Override
	public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		return withItemsList(items, listener);
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		return withMessageRes(messageId);
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		return withMessageText(message);
	}

	@Override
	public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, 
			DialogInterface.OnMultiChoiceClickListener listener) {
		return withMultiChoiceRes(itemsId, checkedItems, listener);
	}

	@Override
	public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
			DialogInterface.OnMultiChoiceClickListener listener) {
		return withCursorMultiChoice(cursor, isCheckedColumn, labelColumn, listener);
	}

	@Override
	public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		return withItemsMultiChoice(items, checkedItems, listener);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return withNegativeRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return withNegativeText(text, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		return withNeutralRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return withNeutralText(text, listener);

	}

	@Override
	public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		return withCancelListener(listener);
	}

	@Override
	public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		return withItemSelectedListener(listener);
	}

	@Override
	public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
		return withKeyListener(listener);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return withPositiveRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return withPositiveText(text, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
		return withSingleChoiceRes(itemsId, checkedItem, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, 
			DialogInterface.OnClickListener listener) {
		return withCursorSingleChoice(cursor, checkedItem, labelColumn, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return withAdapterSingleChoice(adapter, checkedItem, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return withItemsSingleChoice(items, checkedItem, listener);
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		return withTitleRes(titleId);
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		return withTitleText(title);
	}

	@Override
	public AlertDialog.Builder setView(View view) {
		return withViewContent(view);
	}

	/**
	 * Goes through the overridden create, so the dialog shown is a ThemedAlertDialog carrying
	 * these params.
	 */
	@Override
	public AlertDialog show() {
		AlertDialog dialog = create();
		dialog.show();
		return dialog;
	}

}
