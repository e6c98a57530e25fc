/*
 * Adapts a one-button Material dialog to a DialogInterface listener. The positive press calls the
 * listener with BUTTON_NEUTRAL as the button id, then runs the library's default handling.
 */
package com.daldadex.jiuding.support;

import android.content.DialogInterface;

final class SingleButtonCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  final DialogInterface.OnClickListener listener;

  SingleButtonCallback(DialogInterface.OnClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
    this.listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    super.onPositive(dialog);
  }
}
