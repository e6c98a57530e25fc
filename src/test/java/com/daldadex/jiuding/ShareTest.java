/*
 * Drives the product screen's share popup end to end under Robolectric and checks what reaches
 * WeChat and QQ and how their answers are shown. The single test opens the home tabs, taps the
 * fourth navigation entry, waits for the product to load, then uses shareTo to pick each of the
 * popup's four targets in turn. WeChat requests are read from WXAPIFactory.lastReq and answered
 * through weChatAnswers, which starts WXEntryActivity; QQ shares are read from Tencent.lastShare
 * and answered by calling Tencent.lastShareListener by hand.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PartnerJobs.next;
import static com.daldadex.jiuding.PartnerJobs.open;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.daldadex.jiuding.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share: the product's share popup hands the product to WeChat and QQ; their answers toast. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  /**
   * Product title that navigation entry 3 leads to; the test waits for it on the product screen,
   * then expects it as the share title on both WeChat and QQ.
   */
  private static final String NAME = "贵州茅台酒 53度 500ml";

  /**
   * Runs both before and after each test because the recorded request, share and listener are
   * static and would otherwise carry one test's share into the next.
   */
  @Before
  @After
  public void forget() {
    WXAPIFactory.lastReq = null;
    Tencent.lastShare = null;
    Tencent.lastShareListener = null;
  }

  /** Taps share on the product screen and then the popup's target at position i. */
  private static void shareTo(Activity product, int i) {
    product.findViewById(R.id.share_product).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    // The popup's popwindow_layout holds the target grid as its first child; the count of 4 proves
    // that positions 0 to 3 used below all exist.
    GridView targets = (GridView) ((LinearLayout) popup.getContentView()
        .findViewById(R.id.popwindow_layout)).getChildAt(0);
    assertEquals(4, targets.getAdapter().getCount());
    targets.performItemClick(null, i, i);
  }

  /** WeChat answers a share as the WeChat app does: it starts the app's WXEntryActivity. */
  private static void weChatAnswers(int errCode) {
    // Type 2 differs from the 1 that SocialLoginTest.wxAnswer sends for a login answer; setup runs
    // the activity through create, start and resume so it handles the intent.
    Robolectric.buildActivity(WXEntryActivity.class, new Intent()
        .putExtra(BaseResp.EXTRA_TYPE, 2).putExtra(BaseResp.EXTRA_ERR_CODE, errCode)).setup();
  }

  @Test
  public void productGoesToWeChatAndQqWhoseAnswersToast() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    Activity index = home.getLocalActivityManager().getCurrentActivity();
    GridView grid = index.findViewById(R.id.index_grid_navigate);
    // Polls the main looper for up to 10000 ms until the navigation grid holds its 5 entries,
    // since they load after the screen starts.
    Loopers.idleMainUntil(() -> grid.getAdapter().getCount() == 5, 10000);
    grid.performItemClick(null, 3, 3);
    // next(index) gives the Intent the grid tap started, and open builds that activity.
    Activity product = open(next(index));
    Loopers.idleMainUntil(() -> NAME.equals(text(product, R.id.product_title)), 10000);

    // WeChat friends: the thumbnail comes through the image cache first
    shareTo(product, 0);
    // The WeChat request goes out only after that image load, so the test polls for it instead of
    // asserting at once.
    Loopers.idleMainUntil(() -> WXAPIFactory.lastReq != null, 10000);
    SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    assertEquals(NAME, req.message.title);
    assertEquals("http://shop.example/chartData_load.shtml?productId=2001",
        ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    // Decoding the bytes checks that a real image, 120 pixels wide, was sent as the thumbnail.
    assertEquals(120, BitmapFactory.decodeByteArray(req.message.thumbData, 0,
        req.message.thumbData.length).getWidth());
    weChatAnswers(BaseResp.ErrCode.ERR_OK);
    assertEquals(product.getString(R.string.share_suc), toast());
    shareTo(product, 1);
    // req is the earlier friends request; waiting for a different object proves the timeline share
    // sent a new one.
    Loopers.idleMainUntil(() -> WXAPIFactory.lastReq != req, 10000);
    assertEquals(SendMessageToWX.Req.WXSceneTimeline,
        ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
    weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
    assertEquals(product.getString(R.string.share_can), toast());

    // QQ shares are read straight after the tap with no wait, so they are recorded during the
    // click.
    shareTo(product, 2);
    assertEquals(NAME, Tencent.lastShare.getString("title"));
    assertEquals("http://shop.example/upload/spec/2001_1.png", Tencent.lastShare.getString("imageUrl"));
    // Stands in for QQ's success answer with a ret of 0.
    Tencent.lastShareListener.onComplete(new JSONObject().put("ret", 0));
    assertEquals(product.getString(R.string.share_suc), toast());
    shareTo(product, 3);
    // Position 3 sends imageUrl as a string list rather than position 2's single string; only
    // membership of the product image is checked.
    assertTrue(Tencent.lastShare.getStringArrayList("imageUrl")
        .contains("http://shop.example/upload/spec/2001_1.png"));
    Tencent.lastShareListener.onCancel();
    assertEquals(product.getString(R.string.share_can), toast());
  }
}
