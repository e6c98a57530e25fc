/*
 * Covers the Personal tab before and after login, using fresh buyers and PersonalSupport to start
 * on the tab and log in from it. The first test checks the logged-out view and its login prompt,
 * the header a partner buyer gets, and that each entry row starts its own screen. The second
 * checks that the balance follows the shop's value on resume and on a tap. It also checks that
 * logout removes one server session and brings back the logged-out view. Drawables are compared by
 * the resource id they were created from, read through drawableRes.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PersonalSupport.tab;
import static com.daldadex.jiuding.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CustomerManagerActivity;
import com.daldadex.jiuding.ui.LoginActivity;
import com.daldadex.jiuding.ui.MyBillActivity;
import com.daldadex.jiuding.ui.MyFavoriteActivity;
import com.daldadex.jiuding.ui.MyOrderActivity;
import com.daldadex.jiuding.ui.PersonalInfoModifyActivity;
import com.daldadex.jiuding.ui.ReceiverActivity2;
import com.daldadex.jiuding.ui.WelfareActivity;
import com.daldadex.jiuding.wxapi.PayActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Personal tab: logged out, logged in (header, partner state, entries), wallet, logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

  /**
   * Robolectric's drawable shadow records the resource id the drawable was loaded from, so a
   * view's drawable can be matched to its R.drawable constant.
   */
  private static int drawableRes(android.graphics.drawable.Drawable d) {
    return shadowOf(d).getCreatedFromResId();
  }

  @Test
  public void loginShowsTheBuyerAndEachEntryOpensItsScreen() throws Exception {
    // money is in cents: 123456 shows below as ¥1,234.56. With buyerTelStatus 2 the phone number
    // shows and its edit link stays hidden.
    Map<String, Object> buyer = PersonalSupport.freshBuyer("partner",
        "buyerTel", "13911112222", "buyerTelStatus", 2, "money", 123456L);
    TabActivity home = PersonalSupport.startOnPersonalTab();
    Activity personal = tab(home);
    assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_unlogin_state).getVisibility());
    assertEquals(View.GONE, personal.findViewById(R.id.personal_login_state).getVisibility());
    // Logged out, the certification entry answers with a toast and starts LoginActivity from home.
    personal.findViewById(R.id.certification_center).performClick();
    assertEquals("请先登录", Views.toast());
    assertEquals(LoginActivity.class.getName(),
        shadowOf((Activity) home).getNextStartedActivity().getComponent().getClassName());

    PersonalSupport.loginFromTab(home, buyer);

    assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_login_state).getVisibility());
    assertEquals(View.GONE, personal.findViewById(R.id.personal_unlogin_state).getVisibility());
    TextView name = personal.findViewById(R.id.personal_username);
    assertEquals(buyer.get("buyerName"), name.getText().toString());
    // Index 2 of the compound drawables is the right-hand one. The female icon comes from the
    // "partner" seed, as no change here sets sex.
    assertEquals(R.drawable.bg_icon_female, drawableRes(name.getCompoundDrawables()[2]));
    assertEquals("手机：13911112222", text(personal, R.id.personal_phonenum));
    assertEquals(View.GONE, personal.findViewById(R.id.personal_phonenum_edit).getVisibility());
    assertEquals("余额：¥1,234.56", text(personal, R.id.personal_credit));
    assertEquals(R.drawable.personal_parterner_true,
        drawableRes(((ImageView) personal.findViewById(R.id.personal_partner_state)).getDrawable()));
    // For this partner buyer neither the partner-center entry nor the certification entry shows.
    assertEquals(View.GONE, personal.findViewById(R.id.personal_partner_center).getVisibility());
    assertEquals(View.GONE, personal.findViewById(R.id.certification_center).getVisibility());
    assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_exit).getVisibility());

    // Each row id is paired with the screen its click must start.
    Object[][] entries = {
        {R.id.personal_edit, PersonalInfoModifyActivity.class},
        {R.id.personal_bill_management, MyBillActivity.class},
        {R.id.personal_order_management, MyOrderActivity.class},
        {R.id.personal_address_management, ReceiverActivity2.class},
        {R.id.personal_favorites, MyFavoriteActivity.class},
        {R.id.personal_record, PayActivity.class},
        {R.id.personal_exchange, WelfareActivity.class},
        {R.id.partner_center_entrance, CustomerManagerActivity.class}};
    for (Object[] entry : entries) {
      personal.findViewById((Integer) entry[0]).performClick();
      // getNextStartedActivity takes the intent off the queue, so each round reads the intent its
      // own click started.
      Intent started = shadowOf((Activity) home).getNextStartedActivity();
      assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
      if (entry[1] == ReceiverActivity2.class) {
        // The address screen is told by extra that it was opened from this tab.
        assertEquals("PersonalActivity", started.getStringExtra("fromActivity"));
      }
    }
    personal.findViewById(R.id.personal_mycare).performClick();
    assertEquals("该功能暂未开放", Views.toast());
    // The partner badge opens a dialog on the partner's privileges.
    personal.findViewById(R.id.personal_partner_state).performClick();
    MaterialDialog terms = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("合伙人特权", terms.getTitleView().getText().toString());
  }

  @Test
  public void walletRefreshesAndLogoutClearsTheSession() throws Exception {
    // 20000 cents shows as ¥200.00. The "newbie" seed gives the male icon, no bound phone and a
    // visible partner-center entry.
    Map<String, Object> buyer = PersonalSupport.freshBuyer("newbie", "money", 20000L);
    TabActivity home = PersonalSupport.startOnPersonalTab();
    Activity personal = tab(home);
    PersonalSupport.loginFromTab(home, buyer);
    assertEquals("余额：¥200.00", text(personal, R.id.personal_credit));
    assertEquals(R.drawable.bg_icon_male, drawableRes(
        ((TextView) personal.findViewById(R.id.personal_username)).getCompoundDrawables()[2]));
    assertEquals("未绑定手机", text(personal, R.id.personal_phonenum));
    assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_partner_center).getVisibility());

    // buyer is the same map freshBuyer put into Shop.buyers, so changing it changes what the shop
    // answers.
    buyer.put("money", 30000L); // paid in elsewhere: back on the tab, the session refresh shows it
    PersonalSupport.backTo(home);
    Loopers.idleMainUntil(() -> text(personal, R.id.personal_credit).equals("余额：¥300.00"), 10000);
    buyer.put("money", 50000L);
    // A tap on the balance asks the shop again while staying on the tab, and the new value is also
    // written to the prefs.
    personal.findViewById(R.id.personal_credit).performClick();
    Loopers.idleMainUntil(() -> text(personal, R.id.personal_credit).equals("余额：¥500.00"), 10000);
    SharedPreferences prefs = personal.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    assertEquals(50000L, prefs.getLong("money", 0));

    Object id = buyer.get("buyerId");
    // This counts the buyer's tokens before logout instead of assuming one, so the check holds
    // whatever sessions already exist.
    long sessions = Shop.tokens.values().stream().filter(id::equals).count();
    personal.findViewById(R.id.personal_exit).performClick();
    // Logout is over once the token key is gone from the prefs. The shop should then hold one
    // token fewer for this buyer.
    Loopers.idleMainUntil(() -> !prefs.contains("token"), 10000);
    assertEquals(sessions - 1, Shop.tokens.values().stream().filter(id::equals).count());
    assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_unlogin_state).getVisibility());
    assertEquals(View.GONE, personal.findViewById(R.id.personal_login_state).getVisibility());
    assertEquals(View.GONE, personal.findViewById(R.id.personal_exit).getVisibility());
  }
}
