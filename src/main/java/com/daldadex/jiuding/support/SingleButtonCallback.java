package com.daldadex.jiuding.support;

import android.content.DialogInterface;

final class SingleButtonCallback extends com.afollestad.materialdialogs.m {
  final DialogInterface.OnClickListener listener;

  SingleButtonCallback(DialogInterface.OnClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void b(com.afollestad.materialdialogs.f dialog) {
    this.listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    super.b(dialog);
  }
}
