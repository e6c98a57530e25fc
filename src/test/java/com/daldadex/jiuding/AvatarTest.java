/*
 * Robolectric test of the avatar change path. It logs a fresh buyer in on the personal tab, opens
 * the photo-source popup from the head icon and checks its two rows. It then picks from the album
 * and feeds an image back as the picker result. Finally it checks the upload, the stored URL and
 * the image cache entry.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PersonalSupport.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.daldadex.jiuding.shop.Shop;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change avatar: the photo-source popup, a picked picture uploaded, its new URL stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

  @Test
  public void pickedPictureIsUploadedStoredAndShown() throws Exception {
    Map<String, Object> buyer = PersonalSupport.freshBuyer("newbie", "picture", "");
    TabActivity home = PersonalSupport.startOnPersonalTab();
    Activity personal = tab(home);
    PersonalSupport.loginFromTab(home, buyer);

    personal.findViewById(R.id.personal_head_icon).performClick();
    // The popup is found through the application shadow's latest popup, not through the activity.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    ViewGroup rows = popup.getContentView().findViewById(R.id.popwindow_layout);
    TextView album = rows.getChildAt(0).findViewById(R.id.comm_popwindow_item_txt);
    assertEquals("从相册获取", album.getText().toString());
    assertEquals("拍照", ((TextView) rows.getChildAt(1).findViewById(R.id.comm_popwindow_item_txt))
        .getText().toString());
    album.performClick();
    // Picking the album row must start a content picker for any image type from the home activity.
    Intent picker = shadowOf((Activity) home).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    assertEquals("image/*", picker.getType());

    // The picked image is delivered through the tab host, which owns the started activity.
    PersonalSupport.resultToTab(home, picker, Activity.RESULT_OK, PersonalSupport.pickImage(picker));
    String prefsKey = "picture";
    // The upload is asynchronous, so the main looper is idled until the userinfo picture entry is
    // filled, bounded by 10000.
    Loopers.idleMainUntil(() -> !personal.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
        .getString(prefsKey, "").isEmpty(), 10000);
    String url = (String) buyer.get("picture");
    assertTrue(url.startsWith("upload/avatar/"));
    // The bytes the shop received under that path must equal the test image.
    assertArrayEquals(PersonalSupport.png(), Shop.uploads.get(url));
    // The stored value is the shop base joined with the relative upload path, which is also the
    // address the screen loads.
    String shown = "http://shop.example/" + url;
    assertEquals(shown, personal.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
        .getString(prefsKey, ""));
    // Passing proves the screen asked Fresco for exactly the stored URL and that the bitmap
    // reached its memory cache.
    Loopers.idleMainUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(shown)),
        10000);
  }
}
