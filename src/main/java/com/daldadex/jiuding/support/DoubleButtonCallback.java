package com.daldadex.jiuding.support;

import android.content.DialogInterface;

final class DoubleButtonCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  final DialogInterface.OnClickListener positiveListener;
  final DialogInterface.OnClickListener neutralListener;

  /**
   * The first argument is stored as positiveListener and fired from onNegative(), and the second from onPositive().
   */
  DoubleButtonCallback(DialogInterface.OnClickListener listener,
                       DialogInterface.OnClickListener neutralListener) {
    this.positiveListener = listener;
    this.neutralListener = neutralListener;
  }

  @Override
  public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
    this.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    super.onPositive(dialog);
  }

  @Override
  public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
    this.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    super.onNegative(dialog);
  }
}
