/*
 * Robolectric tests of the login gate and of session refresh. In the first test, the order screen
 * opened from the Personal tab while logged out shows a toast and asks LoginActivity for a result.
 * A cancelled result finishes the order screen, and a RESULT_OK from a real login lets it build
 * its pager adapter. In the second test, a new buyer is added to the Shop data and logged in, and
 * its record is then changed. Tapping the Personal tab again must rewrite the userinfo preferences
 * with the new values while keeping the token.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.LoginActivity;
import com.daldadex.jiuding.ui.MyOrderActivity;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A screen that needs login sends a logged-out user to login first; Personal refreshes the session. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

  /**
   * Each call consumes the Intent the Personal screen recorded for its order row and runs that
   * screen through setup(), so the gate has already acted when the screen is returned.
   */
  static MyOrderActivity openOrders(Activity personal) {
    personal.findViewById(R.id.personal_order_management).performClick();
    return Robolectric.buildActivity(MyOrderActivity.class, shadowOf(personal).getNextStartedActivity())
        .setup().get();
  }

  @Test
  public void loggedOutScreenContinuesAfterLogin() throws Exception {
    Activity personal = LoginTest.personalTab();

    MyOrderActivity given = openOrders(personal);
    assertEquals(given.getString(R.string.please_login), toast());
    ShadowActivity.IntentForResult gate = shadowOf(given).getNextStartedActivityForResult();
    // The login request is never launched; a cancelled answer fed straight back must close the
    // order screen.
    shadowOf(given).receiveResult(gate.intent, Activity.RESULT_CANCELED, null);
    assertTrue(given.isFinishing());

    MyOrderActivity orders = openOrders(personal);
    gate = shadowOf(orders).getNextStartedActivityForResult();
    assertEquals(20, gate.requestCode);
    assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
    ViewPager pager = orders.findViewById(R.id.pager);
    // No login has happened yet, so the pager still has no adapter; the check at the end shows it
    // appears only after RESULT_OK is delivered.
    assertNull(pager.getAdapter());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate.intent).setup().get();
    LoginTest.login(login, "test", "123456", login::isFinishing);
    // The login screen's own result code is relayed by hand to the waiting order screen, because
    // the two activities were built separately.
    shadowOf(orders).receiveResult(gate.intent, shadowOf(login).getResultCode(), null);
    assertFalse(orders.isFinishing());
    assertTrue(pager.getAdapter() != null);
  }

  @Test
  public void personalResumeRefreshesTheSession() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    // For example, a remainder of 37 gives buyer id 9137 and account relogin9137, so reruns
    // register a buyer not already in Shop.buyers.
    long id = 9100 + System.nanoTime() % 800;
    // Copying the newbie record gives the new buyer the same password, and later puts change only
    // the copy.
    Map<String, Object> buyer = new LinkedHashMap<>(Shop.byName("newbie"));
    buyer.put("buyerId", id);
    buyer.put("buyerName", "relogin" + id);
    Shop.buyers.put(id, buyer);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    LoginTest.login(login, "relogin" + id, "123456", login::isFinishing);
    SharedPreferences user = login.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    String token = user.getString("token", "");

    // meanwhile the server certified the buyer, bound a referrer and credited money
    buyer.put("authenticate", 4);
    buyer.put("referrerId", 1002L);
    buyer.put("referrerName", "partner");
    buyer.put("realname", "钱七");
    buyer.put("money", 12345L);
    // Reopening the tab must fetch fresh buyer data; the wait ends when the stored money reaches
    // 12345 and gives up after 10 s.
    home.findViewById(R.id.home_tab_personal).performClick();
    Loopers.idleMainUntil(() -> user.getLong("money", 0) == 12345L, 10000);

    // the session is refreshed under the same token, over https only
    assertEquals(token, user.getString("token", ""));
    assertEquals(4, user.getInt("authenticateState", 0));
    assertEquals("4", user.getString("authenticate", ""));
    assertEquals("partner", user.getString("referrerName", ""));
    assertEquals("钱七", user.getString("realname", ""));
    assertEquals(12345L, user.getLong("money", 0));
    assertFalse(Shop.plain.contains("mobileBuyer_reLogin"));
  }
}
