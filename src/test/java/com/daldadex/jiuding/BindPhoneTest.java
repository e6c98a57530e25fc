/*
 * Walks the phone binding flow opened from the Personal tab, for a freshly made buyer. It first
 * checks that an empty number and a number starting with 2 are both refused before any code is
 * issued. A valid number then starts a countdown, and a wrong code keeps the screen open. After
 * the 60 s countdown ends, the correct code finishes the screen with RESULT_OK and the phone
 * extras. The phone must then be stored in prefs and on the shop's buyer, and it must appear on
 * the tab once the result is handed back.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PersonalSupport.tab;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.BindPhoneActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bind phone from the Personal tab: code request, countdown, verify, the tab shows the phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

  @Test
  public void codeThenVerifyBindsThePhoneAndTheTabShowsIt() throws Exception {
    Map<String, Object> buyer = PersonalSupport.freshBuyer("newbie");
    long id = (Long) buyer.get("buyerId");
    // Derives an 11-digit number unique to the buyer; for id 42, 10000000 + 42 gives 10000042 and
    // the phone 13710000042. Any non-negative id keeps the tail at 8 digits, up to 99999999.
    String phone = "137" + (10000000 + id % 90000000);
    TabActivity home = PersonalSupport.startOnPersonalTab();
    Activity personal = tab(home);
    PersonalSupport.loginFromTab(home, buyer);
    assertEquals("未绑定手机", text(personal, R.id.personal_phonenum));

    personal.findViewById(R.id.personal_phonenum_edit).performClick();
    // The edit button starts the bind screen from the tab host, so the intent is taken from home's
    // shadow and the screen is built by hand with it.
    Intent started = shadowOf((Activity) home).getNextStartedActivity();
    BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
    EditText phoneEdit = bind.findViewById(R.id.bindphone_phonenum_edit);
    View getCode = bind.findViewById(R.id.bindphone_code_get);

    getCode.performClick();
    // An empty field is refused with the same toast as a malformed number.
    assertEquals("请输入正确的手机号码", toast());
    phoneEdit.setText("23700000000");
    getCode.performClick();
    assertEquals("请输入正确的手机号码", toast());
    // Neither refused number may cause a code to be recorded for this buyer.
    assertFalse(Shop.authCodes.containsKey(id));

    phoneEdit.setText(phone);
    getCode.performClick();
    // The button is disabled as soon as a code is requested, and its label then counts down,
    // starting at "60秒".
    assertFalse(getCode.isEnabled());
    Loopers.idleMainUntil(() -> text(bind, R.id.bindphone_code_get).equals("60秒"), 10000);
    // The issued code is read from slot 1 of the shop's entry for this buyer.
    String code = Shop.authCodes.get(id)[1];

    ((EditText) bind.findViewById(R.id.bindphone_code_edit)).setText("x" + code);
    bind.findViewById(R.id.bindphone_code_send).performClick();
    Loopers.idleMainUntil(() -> toast().equals("验证码不正确"), 10000);
    // A wrong code ("x" prepended) only toasts, and the screen stays open for another try.
    assertFalse(bind.isFinishing());

    // Advancing 61 s of looper time runs the countdown out, so the button reads "重新获取" and is
    // enabled again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertEquals("重新获取", text(bind, R.id.bindphone_code_get));
    assertTrue(getCode.isEnabled());

    ((EditText) bind.findViewById(R.id.bindphone_code_edit)).setText(code);
    bind.findViewById(R.id.bindphone_code_send).performClick();
    Loopers.idleMainUntil(bind::isFinishing, 10000);
    assertEquals("手机绑定成功", toast());
    assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    Intent result = shadowOf(bind).getResultIntent();
    assertEquals(phone, result.getStringExtra("tel"));
    // buyerTelStatus 2 is what the screen reports for a bound phone; the default of 0 would fail.
    assertEquals(2L, result.getLongExtra("buyerTelStatus", 0));
    assertEquals(phone, bind.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("tel", ""));
    assertEquals(phone, Shop.buyers.get(id).get("buyerTel"));

    // The bind result is delivered back to the tab by hand, and backTo returns to home, before the
    // tab's text is read.
    PersonalSupport.resultToTab(home, started, Activity.RESULT_OK, result);
    PersonalSupport.backTo(home);
    assertEquals("手机：" + phone, text(personal, R.id.personal_phonenum));
    // Once bound, the edit button is hidden.
    assertEquals(View.GONE, personal.findViewById(R.id.personal_phonenum_edit).getVisibility());
  }
}
