/*
 * Loading-indicator dialog made through createLoading, which stores the newest dialog in a static
 * field. setMessage and onWindowFocusChanged act on that stored instance, not on the receiver, so
 * every LoadingDialog talks to the one created last.
 */
package com.daldadex.jiuding.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldadex.jiuding.R;

public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog createLoading(Context context) {
		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	public LoadingDialog setMessage(String strMessage) {

		TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return instance;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back-key event closes the dialog, and repeats are ignored; super still
		// handles the key afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (isShowing()) {
				dismiss();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Before any createLoading call there is no instance, so there is nothing to animate.
		if (instance == null) {
			return;
		}

		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		// The layout's loading image must have an AnimationDrawable background, or this cast
		// throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}
}
