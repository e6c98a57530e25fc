/*
 * Drives account login from the Personal tab. It checks the empty-field toasts, the wrong-password
 * toast, what a successful login stores in the userinfo preferences, and that a later
 * LoginActivity pre-fills the account. personalTab and login are also used by LoginGateTest. The
 * first waits for the tab host to show PersonalActivity; the second fills the form, taps login,
 * and idles until the caller's condition holds.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import com.daldadex.jiuding.ui.LoginActivity;
import com.daldadex.jiuding.ui.PersonalActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account login from the Personal tab: checks, wrong password, stored buyer, pre-filled account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

  /** The Personal tab of a fresh start, logged out. */
  static Activity personalTab() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    home.findViewById(R.id.home_tab_personal).performClick();
    // The tab switch completes on the main looper, so the test idles up to 5 s until the current
    // local activity is PersonalActivity.
    Loopers.idleMainUntil(() -> home.getLocalActivityManager().getCurrentActivity()
        instanceof PersonalActivity, 5000);
    return home.getLocalActivityManager().getCurrentActivity();
  }

  /** Types account and password into an open LoginActivity, taps login, waits for the answer. */
  static void login(Activity login, String account, String password, java.util.function.BooleanSupplier done) {
    ((EditText) login.findViewById(R.id.loginaccount)).setText(account);
    ((EditText) login.findViewById(R.id.loginpassword)).setText(password);
    login.findViewById(R.id.login).performClick();
    // The caller picks what counts as an answer: the screen finishing on success, or any toast on
    // failure. After 10 s Loopers throws AssertionError.
    Loopers.idleMainUntil(done, 10000);
  }

  @Test
  public void accountLoginFromPersonalTab() throws Exception {
    Activity personal = personalTab();
    personal.findViewById(R.id.personal_login).performClick();
    Intent next = shadowOf(personal).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

    login.findViewById(R.id.login).performClick();
    // With both fields empty, only the account is reported, because it is checked before the
    // password.
    assertEquals("用户名不能为空!", toast());
    ((EditText) login.findViewById(R.id.loginaccount)).setText("newbie");
    login.findViewById(R.id.login).performClick();
    assertEquals("密码不能为空!", toast());

    // Clearing toasts makes the wait below end on the server's answer rather than on the earlier
    // empty-password toast.
    ShadowToast.reset();
    login(login, "newbie", "wrong1", () -> !toast().isEmpty());
    assertEquals("密码不正确", toast());
    assertTrue(!login.isFinishing());

    login(login, "newbie", "123456", login::isFinishing);
    // A successful login finishes with RESULT_OK; the gate tests relay this code to the screen
    // that asked.
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    SharedPreferences user = login.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    assertEquals(1003L, user.getLong("userId", 0));
    assertEquals("newbie", user.getString("account", ""));
    assertEquals("partner", user.getString("referrerName", ""));
    assertEquals(20000L, user.getLong("money", 0));
    assertEquals("http://shop.example/upload/avatar/1003.png", user.getString("picture", ""));
    // The stored token must be one the Shop issued.
    assertTrue(com.daldadex.jiuding.shop.Shop.tokens.containsKey(user.getString("token", "")));

    // A LoginActivity built without any Intent extras still shows the saved account.
    LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertEquals("newbie", ((EditText) again.findViewById(R.id.loginaccount)).getText().toString());
  }
}
