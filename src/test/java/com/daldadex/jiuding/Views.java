package com.daldadex.jiuding;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import org.robolectric.shadows.ShadowToast;

/** What a user reads: the text of a view and of the latest toast. */
final class Views {

  /** The text of the TextView id under root (a window, a dialog's window or a list row). */
  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  static String text(Activity a, int id) {
    return text(a.getWindow().getDecorView(), id);
  }

  /** The text of the TextView id in the row at position, as the list's adapter draws it. */
  static String text(ListView list, int position, int id) {
    return text(list.getAdapter().getView(position, null, list), id);
  }

  /** The latest toast's text (the app's own toasts carry it in their view), or "" before any. */
  static String toast() {
    Toast t = ShadowToast.getLatestToast();
    if (t == null) return "";
    String plain = ShadowToast.getTextOfLatestToast();
    return plain != null ? plain : text(t.getView(), R.id.toast_message);
  }
}
