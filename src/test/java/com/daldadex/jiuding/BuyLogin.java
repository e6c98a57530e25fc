package com.daldadex.jiuding;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import com.daldadex.jiuding.ui.LoginActivity;
import org.robolectric.Robolectric;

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

  static long userId(Context context) {
    return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getLong("userId", 0);
  }
}
