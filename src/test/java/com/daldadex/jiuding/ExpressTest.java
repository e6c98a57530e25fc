/*
 * Drives the express screens opened from the index tab. A company and number are searched and the
 * result screen's tracking events checked; found numbers are saved to history and offered as
 * suggestions. History rows reopen results and are deleted singly or all at once, and a company
 * row dials it. LogisticsHomeActivity hosts search, history and call as tab children, so started
 * reads a start from the child or else its parent, and follow turns a started intent into the
 * activity it names.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.OrdersTest.follow;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.ui.LogisticsHomeActivity;
import com.daldadex.jiuding.ui.LogisticsResultActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Express: search a number, its tracking events, the saved history and its deletion, call. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

  /**
   * The index is the home tab's current child; its collect button starts the express home.
   */
  static LogisticsHomeActivity openFromIndex(Activity home) throws Exception {
    Activity index = ((TabActivity) home).getLocalActivityManager().getCurrentActivity();
    index.findViewById(R.id.index_collect_btn).performClick();
    return (LogisticsHomeActivity) follow(started(index));
  }

  /** What a tab's child (or its parent) started. */
  static Intent started(Activity child) {
    Intent next = shadowOf(child).getNextStartedActivity();
    // A child that started nothing but has a parent yields the parent's next start; a child
    // without a parent yields its own, possibly null.
    return next != null || child.getParent() == null ? next : shadowOf(child.getParent()).getNextStartedActivity();
  }

  static Activity tab(LogisticsHomeActivity express, int radio) {
    express.findViewById(radio).performClick();
    return express.getLocalActivityManager().getCurrentActivity();
  }

  /** Picks a company of the search tab, types the number and searches; the result screen. */
  static LogisticsResultActivity search(Activity search, int company, String number) throws Exception {
    ((ListView) search.findViewById(R.id.list_excompany)).performItemClick(null, company, company);
    ((TextView) search.findViewById(R.id.express_input)).setText(number);
    search.findViewById(R.id.btn_search).performClick();
    Intent next = started(search);
    // A null result means the search started nothing, as when the number is empty.
    return next == null ? null : (LogisticsResultActivity) follow(next);
  }

  @Test
  public void searchTrackHistoryDeleteAndCall() throws Exception {
    Activity home = Launch.start();
    LogisticsHomeActivity express = openFromIndex(home);
    Activity search = express.getLocalActivityManager().getCurrentActivity();
    assertNull(search(search, 1, ""));
    assertEquals("请选择物流公司并且输入物流单号查询", toast());
    // The tapped company row still shows as chosen after the refused search.
    assertEquals("圆通快递", ((TextView) search.findViewById(R.id.excompany_name)).getText().toString());

    LogisticsResultActivity result = search(search, 1, "YT1000001");
    // Company row 1 reaches the result screen as its code, not its display name.
    assertEquals("yuantong", result.getIntent().getStringExtra("wlType"));
    ListView events = result.findViewById(R.id.list_logistics_result);
    Loopers.idleMainUntil(() -> events.getAdapter().getCount() == 3, 20000);
    assertEquals("快件派送中，派送员：刘师傅 13600000000", text(events, 0, R.id.content));
    assertEquals("卖家已发货", text(events, 2, R.id.content));
    search(search, 4, "ZT404");
    Loopers.idleMainUntil(() -> "暂无物流信息".equals(toast()), 20000);
    LogisticsResultActivity second = search(search, 4, "ZT2000002");
    Loopers.idleMainUntil(() -> ((ListView) second.findViewById(R.id.list_logistics_result)).getCount() == 2, 20000);

    // A fresh express screen's number field suggests the numbers searched before, read from
    // history.
    ListAdapter suggestions = ((AutoCompleteTextView) openFromIndex(home).getLocalActivityManager()
        .getCurrentActivity().findViewById(R.id.express_input)).getAdapter();
    List<Object> numbers = new ArrayList<>();
    for (int i = 0; i < suggestions.getCount(); i++) numbers.add(suggestions.getItem(i));
    assertTrue(numbers.toString(), numbers.containsAll(Arrays.asList("YT1000001", "ZT2000002")));

    // Switching to history also retitles the express screen.
    Activity history = tab(express, R.id.home_tab_history);
    assertEquals("快递历史", ((TextView) express.findViewById(R.id.titleText)).getText().toString());
    ListView saved = history.findViewById(R.id.list_expresshistory);
    assertEquals(2, saved.getAdapter().getCount()); // the empty answer is not saved
    // History lists the latest search first.
    assertEquals("ZT2000002", text(saved, 0, R.id.tv_expressNo));
    assertEquals("圆通快递", text(saved, 1, R.id.express_title));
    saved.performItemClick(null, 1, 1);
    Intent again = started(history);
    assertEquals(LogisticsResultActivity.class.getName(), again.getComponent().getClassName());
    assertEquals("YT1000001", again.getStringExtra("wlNo"));

    TextView delete = express.findViewById(R.id.delete_btn);
    delete.performClick();
    // The first tap only enters select mode, which the button's new text shows; the row tapped
    // next is checked, and the second tap asks before deleting.
    assertEquals(express.getString(R.string.history_delete_confirm), delete.getText().toString());
    saved.performItemClick(saved.getAdapter().getView(1, null, saved), 1, 1);
    delete.performClick();
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    // Only the checked row, the older search, is removed.
    assertEquals(1, saved.getAdapter().getCount());
    assertEquals("ZT2000002", text(saved, 0, R.id.tv_expressNo));
    delete.performClick();
    delete.performClick(); // nothing checked: all of it, after the dialog
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(0, saved.getAdapter().getCount());

    // Tapping row 1 of the call list starts a dial intent for that company's number.
    Activity call = tab(express, R.id.home_tab_call);
    ((ListView) call.findViewById(R.id.list_excompany_info)).performItemClick(null, 1, 1);
    Intent dial = started(call);
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:021-69777888", dial.getDataString());
    tab(express, R.id.home_tab_history); // back on the tab, read again: the table is empty
    assertEquals(0, saved.getAdapter().getCount());
  }
}
