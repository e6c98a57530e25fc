/*
 * Covers the three alternative logins offered on LoginActivity against the test shop server. The
 * VS flow starts VSloginActivity for a result with request code 1 and hands the child's result
 * back by receiveResult; the QQ flow is driven by the Tencent and UserInfo answers set before the
 * tap; the WeChat flow answers through wxAnswer, which starts WXEntryActivity as the WeChat app
 * would. Each successful login is checked in the "userinfo" SharedPreferences and by the login
 * screen finishing.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.shop.ShopServer;
import com.daldadex.jiuding.ui.LoginActivity;
import com.daldadex.jiuding.ui.VSloginActivity;
import com.daldadex.jiuding.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** VS, QQ and WeChat logins from the login screen, each stored like an account login. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

  @Before
  public void server() throws Exception {
    ShopServer.ensureStarted();
  }

  @After
  public void reset() throws Exception {
    // Nulls clear the QQ login and user-info answers so the next test does not inherit them.
    Tencent.loginAs(null, null, null);
    UserInfo.answerWith(null);
  }

  /**
   * Name and mode must match the file the app writes the logged-in buyer to, or the assertions
   * would read an empty file.
   */
  static SharedPreferences prefs(Activity a) {
    return a.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
  }

  @Test
  public void vsLoginHandsTheBuyerBackToLogin() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.vs_login).performClick();
    // The shadow records the start instead of launching it, so the test builds VSloginActivity
    // itself from the recorded intent.
    ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
    assertEquals(1, next.requestCode);
    VSloginActivity vs = Robolectric.buildActivity(VSloginActivity.class, next.intent).setup().get();

    vs.findViewById(R.id.vslogin_login).performClick();
    // Empty fields are refused locally: these toasts are asserted at once, while the cases checked
    // by the shop below are polled.
    assertEquals("请输入账号", toast());
    ((EditText) vs.findViewById(R.id.vslogin_user)).setText("xk1001");
    vs.findViewById(R.id.vslogin_login).performClick();
    assertEquals("请输入密码", toast());

    // only the VS accounts the shop holds, with their own password
    ((EditText) vs.findViewById(R.id.vslogin_user)).setText("xk9999");
    ((EditText) vs.findViewById(R.id.vslogin_pwd)).setText("123456");
    vs.findViewById(R.id.vslogin_login).performClick();
    // xk9999 is not an account the shop holds, so the refusal arrives after a round trip.
    Loopers.idleMainUntil(() -> "帐号不存在".equals(toast()), 10000);
    ((EditText) vs.findViewById(R.id.vslogin_user)).setText("xk1001");
    ((EditText) vs.findViewById(R.id.vslogin_pwd)).setText("654321");
    vs.findViewById(R.id.vslogin_login).performClick();
    Loopers.idleMainUntil(() -> "密码不正确".equals(toast()), 10000);
    // A wrong password keeps the screen open for another try.
    assertFalse(vs.isFinishing());

    ((EditText) vs.findViewById(R.id.vslogin_pwd)).setText("123456");
    vs.findViewById(R.id.vslogin_login).performClick();
    Loopers.idleMainUntil(vs::isFinishing, 10000);
    assertEquals(Activity.RESULT_OK, shadowOf(vs).getResultCode());

    // Delivers VSloginActivity's result to LoginActivity as if the child had returned;
    // LoginActivity then stores the VS buyer and finishes.
    shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(vs).getResultIntent());
    assertTrue(login.isFinishing());
    // The stored account is the VS name prefixed with VS_; id 1005 and the real name are those the
    // shop holds for xk1001.
    assertEquals(1005L, prefs(login).getLong("userId", 0));
    assertEquals("VS_xk1001", prefs(login).getString("account", ""));
    assertEquals("赵六", prefs(login).getString("realname", ""));
  }

  @Test
  public void qqLoginFetchesTheAvatarWhenTheServerHasNone() throws Exception {
    // nanoTime gives a new openId each run, so the shop has no buyer and no avatar for it yet.
    String openId = "qq" + System.nanoTime();
    Tencent.loginAs(openId, "qqtoken", "7776000");
    // Of the two avatar sizes offered, figureurl_qq_2 is the one expected as picture below.
    UserInfo.answerWith(new JSONObject().put("figureurl", "http://qzapp.example/30")
        .put("figureurl_qq_2", "http://qzapp.example/100"));
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.qq_login).performClick();
    Loopers.idleMainUntil(login::isFinishing, 10000);

    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertEquals("QQ_" + openId, prefs(login).getString("account", ""));
    // QQ logins store loginType 2; WeChat logins store 3.
    assertEquals(2, prefs(login).getInt("loginType", 0));
    assertEquals("http://qzapp.example/100", prefs(login).getString("picture", ""));
    // The QQ login also creates the buyer on the shop under the prefixed name.
    assertTrue(Shop.byName("QQ_" + openId) != null);
  }

  @Test
  public void weChatLoginSendsTheAuthCodeOnReturn() throws Exception {
    // The controller is kept so the test can pause and resume the screen around the WeChat
    // answers.
    ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
    LoginActivity login = c.get();

    // denied and cancelled answers only toast
    wxAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
    assertEquals("授权被拒绝", toast());
    wxAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
    assertEquals("已取消登录", toast());
    // Answers that arrive before any WeChat tap, followed by a pause and resume, must not finish
    // the screen.
    c.pause().resume();
    Loopers.idleMainUntil(() -> true, 0);
    assertFalse(login.isFinishing());

    login.findViewById(R.id.wechat_login).performClick();
    String code = "wx" + System.nanoTime();
    // The code is answered between pause and resume, as when the WeChat app takes the foreground
    // and then returns; the login completes after resume.
    c.pause();
    wxAnswer(BaseResp.ErrCode.ERR_OK, code);
    c.resume();
    Loopers.idleMainUntil(login::isFinishing, 10000);
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertEquals("WX_" + code, prefs(login).getString("account", ""));
    assertEquals(3, prefs(login).getInt("loginType", 0));
  }

  /** WeChat answers the way the WeChat app does: it starts the app's WXEntryActivity. */
  static void wxAnswer(int errCode, String code) {
    // A null code is put for the denied and cancelled answers.
    Intent answer = new Intent().putExtra(BaseResp.EXTRA_TYPE, 1)
        .putExtra(BaseResp.EXTRA_ERR_CODE, errCode).putExtra(SendAuth.Resp.EXTRA_CODE, code);
    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    // The entry activity must finish after handling each answer; every call asserts it.
    assertTrue(entry.isFinishing());
  }
}
