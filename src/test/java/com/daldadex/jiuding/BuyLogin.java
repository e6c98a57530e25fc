package com.daldadex.jiuding;

import android.app.Activity;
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

  /** Runs the action and waits for the toast it shows; returns its text. */
  static String toast(Runnable action) {
    ShadowToast.reset();
    action.run();
    Loopers.idleMainUntil(() -> ShadowToast.getLatestToast() != null, 10000);
    return Views.toast();
  }
}
