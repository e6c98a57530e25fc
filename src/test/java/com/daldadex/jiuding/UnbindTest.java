/*
 * Walks a bound buyer through the unbind-referrer screen in three states: not yet applied, under
 * review and refused. A fresh buyer with referrer 1002 is logged in from the Personal tab, whose
 * unbind entry yields the Intent that reopen opens again for each state. Between openings the
 * shop's records change: the apply button stores an application with authStatus 1, and
 * Shop.review(id, false) refuses it.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PartnerJobs.next;
import static com.daldadex.jiuding.PartnerJobs.open;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.UnbindReferrerActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unbind referrer: the screen shows referrer, business and the application's state; applies. */
@RunWith(RobolectricTestRunner.class)
public class UnbindTest {

  /** Opens the screen again with the Personal tab's Intent; waits for the state to show. */
  private static Activity reopen(Intent intent) throws Exception {
    Activity screen = open(intent);
    // Polls up to 10000 ms until the business line has text, so the assertions read loaded texts
    // rather than the layout's first ones.
    Loopers.idleMainUntil(() -> !text(screen, R.id.referrer_unbind_business).isEmpty(), 10000);
    return screen;
  }

  @Test
  public void showsReferrerAppliesAndShowsReviewThenRefusal() throws Exception {
    // The extra pairs set the buyer's referrer fields; referrer 1002 named partner is the one
    // whose QQ and phone the screen lists.
    Map<String, Object> b = PersonalSupport.freshBuyer("bound", "referrerId", 1002L,
        "referrerName", "partner");
    long id = (Long) b.get("buyerId");
    TabActivity home = PersonalSupport.startOnPersonalTab();
    PersonalSupport.loginFromTab(home, b);
    View entry = PersonalSupport.tab(home).findViewById(R.id.certification_unbind);
    assertEquals(View.VISIBLE, entry.getVisibility());
    entry.performClick();
    Intent intent = next(home);
    assertEquals(UnbindReferrerActivity.class.getName(), intent.getComponent().getClassName());

    Activity unbind = reopen(intent);
    assertEquals("您的推荐人： partner\n联系QQ：100200\n手机：13900002222",
        text(unbind, R.id.referrer_unbind_info));
    assertEquals("您的商务： business1\n联系QQ:800001\n手机：13700000001",
        text(unbind, R.id.referrer_unbind_business));
    assertEquals(unbind.getString(R.string.referrer_unbind_introduction),
        text(unbind, R.id.referrer_content));
    unbind.findViewById(R.id.referrer_unbind_rightnow).performClick();
    Loopers.idleMainUntil(unbind::isFinishing, 10000);
    assertEquals("申请成功...", toast());
    assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
    // The shop now holds an application under the buyer's id with authStatus 1.
    assertEquals(1, Shop.unbindApps.get(id).get("authStatus"));

    Activity reviewing = reopen(intent);
    assertEquals("您的审核已经提交，推荐人正在审核中...\n您的推荐人：partner\n联系QQ：100200\n手机：13900002222",
        text(reviewing, R.id.referrer_unbind_info));
    // While the application is under review the apply button is hidden.
    assertEquals(View.GONE, reviewing.findViewById(R.id.referrer_unbind_rightnow).getVisibility());

    Shop.review(id, false);
    Activity refused = reopen(intent);
    assertEquals("您的推荐人:partner  审核未通过，原因是： 推荐人不同意解除\n推荐人联系电话:13900002222"
        + "\n推荐人联系QQ: 100200.", text(refused, R.id.referrer_unbind_info));
    // After a refusal the button offers a new application with its own text.
    assertEquals("再次申请解绑", text(refused, R.id.referrer_unbind_rightnow));
  }
}
