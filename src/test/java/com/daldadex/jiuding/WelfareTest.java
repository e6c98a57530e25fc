/*
 * Checks the daily welfare list of a fresh partner: three unfinished tasks load, claiming the
 * first records today's claim on the shop and disables its button, two other tasks are refused
 * with error messages 962 and 961, and the finished and unfinished tabs split the list one to two.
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

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.ListView;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.ui.WelfareActivity;
import java.time.LocalDate;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily welfare: a partner's unfinished and finished tasks; a claim moves its task. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

  @Test
  public void partnerClaimsTaskWhichMovesToFinished() throws Exception {
    Map<String, Object> b = PersonalSupport.freshBuyer("partner");
    TabActivity home = PersonalSupport.startOnPersonalTab();
    PersonalSupport.loginFromTab(home, b);
    PersonalSupport.tab(home).findViewById(R.id.personal_exchange).performClick();
    Activity welfare = open(next(home));
    assertEquals(WelfareActivity.class, welfare.getClass());
    ListView list = welfare.findViewById(R.id.welfare_list);
    // Polls until all 3 tasks have loaded before reading rows.
    Loopers.idleMainUntil(() -> list.getAdapter().getCount() == 3, 10000);
    View first = row(list, 0);
    assertEquals("每日签到红包", text(first, R.id.welfare_item_navigatename));
    assertEquals(welfare.getString(R.string.welfare_getnow), text(first, R.id.welfare_buy_now));

    first.findViewById(R.id.welfare_buy_now).performClick();
    Loopers.idleMainUntil(() -> welfare.getString(R.string.welfare_getsuccess).equals(toast()), 10000);
    // The claim key joins the buyer id, 1 and today's date with colons.
    assertTrue(Shop.claims.contains(b.get("buyerId") + ":1:" + LocalDate.now()));
    // The row is drawn again to see it as the adapter shows it after the claim.
    View claimed = row(list, 0);
    assertEquals(welfare.getString(R.string.welfare_finish), text(claimed, R.id.welfare_buy_now));
    assertFalse(claimed.findViewById(R.id.welfare_buy_now).isEnabled());
    // a closed task answers at once; a VS-only task is refused by the shop
    row(list, 2).findViewById(R.id.welfare_buy_now).performClick();
    // Both refusals show ErrorMessages texts: 962 for row 2 with no wait, 961 for row 1 after the
    // shop answers.
    assertEquals(ErrorMessages.getErrorMessage(962), toast());
    row(list, 1).findViewById(R.id.welfare_buy_now).performClick();
    Loopers.idleMainUntil(() -> ErrorMessages.getErrorMessage(961).equals(toast()), 10000);

    welfare.findViewById(R.id.welfare_finish).performClick();
    // The finished tab holds only the claimed task.
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("每日签到红包", text(row(list, 0), R.id.welfare_item_navigatename));
    assertEquals(welfare.getString(R.string.welfare_list_finish_empty), text(welfare, R.id.welfare_listempty));
    welfare.findViewById(R.id.welfare_unfinish).performClick();
    // Back on unfinished, 3 loaded tasks minus the 1 claimed leave 2.
    assertEquals(2, list.getAdapter().getCount());
  }
}
