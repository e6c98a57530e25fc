package com.daldadex.jiuding;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.EditText;
import com.daldadex.jiuding.ui.LoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** For the buy tests: the app's start, then a seed buyer logged in through LoginActivity. */
final class BuyLogin {
  private BuyLogin() {
  }

  /** Starts the app and logs the seed buyer in (password 123456); returns the home screen. */
  static Activity start(String buyer) throws Exception {
    Activity home = Launch.start();
    login(buyer);
    return home;
  }

  static void login(String buyer) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.loginaccount)).setText(buyer);
    ((EditText) login.findViewById(R.id.loginpassword)).setText("123456");
    login.findViewById(R.id.login).performClick();
    Loopers.idleMainUntil(login::isFinishing, 10000);
  }

  /** The latest toast's text (the app's toasts carry it in their own view), or null. */
  static String lastToast() {
    Toast t = ShadowToast.getLatestToast();
    if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
    return ((TextView) t.getView().findViewById(R.id.toast_message)).getText().toString();
  }

  /** Runs the action and waits for the toast it shows; returns its text. */
  static String toast(Runnable action) {
    ShadowToast.reset();
    action.run();
    Loopers.idleMainUntil(() -> ShadowToast.getLatestToast() != null, 10000);
    return lastToast();
  }
}
