/*
 * Puts text on the system clipboard as a plain-text clip with no label, trimming leading and
 * trailing whitespace first.
 */
package com.daldadex.jiuding.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

  public static void copyText(String s, Context context) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
      Context.CLIPBOARD_SERVICE);
    // A null string throws at trim() before the clipboard is touched.
    ClipData clip = ClipData.newPlainText(null, s.trim());
    clipboard.setPrimaryClip(clip);
  }
}
