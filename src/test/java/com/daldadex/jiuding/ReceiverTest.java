/*
 * Drives the receiver-address screens end to end, starting from a signed-in session and a
 * ReceiverActivity2 opened as the Personal tab opens it. Each form is built from the Intent the
 * list recorded while the list is paused and stopped. The list is then restarted so it refetches.
 * The contact and region pickers' results are fed back by hand. Shop.receivers under key 1002L
 * serves as the stored copy, so add, edit and delete must run in that order on the one generated
 * name.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.daldadex.jiuding.entity.Receiver;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CityActivity;
import com.daldadex.jiuding.ui.PhoneActivity;
import com.daldadex.jiuding.ui.ReceiverActivity2;
import com.daldadex.jiuding.ui.ReceiverInfoModifyActivity2;
import com.daldadex.jiuding.ui.ReceiverNewActivity2;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Receivers from the Personal tab: list, add with its checks and pickers, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

  /** The list row showing this receiver name, or null. */
  static View row(ListView list, String name) {
    // Only attached child views are scanned, so a receiver whose row is not laid out reads as
    // absent; rows lacking tv_name are skipped.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
      if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
    }
    return null;
  }

  /**
   * Returns the first stored receiver map under key 1002L whose receiverName matches, or null;
   * getOrDefault with an empty list keeps a missing key from throwing.
   */
  static Map<String, Object> stored(String name) {
    for (Map<String, Object> r : Shop.receivers.getOrDefault(1002L, List.of())) {
      if (name.equals(r.get("receiverName"))) return r;
    }
    return null;
  }

  /** Back on the list after a form closed: it refetches on start. */
  static void back(ActivityController<ReceiverActivity2> list, java.util.function.BooleanSupplier shown) {
    // restart() runs onRestart and onStart before resume, which is where the list refetches; the
    // caller's condition decides when the new rows have arrived, with 10000 as the wait limit.
    list.restart().resume();
    Loopers.idleMainUntil(shown, 10000);
  }

  @Test
  public void addEditDeleteFromPersonal() throws Exception {
    Activity home = BuyLogin.start("partner");
    // as the Personal tab's address row opens it
    ActivityController<ReceiverActivity2> list = Robolectric.buildActivity(ReceiverActivity2.class,
        new Intent(home, ReceiverActivity2.class).putExtra("fromActivity", "PersonalActivity")).setup();
    ListView rows = list.get().findViewById(R.id.list_user_address);
    // The modulo keeps a suffix of at most five digits so reruns against the same store add a
    // fresh name; e.g. a nanoTime ending in 123456789 gives 收件人56789.
    String name = "收件人" + System.nanoTime() % 100000;

    // add: each field is checked in turn; contact and region come from their pickers
    list.get().findViewById(R.id.tv_add_new_info).performClick();
    Intent add = shadowOf(list.get()).getNextStartedActivity();
    assertEquals(ReceiverNewActivity2.class.getName(), add.getComponent().getClassName());
    list.pause().stop();
    Activity form = Robolectric.buildActivity(ReceiverNewActivity2.class, add).setup().get();
    assertEquals(View.GONE, form.findViewById(R.id.receiver_del).getVisibility());
    View save = form.findViewById(R.id.btn_addr_save);
    // With nothing filled the name check fails first; the checks then run name, phone, region,
    // detail address, each passed before the next toast appears.
    assertEquals("请填写收件人姓名.", BuyLogin.toast(save::performClick));
    form.findViewById(R.id.linkman_tv).performClick();
    ShadowActivity.IntentForResult contact = shadowOf(form).getNextStartedActivityForResult();
    assertEquals(PhoneActivity.class.getName(), contact.intent.getComponent().getClassName());
    // The contact picker's answer arrives as PhoneName and PhoneNumber extras; the name fills the
    // consignee, and 23912345678 is rejected while 13912345678 below passes.
    shadowOf(form).receiveResult(contact.intent, Activity.RESULT_OK,
        new Intent().putExtra("PhoneName", name).putExtra("PhoneNumber", "23912345678"));
    assertEquals(form.getString(R.string.bindphone_phonenum_error), BuyLogin.toast(save::performClick));
    ((EditText) form.findViewById(R.id.edit_cellphone)).setText("13912345678");
    assertEquals("请选择区域.", BuyLogin.toast(save::performClick));
    form.findViewById(R.id.lL_contact_addr_city).performClick();
    ShadowActivity.IntentForResult region = shadowOf(form).getNextStartedActivityForResult();
    assertEquals(6, region.requestCode);
    CityActivity city = Robolectric.buildActivity(CityActivity.class, region.intent).setup().get();
    ListView cities = city.findViewById(R.id.city_list);
    RegionTest.pick(cities, "浙江省");
    RegionTest.pick(cities, "杭州市");
    RegionTest.pick(cities, "西湖区");
    // Passing CityActivity's own result code and Intent back means the form sees exactly what the
    // three picks produced, including the area code stored below.
    shadowOf(form).receiveResult(region.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    assertEquals("浙江省 杭州市 西湖区", ((TextView) form.findViewById(R.id.tv_contact_addr_city)).getText().toString());
    assertEquals("请填写详细地址.", BuyLogin.toast(save::performClick));
    ((EditText) form.findViewById(R.id.edit_detail_addr)).setText("文三路1号");
    ((CheckBox) form.findViewById(R.id.img_setdefaultaddr)).setChecked(true);
    // Checking the default box is what makes the stored status 1; unchecking it in the edit form
    // yields 2.
    assertEquals("新增收件人成功!", BuyLogin.toast(save::performClick));
    assertTrue(form.isFinishing());
    Map<String, Object> r = stored(name);
    assertEquals("13912345678", r.get("cellphoneNo"));
    assertEquals("330106", r.get("areaCode"));
    assertEquals(1, r.get("status"));
    // The row joins the region names and the detail address with a hyphen; a default receiver
    // shows tv_default and a checked box.
    back(list, () -> row(rows, name) != null);
    assertEquals("浙江省 杭州市 西湖区-文三路1号",
        ((TextView) row(rows, name).findViewById(R.id.tv_detailaddress)).getText().toString());
    assertEquals(View.VISIBLE, row(rows, name).findViewById(R.id.tv_default).getVisibility());
    assertTrue(((CheckBox) row(rows, name).findViewById(R.id.checkbox_select)).isChecked());
    // opened from Personal, a row tap chooses nothing and the list stays
    rows.performItemClick(row(rows, name), rows.getPositionForView(row(rows, name)), 0);
    // Because fromActivity is PersonalActivity, the item tap neither picks a receiver nor finishes
    // the list.
    assertFalse(list.get().isFinishing());

    // edit: the row's arrow in edit mode opens the form filled in
    list.get().findViewById(R.id.receiver_edit).performClick();
    // The arrow opens the modify form only after receiver_edit switched the list into edit mode,
    // which stays on for the delete step.
    row(rows, name).findViewById(R.id.img_arrow).performClick();
    Intent modify = shadowOf(list.get()).getNextStartedActivity();
    assertEquals(ReceiverInfoModifyActivity2.class.getName(), modify.getComponent().getClassName());
    list.pause().stop();
    Activity edit = Robolectric.buildActivity(ReceiverInfoModifyActivity2.class, modify).setup().get();
    assertEquals(name, ((EditText) edit.findViewById(R.id.edit_consignee)).getText().toString());
    assertTrue(((CheckBox) edit.findViewById(R.id.img_setdefaultaddr)).isChecked());
    ((EditText) edit.findViewById(R.id.edit_detail_addr)).setText("");
    assertEquals("请填写详细地址.", BuyLogin.toast(edit.findViewById(R.id.btn_addr_save)::performClick));
    ((EditText) edit.findViewById(R.id.edit_detail_addr)).setText("文二路2号");
    ((CheckBox) edit.findViewById(R.id.img_setdefaultaddr)).setChecked(false);
    assertEquals("编辑收件人成功!", BuyLogin.toast(edit.findViewById(R.id.btn_addr_save)::performClick));
    assertEquals("文二路2号", stored(name).get("address"));
    assertEquals("330106", stored(name).get("areaCode"));
    assertEquals(2, stored(name).get("status"));
    // The condition also checks the new address text, since a row for this name already exists
    // before the refetch lands.
    back(list, () -> row(rows, name) != null && ((TextView) row(rows, name)
        .findViewById(R.id.tv_detailaddress)).getText().toString().endsWith("文二路2号"));
    assertEquals(View.GONE, row(rows, name).findViewById(R.id.tv_default).getVisibility());
    assertFalse(((CheckBox) row(rows, name).findViewById(R.id.checkbox_select)).isChecked());

    // delete from the same form
    row(rows, name).findViewById(R.id.img_arrow).performClick();
    Activity del = Robolectric.buildActivity(ReceiverInfoModifyActivity2.class,
        shadowOf(list.get()).getNextStartedActivity()).setup().get();
    list.pause().stop();
    assertEquals("删除成功", BuyLogin.toast(del.findViewById(R.id.receiver_del)::performClick));
    assertNull(stored(name));
    // A row count equal to the stored list size signals that the refetch after the delete is on
    // screen.
    back(list, () -> rows.getCount() == Shop.receivers.get(1002L).size());
    assertNull(row(rows, name));
    // leaving hands back no address that is no longer the default (the first tap ends edit mode)
    list.get().findViewById(R.id.cardcontent_back).performClick();
    list.get().findViewById(R.id.cardcontent_back).performClick();
    // The extra is read as a Receiver, so the check accepts either no receiver or one with another
    // name.
    Receiver chosen = (Receiver) shadowOf(list.get()).getResultIntent().getSerializableExtra("receiver");
    assertTrue(chosen == null || !name.equals(chosen.getReceiverName()));
  }
}
