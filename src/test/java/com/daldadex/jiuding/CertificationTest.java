/*
 * Walks real-name certification from the Personal tab for a fresh buyer. The ID number is checked
 * against the server on each edit, two ID photos come from the album and from the camera with a
 * crop, invalid names are refused, and the apply is stored in Shop.certs. Three ID numbers drive
 * the check: one already bound to the seed buyer, one under review for a second fresh buyer, and
 * one free. After the apply the tab reopens certification in state "2", the under-review screen.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PersonalSupport.tab;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CertificationActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Certification from the Personal tab: ID check, the two ID photos, field errors, the apply. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

  /** Taps the ID-photo row, then the popup's row (0 album, 1 camera); returns the picker started. */
  private static Intent pickerFor(Activity cert, int photoRow, int sourceRow) {
    // The popup is read as the application's latest popup window, so it must be the one this click
    // opened; sourceRow indexes its layout's children.
    cert.findViewById(photoRow).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ViewGroup rows = popup.getContentView().findViewById(R.id.popwindow_layout);
    rows.getChildAt(sourceRow).findViewById(R.id.comm_popwindow_item_txt).performClick();
    return shadowOf(cert).getNextStartedActivity();
  }

  @Test
  public void idCheckedPhotosPickedAndApplySent() throws Exception {
    Map<String, Object> buyer = PersonalSupport.freshBuyer("newbie");
    long id = (Long) buyer.get("buyerId");
    // A second fresh buyer with authenticate 2 owns the pending certificate stored under its id,
    // so the number made from id + 1 is under review for someone else.
    Map<String, Object> reviewed = PersonalSupport.freshBuyer("newbie", "authenticate", 2);
    String pending = PersonalSupport.idCard(id + 1);
    Map<String, Object> pendingCert = new HashMap<>();
    pendingCert.put("idcard", pending);
    Shop.certs.put((Long) reviewed.get("buyerId"), pendingCert);
    // The buyer's own number, derived from its id, is the free one that enables submit.
    String mine = PersonalSupport.idCard(id);

    // Registers PersonalSupport.MediaScan as the provider of the media authority, so the image
    // URIs in the picker results resolve during the test.
    Robolectric.setupContentProvider(PersonalSupport.MediaScan.class, MediaStore.AUTHORITY);
    TabActivity home = PersonalSupport.startOnPersonalTab();
    Activity personal = tab(home);
    PersonalSupport.loginFromTab(home, buyer);
    personal.findViewById(R.id.certification_center).performClick();
    Intent started = shadowOf((Activity) home).getNextStartedActivity();
    // A fresh buyer opens certification in state "0".
    assertEquals("0", started.getStringExtra("certificationState"));
    CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, started).setup().get();
    Loopers.idleMainUntil(() -> true, 1000);
    assertEquals(buyer.get("buyerName"), text(cert, R.id.certification_useraccount));
    EditText name = cert.findViewById(R.id.certification_name);
    EditText idEdit = cert.findViewById(R.id.certification_idcard);
    View submit = cert.findViewById(R.id.certification_submit);
    // Submit stays disabled until an ID number passes the server check.
    assertFalse(submit.isEnabled());

    // bound to another buyer (915): his name comes in, a dialog names his business
    idEdit.setText((String) Shop.byName("test").get("idcard"));
    Loopers.idleMainUntil(() -> BrowseHomeTest.dialog("温馨提示") != null, 10000);
    MaterialDialog bound = BrowseHomeTest.dialog("温馨提示");
    assertTrue(bound.getContentView().getText().toString().contains("王商务"));
    // A number bound to another buyer fills in and locks the name field with that buyer's name.
    assertEquals("张三", name.getText().toString());
    assertFalse(name.isEnabled());
    bound.dismiss();
    // under review for another buyer (913)
    idEdit.setText(pending);
    Loopers.idleMainUntil(() -> toast().equals("该身份证正在审核中，不能进行实名认证"), 10000);
    assertFalse(submit.isEnabled());
    // free
    idEdit.setText(mine);
    Loopers.idleMainUntil(submit::isEnabled, 10000);
    assertTrue(name.isEnabled());

    name.setText("");
    submit.performClick();
    assertEquals("请输入真实姓名", toast());
    name.setText("Tom");
    submit.performClick();
    // An empty name and a non-Chinese name are each refused with their own toast, while no photo
    // has been chosen yet.
    assertEquals("真实姓名只能是中文", toast());
    name.setText("周七");

    Intent front = pickerFor(cert, R.id.certification_idphoto_bn_up, 0);
    assertEquals(Intent.ACTION_GET_CONTENT, front.getAction());
    // pickImage builds the result data for the given picker intent; the album result alone marks
    // the front photo as chosen.
    shadowOf(cert).receiveResult(front, Activity.RESULT_OK, PersonalSupport.pickImage(front));
    assertEquals("已选择身份证正面照", text(cert, R.id.certification_idphoto_up));
    Intent camera = pickerFor(cert, R.id.certification_idphoto_bn_down, 1);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, PersonalSupport.pickImage(camera));
    // A camera result is not used directly: it starts a crop of the file the camera wrote, and
    // only the crop's result marks the back photo.
    Intent crop = shadowOf(cert).getNextStartedActivity();
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    assertNull(shadowOf(cert).getNextStartedActivity()); // the front photo is not cropped again
    shadowOf(cert).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(crop.getData()));
    assertEquals("已选择身份证背面照", text(cert, R.id.certification_idphoto_down));

    submit.performClick();
    Loopers.idleMainUntil(cert::isFinishing, 10000);
    assertEquals("认证申请已提交，请等待审核", toast());
    assertEquals(Activity.RESULT_OK, shadowOf(cert).getResultCode());
    assertEquals("2", cert.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("authenticate", ""));
    assertEquals("周七", Shop.certs.get(id).get("realname"));
    assertEquals(mine, Shop.certs.get(id).get("idcard"));
    // The apply stores the name, the buyer's own number and a picture count of 2, one per photo.
    assertEquals(2, Shop.certs.get(id).get("pictures"));

    // the tab opens certification again in its new state: under the business's review
    PersonalSupport.resultToTab(home, started, Activity.RESULT_OK, null);
    // The result is handed to the tab and the tab is brought back before the entrance is tapped
    // again, so the tab reads the new state "2".
    PersonalSupport.backTo(home);
    personal.findViewById(R.id.certification_center).performClick();
    Intent again = shadowOf((Activity) home).getNextStartedActivity();
    assertEquals("2", again.getStringExtra("certificationState"));
    CertificationActivity state = Robolectric.buildActivity(CertificationActivity.class, again).setup().get();
    Loopers.idleMainUntil(() -> text(state, R.id.certification_center_state).contains("商务审核中"), 10000);
    assertEquals(View.GONE, state.findViewById(R.id.scrollview_order).getVisibility());
    assertEquals(View.VISIBLE, state.findViewById(R.id.certification_state).getVisibility());
  }
}
