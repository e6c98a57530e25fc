/*
 * Tests the partner area. The Personal tab's partner entry opens the application form when the
 * buyer has no application, and the review screen when one exists. The first test walks the form's
 * checks in order: agreement, QQ, phone binding, email, then the ID photo. It then submits and
 * inspects Shop.partnerApps. The second test puts an application under review, refuses it with
 * Shop.review, and follows the re-apply Intent. The third test feeds the seeded business list to
 * BusinessListActivity and checks dialling, the WeChat and QQ actions, and choosing a business. It
 * then submits the form with that business and follows on to the review.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PartnerJobs.next;
import static com.daldadex.jiuding.PartnerJobs.open;
import static com.daldadex.jiuding.PartnerJobs.row;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.BusinessListActivity;
import com.daldadex.jiuding.ui.PartnerAuditingActivity;
import com.daldadex.jiuding.ui.RegisterPartnerActivity;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Partner jobs: the Personal tab's partner entry leads to the application or to its review. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

  /** A certified buyer without referrer, logged in; the Personal tab's partner entry tapped. */
  private static Activity partnerEntry(Map<String, Object> buyer) throws Exception {
    // The partner entry is a local activity of the tab host, so the started Intent is read from
    // home.
    TabActivity home = PersonalSupport.startOnPersonalTab();
    PersonalSupport.loginFromTab(home, buyer);
    PersonalSupport.tab(home).findViewById(R.id.personal_partner_center).performClick();
    return open(next(home));
  }

  @Test
  public void applicationFormChecksAndSendsWithIdPhoto() throws Exception {
    Map<String, Object> b = PersonalSupport.freshBuyer("test", "idcard", "110101199001011237");
    Activity form = partnerEntry(b);
    // A buyer with no application is sent to the form, with business id 1 preselected.
    assertEquals(RegisterPartnerActivity.class, form.getClass());
    assertEquals("请填写合伙人申请资料", toast());
    assertEquals(b.get("buyerName"), text(form, R.id.register_partner_useraccount));
    assertEquals("张三", text(form, R.id.register_partner_name));
    assertEquals("已选择商务：王商务 id:1", text(form, R.id.register_partner_business));

    View submit = form.findViewById(R.id.register_partner_submit);
    // Submit stays disabled until the agreement box is checked.
    assertFalse(submit.isEnabled());
    ((CheckBox) form.findViewById(R.id.register_partner_agree)).setChecked(true);
    assertTrue(submit.isEnabled());
    ((EditText) form.findViewById(R.id.register_partner_qq)).setText("123");
    submit.performClick();
    assertEquals(form.getString(R.string.register_partner_qq_error), toast());
    ((EditText) form.findViewById(R.id.register_partner_qq)).setText("100100");
    submit.performClick();
    assertEquals(form.getString(R.string.register_partner_bindphone_error), toast());
    // the phone is bound in BindPhoneActivity, which answers with the bound number
    form.findViewById(R.id.register_partner_phone_bn).performClick();
    Intent bind = next(form);
    // The binding screen's result carries tel and buyerTelStatus, and the form shows that number.
    shadowOf(form).receiveResult(bind, Activity.RESULT_OK,
        new Intent().putExtra("tel", "13811112222").putExtra("buyerTelStatus", 2L));
    assertEquals("13811112222", text(form, R.id.register_partner_phone));
    ((EditText) form.findViewById(R.id.register_partner_email)).setText("bad@");
    submit.performClick();
    assertEquals(form.getString(R.string.register_normal_emailformaterror), toast());
    ((EditText) form.findViewById(R.id.register_partner_email)).setText("pa@shop.com");

    form.findViewById(R.id.register_partner_idphoto_bn).performClick();
    // The first item of the picker popup leads to an ACTION_GET_CONTENT request, which pickImage
    // answers.
    PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ((LinearLayout) picker.getContentView().findViewById(R.id.popwindow_layout)).getChildAt(0)
        .findViewById(R.id.comm_popwindow_item_txt).performClick();
    Intent gallery = next(form);
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, PersonalSupport.pickImage(gallery));
    assertEquals(form.getString(R.string.register_partner_idphoto_selected),
        text(form, R.id.register_partner_idphoto));

    submit.performClick();
    // A valid submit finishes the form with RESULT_OK. The stored application has status 1, the QQ
    // number, businessId as the string 1, and a picture flag.
    Loopers.idleMainUntil(form::isFinishing, 10000);
    assertEquals("申请提交成功，请耐心等待审核", toast());
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    Map<String, Object> app = Shop.partnerApps.get((Long) b.get("buyerId"));
    assertEquals(1, app.get("status"));
    assertEquals("100100", app.get("qqNumber"));
    assertEquals("1", app.get("businessId"));
    assertEquals(true, app.get("picture"));
  }

  @Test
  public void reviewShowsBusinessThenRefusalAndAgain() throws Exception {
    Map<String, Object> b = PersonalSupport.freshBuyer("test", "idcard", "110101199001011237");
    long id = (Long) b.get("buyerId");
    // Putting an application with status 1 makes the entry open the review instead of the form.
    synchronized (Shop.class) {
      Shop.partnerApps.put(id, new java.util.HashMap<>(Map.of("status", 1, "remark", "")));
    }
    Activity review = partnerEntry(b);
    assertEquals(PartnerAuditingActivity.class, review.getClass());
    assertEquals(review.getString(R.string.partner_auditing_auditing),
        text(review, R.id.partner_auditing_result));
    ListView list = review.findViewById(R.id.business_list);
    assertEquals(1, list.getAdapter().getCount());
    View business = row(list, 0);
    assertEquals("王商务", text(business, R.id.business_name));
    assertEquals("13700000001", text(business, R.id.business_tel));
    // The review lists the chosen business without its select button.
    assertEquals(View.GONE, business.findViewById(R.id.business_select).getVisibility());

    // Shop.review refuses the application; the test finishes the screen and re-enters to see the
    // refusal.
    Shop.review(id, false);
    review.finish();
    Activity refused = partnerEntry(b);
    assertEquals(View.VISIBLE, refused.findViewById(R.id.partner_auditing_refuse).getVisibility());
    assertEquals(refused.getString(R.string.partner_auditing_refuse),
        text(refused, R.id.partner_auditing_result));
    assertEquals("资料不符 ", text(refused, R.id.partner_auditing_reason));
    refused.findViewById(R.id.partner_auditing_again).performClick();
    Intent again = next(refused);
    assertEquals(RegisterPartnerActivity.class.getName(), again.getComponent().getClassName());
    // Re-applying starts the form with applyStatus 2 in the buyerbusinessInfo JSON and closes the
    // review.
    assertEquals(2, new JSONObject(again.getStringExtra("buyerbusinessInfo")).getInt("applyStatus"));
    assertTrue(refused.isFinishing());
  }

  @Test
  public void businessListDialsWeChatQqAndChoosesForTheApplication() throws Exception {
    // The buyer already has a bound phone with status 2, so submitting later hits no phone-binding
    // error.
    Map<String, Object> b = PersonalSupport.freshBuyer("test", "idcard", "110101199001011237",
        "buyerTel", "13811112222", "buyerTelStatus", 2);
    TabActivity home = PersonalSupport.startOnPersonalTab();
    PersonalSupport.loginFromTab(home, b);
    // The seeded businesses are wrapped in a JSON object under the same key the Intent extra uses.
    JSONObject extra = new JSONObject().put("buyerbusinessList",
        new JSONArray((java.util.List<?>) Shop.seed.get("businesses")));
    Activity chooser = Robolectric.buildActivity(BusinessListActivity.class,
        new Intent(home, BusinessListActivity.class).putExtra("buyerbusinessList", extra.toString()))
        .setup().get();
    ListView list = chooser.findViewById(R.id.business_list);
    assertEquals(2, list.getAdapter().getCount());
    View first = row(list, 0);
    assertEquals("商务经理", text(first, R.id.business_job));

    first.findViewById(R.id.business_tel).performClick();
    Intent dial = next(chooser);
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13700000001", dial.getDataString());
    first.findViewById(R.id.business_weixin).performClick();
    // The WeChat button copies the WeChat id, shows a toast, and starts the WeChat launcher
    // activity.
    assertEquals("com.tencent.mm.ui.LauncherUI", next(chooser).getComponent().getClassName());
    assertEquals(chooser.getString(R.string.business_wx_copy), toast());
    ClipboardManager clip = (ClipboardManager) chooser.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("wang_biz", clip.getText().toString());
    first.findViewById(R.id.business_qq).performClick();
    assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800001", next(chooser).getDataString());

    // Selecting the second business starts the form with that business's id and name as extras.
    row(list, 1).findViewById(R.id.business_select).performClick();
    Intent chosen = next(chooser);
    assertEquals(RegisterPartnerActivity.class.getName(), chosen.getComponent().getClassName());
    assertEquals("2", chosen.getStringExtra("businessid"));
    assertEquals("陈商务", chosen.getStringExtra("businessrealname"));

    // the form shows the chosen business; once applied, the review follows with it
    Activity form = open(chosen);
    assertEquals("已选择商务：陈商务 id:2", text(form, R.id.register_partner_business));
    ((CheckBox) form.findViewById(R.id.register_partner_agree)).setChecked(true);
    ((EditText) form.findViewById(R.id.register_partner_qq)).setText("100100");
    form.findViewById(R.id.register_partner_submit).performClick();
    Loopers.idleMainUntil(form::isFinishing, 10000);
    assertEquals("2", Shop.partnerApps.get((Long) b.get("buyerId")).get("businessId"));
    // The form's result is relayed to the chooser, which must open the review showing the chosen
    // business and then finish.
    shadowOf(chooser).receiveResult(chosen, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    Activity review = open(next(chooser));
    assertEquals(PartnerAuditingActivity.class, review.getClass());
    assertEquals(review.getString(R.string.partner_auditing_auditing),
        text(review, R.id.partner_auditing_result));
    assertEquals("陈商务", text(row(review.findViewById(R.id.business_list), 0), R.id.business_name));
    assertTrue(chooser.isFinishing());
  }
}
