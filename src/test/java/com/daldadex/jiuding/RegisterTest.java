/*
 * Tests account registration through the login screen's register link, the form's client checks in
 * order, the server's answers for a taken name and an unknown referrer, the agreement page, and
 * the mobile-number form. Launch.start runs before each test. openFromLogin builds the form from
 * the Intent the login screen recorded. submit clears the toast record, then waits for and returns
 * the toast that this submit produced.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.GuanggaoActivity;
import com.daldadex.jiuding.ui.LoginActivity;
import com.daldadex.jiuding.ui.RegisterActivity;
import com.daldadex.jiuding.ui.RegisterNormalActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering a normal account from the login screen, its checks, and the mobile form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

  /** The app's start: it sets the request signature the forms send. */
  @Before
  public void start() throws Exception {
    Launch.start();
  }

  static RegisterNormalActivity openFromLogin() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.userregist).performClick();
    Intent next = shadowOf(login).getNextStartedActivity();
    return Robolectric.buildActivity(RegisterNormalActivity.class, next).setup().get();
  }

  static void fill(Activity a, String name, String mail, String pwd, String repwd) {
    ((EditText) a.findViewById(R.id.register_normal_useraccount)).setText(name);
    ((EditText) a.findViewById(R.id.register_normal_email)).setText(mail);
    ((EditText) a.findViewById(R.id.register_normal_password)).setText(pwd);
    ((EditText) a.findViewById(R.id.register_normal_repassword)).setText(repwd);
  }

  /** Fills the form, submits, and returns the toast shown (after the server's answer if any). */
  static String submit(Activity a, String name, String mail, String pwd, String repwd) {
    fill(a, name, mail, pwd, repwd);
    // Resetting ShadowToast first keeps an earlier toast from satisfying the wait.
    org.robolectric.shadows.ShadowToast.reset();
    a.findViewById(R.id.register_normal_submit).performClick();
    // The wait covers both immediate client-check toasts and those shown after the server answers,
    // with 10000 as the limit.
    Loopers.idleMainUntil(() -> !toast().isEmpty(), 10000);
    return toast();
  }

  @Test
  public void registerThenLogIn() throws Exception {
    RegisterNormalActivity reg = openFromLogin();
    // Submit stays disabled until the agreement box is checked.
    assertFalse(reg.findViewById(R.id.register_normal_submit).isEnabled());
    ((CheckBox) reg.findViewById(R.id.register_normal_agree)).setChecked(true);
    assertTrue(reg.findViewById(R.id.register_normal_submit).isEnabled());

    // Base-36 nanoTime cut to eight characters and prefixed with u gives a name that differs
    // between runs.
    String name = "u" + Long.toString(System.nanoTime(), 36).substring(0, 8);
    assertEquals("注册成功！", submit(reg, name, name + "@mail.cn", "secret_1", "secret_1"));
    assertTrue(reg.isFinishing());
    // The store keeps the new account's email under buyerEmail; Shop.plain is then checked for the
    // registration request.
    assertEquals(name + "@mail.cn", Shop.byName(name).get("buyerEmail"));
    // the password goes over https only
    assertFalse(Shop.plain.contains("mobileBuyer_regist"));

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Logging in with the new credentials must finish the login screen and save the account name
    // under userinfo.
    LoginTest.login(login, name, "secret_1", login::isFinishing);
    assertEquals(name, login.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
        .getString("account", ""));
  }

  @Test
  public void formChecksAndServerCodes() throws Exception {
    RegisterNormalActivity reg = openFromLogin();
    ((CheckBox) reg.findViewById(R.id.register_normal_agree)).setChecked(true);
    // Each submit leaves one rule failing, in the order the form checks them: empty name, the name
    // 1abc, empty email, abcd@, the five-character 12345, a password equal to the name, then
    // differing repeats.
    assertEquals(reg.getString(R.string.register_normal_useraccount_hint), submit(reg, "", "", "", ""));
    assertEquals(reg.getString(R.string.register_normal_usernameformaterror),
        submit(reg, "1abc", "", "", ""));
    assertEquals(reg.getString(R.string.register_normal_email_hint), submit(reg, "abcd", "", "", ""));
    assertEquals(reg.getString(R.string.register_normal_emailformaterror),
        submit(reg, "abcd", "abcd@", "", ""));
    assertEquals(reg.getString(R.string.register_normal_password_hint),
        submit(reg, "abcd", "a@b.cn", "12345", ""));
    assertEquals(reg.getString(R.string.register_normal_pwdusnerror),
        submit(reg, "abcdef", "a@b.cn", "abcdef", "abcdef"));
    assertEquals(reg.getString(R.string.register_normal_pwddifferent),
        submit(reg, "abcdef", "a@b.cn", "123456", "1234567"));
    // taken name; unknown referrer
    assertEquals("用户名已被使用", submit(reg, "newbie", "n1@b.cn", "123456", "123456"));
    ((EditText) reg.findViewById(R.id.register_normal_referrername)).setText("nobody");
    // These two pass every client check, so the toast is the server's reply; the random suffix
    // keeps the second name free, so only the referrer fails.
    assertEquals("推荐人账号不存在", submit(reg, "free" + System.nanoTime() % 100000, "n2@b.cn",
        "123456", "123456"));
    assertFalse(reg.isFinishing());

    reg.findViewById(R.id.register_normal_agreement).performClick();
    Intent page = shadowOf(reg).getNextStartedActivity();
    // The agreement link opens GuanggaoActivity with the page address in currentTask, and that
    // screen's WebView loads it.
    assertEquals("http://mall.example/seashop/jsp/comm/agreement.html",
        page.getStringExtra("currentTask"));
    GuanggaoActivity web = Robolectric.buildActivity(GuanggaoActivity.class, page).setup().get();
    assertEquals("http://mall.example/seashop/jsp/comm/agreement.html",
        shadowOf((WebView) web.findViewById(R.id.webView2)).getLastLoadedUrl());
  }

  @Test
  public void mobileFormChecksTheNumberOnNext() {
    RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
        new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterActivity.class))
        .setup().get();
    EditText mobile = reg.findViewById(R.id.edit_mobile);
    mobile.setText("23800138000");
    reg.findViewById(R.id.register_mormal).performClick();
    // The number is checked on the next button before the agreement box, which gates starting
    // RegisterNormalActivity.
    assertEquals(reg.getString(R.string.bindphone_phonenum_error), toast());
    mobile.setText("13800138000");
    reg.findViewById(R.id.register_mormal).performClick();
    assertNull(shadowOf(reg).getNextStartedActivity()); // not agreed yet
    // Clicking checkBox ticks the agreement, so the same button now starts the normal registration
    // form.
    reg.findViewById(R.id.checkBox).performClick();
    reg.findViewById(R.id.register_mormal).performClick();
    assertEquals(RegisterNormalActivity.class.getName(),
        shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
  }
}
