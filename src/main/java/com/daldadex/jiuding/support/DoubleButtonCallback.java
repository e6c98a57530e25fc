/*
 * Adapts a two-button Material dialog to plain DialogInterface listeners. Each button press calls
 * the matching stored listener with the dialog, then defers to the library's default handling.
 * CommonUtils.showDialog passes its neutral-labelled listener as the first argument, so that
 * listener fires on the negative button.
 */
package com.daldadex.jiuding.support;

import android.content.DialogInterface;

final class DoubleButtonCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  final DialogInterface.OnClickListener negativeListener;
  final DialogInterface.OnClickListener positiveListener;

  /**
   * The first argument is stored as negativeListener and fired from onNegative(), and the second from onPositive().
   */
  DoubleButtonCallback(DialogInterface.OnClickListener negativeListener,
                       DialogInterface.OnClickListener positiveListener) {
    this.negativeListener = negativeListener;
    this.positiveListener = positiveListener;
  }

  @Override
  public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
    this.positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    super.onPositive(dialog);
  }

  @Override
  public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
    this.negativeListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    super.onNegative(dialog);
  }
}
