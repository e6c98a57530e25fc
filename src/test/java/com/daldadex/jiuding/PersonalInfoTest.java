/*
 * Drives the personal-info edit screen against the test shop. Two fresh buyers are made, one the
 * other's referrer, and the buyer logs in through the Personal tab, whose edit entry starts
 * PersonalInfoModifyActivity. The test checks the fields filled from the buyer's data and reads
 * the referrer and business dialogs through details. It then picks a region in CityActivity
 * through pick and rejects bad ID numbers before a valid submit. The update is checked in the
 * "userinfo" prefs, in the shop's buyer map and on the tab's sex icon.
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
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CityActivity;
import com.daldadex.jiuding.ui.PersonalInfoModifyActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit personal info: fields from prefs, region picker, referrer/business details, the update. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

  /** Taps the row until the detail dialog shows the associate answer; returns its text. */
  private static String details(Activity info, int row, String expected) {
    // A one-element array, so the lambda, which may only capture effectively final locals, can
    // hand its last reading back to the caller.
    String[] content = {""};
    // Each round clicks the row afresh, since the dialog's answer may come later. The condition
    // holds once the joined text contains expected, and the last text read is returned either way.
    Loopers.idleMainUntil(() -> {
      info.findViewById(row).performClick();
      Dialog d = ShadowDialog.getLatestDialog();
      // Title and content are joined with "|" so callers can test the title with startsWith and
      // the answer with contains.
      content[0] = ((MaterialDialog) d).getTitleView().getText() + "|"
          + ((MaterialDialog) d).getContentView().getText();
      // Dismissed every round so that the next click's dialog is the one getLatestDialog returns.
      d.dismiss();
      return content[0].contains(expected);
    }, 10000);
    return content[0];
  }

  /**
   * Clicks the first adapter item equal to label; calling label.equals keeps null items from
   * throwing. With no match it fails with the label as message.
   */
  private static void pick(ListView list, String label) {
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (label.equals(list.getAdapter().getItem(i))) {
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
        return;
      }
    }
    throw new AssertionError(label);
  }

  @Test
  public void fieldsFromPrefsRegionPickedAndUpdateStored() throws Exception {
    Map<String, Object> referrer = PersonalSupport.freshBuyer("newbie", "buyerTel", "13655556666");
    // Every field not given here, such as real name, address, sex, certification and business
    // contact, comes from the "bound" seed that freshBuyer copies.
    Map<String, Object> buyer = PersonalSupport.freshBuyer("bound", "referrerId", referrer.get("buyerId"),
        "referrerName", referrer.get("buyerName"), "nickname", "老王", "qq", "12345",
        "idcard", "33010619660715088X"); // as printed on the card, upper-case X
    TabActivity home = PersonalSupport.startOnPersonalTab();
    Activity personal = tab(home);
    PersonalSupport.loginFromTab(home, buyer);
    // The tab's activity starts the edit screen through home, so the intent is taken from home's
    // queue and built into a real activity.
    personal.findViewById(R.id.personal_edit).performClick();
    Intent started = shadowOf((Activity) home).getNextStartedActivity();
    PersonalInfoModifyActivity info =
        Robolectric.buildActivity(PersonalInfoModifyActivity.class, started).setup().get();

    assertEquals(buyer.get("buyerName"), text(info, R.id.personal_info_username));
    assertEquals("老王", text(info, R.id.personal_info_nickname));
    assertEquals("12345", text(info, R.id.personal_info_qq));
    assertEquals("王五", text(info, R.id.personal_info_realname));
    assertEquals(buyer.get("idcard"), text(info, R.id.personal_info_id));
    assertEquals("已认证", text(info, R.id.personal_certification_state));
    assertEquals("江苏省南京市玄武区", text(info, R.id.personal_info_address));
    assertEquals(R.id.personal_info_sex_male,
        ((RadioGroup) info.findViewById(R.id.personal_info_sex)).getCheckedRadioButtonId());
    assertEquals(referrer.get("buyerName"), text(info, R.id.personal_info_buyer_referrer));
    assertEquals("王商务", text(info, R.id.personal_info_buyer_business));
    // The referrer's dialog must carry the referrer's phone, set when it was created.
    assertTrue(details(info, R.id.personal_info_referrer, "13655556666").startsWith("推荐人详细信息|"));
    assertTrue(details(info, R.id.personal_info_business, "13700000001").startsWith("商务详细信息|"));

    info.findViewById(R.id.personal_info_address).performClick();
    Intent cityIntent = shadowOf(info).getNextStartedActivity();
    CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
    ListView list = city.findViewById(R.id.city_list);
    // Province, then city, then district; the second pick of the same label is the city level.
    pick(list, "上海市");
    pick(list, "上海市");
    pick(list, "徐汇区");
    assertTrue(city.isFinishing());
    // info is not inside a tab, so Robolectric's receiveResult can deliver the picker's result to
    // it directly.
    shadowOf(info).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    assertEquals("上海市上海市徐汇区", text(info, R.id.personal_info_address));

    EditText idEdit = info.findViewById(R.id.personal_info_id);
    // 17 digits; then month 13 in an 18-digit number with a right check digit, and in a 15-digit one
    for (String wrong : new String[] {"11010119900101123", "110101199013011234", "110101901301123"}) {
      idEdit.setText(wrong);
      assertEquals(wrong, "身份证号错误", BuyLogin.toast(info.findViewById(R.id.personal_info_submit)::performClick));
    }
    // The valid number goes back before the real submit, which would otherwise fail the same
    // check.
    idEdit.setText((String) buyer.get("idcard"));

    ((EditText) info.findViewById(R.id.personal_info_nickname)).setText("新昵称");
    ((EditText) info.findViewById(R.id.personal_info_professional)).setText("教师");
    ((RadioGroup) info.findViewById(R.id.personal_info_sex)).check(R.id.personal_info_sex_female);
    ((RadioGroup) info.findViewById(R.id.personal_info_marital)).check(R.id.personal_info_marital_unmarried);
    info.findViewById(R.id.personal_info_submit).performClick();
    Loopers.idleMainUntil(() -> toast().equals("修改成功"), 10000);
    SharedPreferences prefs = info.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    assertEquals("新昵称", prefs.getString("nickname", ""));
    // The checked radio buttons are stored as numbers: female as 2, unmarried as 3.
    assertEquals(2L, prefs.getLong("sex", 0));
    assertEquals(3L, prefs.getLong("maritalStatus", 0));
    // The picked district is kept as a numeric code in the prefs, while the shop's buyer also gets
    // a separate province code.
    assertEquals(310104L, prefs.getLong("area", 0));
    Map<String, Object> stored = Shop.buyers.get(buyer.get("buyerId"));
    assertEquals("教师", stored.get("profession"));
    assertEquals(310000L, stored.get("province"));
    // the session and the ID number go over https only
    assertFalse(Shop.plain.contains("mobileBuyer_updateInfo"));

    info.finish();
    // Pausing and resuming home makes the Personal tab show the buyer again, so its name icon
    // follows the new sex.
    PersonalSupport.backTo(home);
    assertEquals(R.drawable.bg_icon_female, shadowOf(((TextView) personal.findViewById(
        R.id.personal_username)).getCompoundDrawables()[2]).getCreatedFromResId());
  }
}
