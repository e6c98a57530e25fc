package com.daldadex.jiuding.support;

import android.content.DialogInterface;

final class DoubleButtonCallback extends com.afollestad.materialdialogs.m {
  final DialogInterface.OnClickListener positiveListener;
  final DialogInterface.OnClickListener neutralListener;

  /**
   * The first argument is stored as positiveListener and fired from c(), and the second from b().
   */
  DoubleButtonCallback(DialogInterface.OnClickListener listener,
                       DialogInterface.OnClickListener neutralListener) {
    this.positiveListener = listener;
    this.neutralListener = neutralListener;
  }

  @Override
  public void b(com.afollestad.materialdialogs.f dialog) {
    this.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    super.b(dialog);
  }

  @Override
  public void c(com.afollestad.materialdialogs.f dialog) {
    this.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    super.c(dialog);
  }
}
