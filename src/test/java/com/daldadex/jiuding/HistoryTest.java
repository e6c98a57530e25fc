/*
 * Exercises the history tab against rows written straight into the app's SQLite tables through
 * JiuDingDbHelper: two scan rows, one search row and one express row. The test switches
 * HistoryActivity between its scan, search and mail tabs and checks which Activity each row opens
 * by popping the application's next started intent. It then uses the top menu to enter delete
 * mode, check rows and confirm, and count() runs raw queries to see what remains in each table.
 * The steps depend on their order: each delete expects the rows inserted at the start, minus those
 * removed before it.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.ui.HistoryActivity;
import com.daldadex.jiuding.ui.LogisticsResultActivity;
import com.daldadex.jiuding.ui.SaomajieguoActivity;
import com.daldadex.jiuding.ui.SearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** History tab: scan, search and express rows from SQLite, opening them, deleting them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

  static Intent next() {
    // The application's shadow records starts from any of its activities, including the tab's
    // child, so row clicks show up here.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  static ContentValues row(String... kv) {
    ContentValues cv = new ContentValues();
    // Arguments are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
    // on the last key.
    for (int i = 0; i < kv.length; i += 2) cv.put(kv[i], kv[i + 1]);
    return cv;
  }

  static int count(JiuDingDbHelper db, String sql) {
    // The cursor is closed after counting so repeated checks do not leave it open.
    android.database.Cursor cursor = db.rawQuery(sql);
    int n = cursor.getCount();
    cursor.close();
    return n;
  }

  /** Confirms the latest dialog and answers what it asked. */
  static String confirm() {
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    // Taps the positive button, then returns the question the dialog asked.
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    return dialog.getContentView().getText().toString();
  }

  @Test
  public void rowsOpenTheirPagesAndDeleteCheckedOrAll() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    JiuDingDbHelper db = new JiuDingDbHelper(home);
    db.insertRow("HistoryScan", row("title", "6901234567892", "date", "2024-05-01"));
    db.insertRow("HistoryScan", row("title", "6920000000017", "date", "2024-05-02"));
    db.insertRow("HistorySearch", row("title", "白酒", "date", "2024-05-03"));
    ContentValues mail = row("title", "圆通快递", "expressType", "yuantong", "expressno", "YT1000001", "date", "2024-05-04");
    // expressimg takes an int resource id, so it is put outside row(), which handles only strings.
    mail.put("expressimg", R.drawable.exp_yuantong);
    db.insertRow("HistoryMail", mail);
    home.findViewById(R.id.home_tab_history).performClick();
    HistoryActivity history = (HistoryActivity) home.getLocalActivityManager().getCurrentActivity();
    ListView list = history.findViewById(R.id.history_list);
    // The scan tab is shown first with two rows, and the row inserted second is listed at the top.
    Loopers.idleMainUntil(() -> list.getChildCount() == 2, 5000);
    assertEquals("6920000000017", text(list.getChildAt(0), R.id.item_history_title));

    // a scan row opens the barcode page, a search row searches at once, an express row its tracking
    list.performItemClick(list.getChildAt(0), 0, 0);
    // A scan row passes a "url" extra that ends with its barcode.
    assertEquals("http://shangpin.baidu.com/bcb?barcode=6920000000017", next().getStringExtra("url"));
    history.findViewById(R.id.history_search).performClick();
    Loopers.idleMainUntil(() -> list.getChildCount() == 1, 5000);
    list.performItemClick(list.getChildAt(0), 0, 0);
    Intent search = next();
    assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    ListView results = searching.findViewById(R.id.search_list);
    // More than 15 results show that the search ran as soon as the page opened.
    Loopers.idleMainUntil(() -> results.getAdapter().getCount() > 15, 10000);
    history.findViewById(R.id.history_mail).performClick();
    Loopers.idleMainUntil(() -> list.getChildCount() == 1, 5000);
    list.performItemClick(list.getChildAt(0), 0, 0);
    Intent track = next();
    assertEquals(LogisticsResultActivity.class.getName(), track.getComponent().getClassName());
    assertEquals("yuantong", track.getStringExtra("wlType"));
    assertEquals("YT1000001", track.getStringExtra("wlNo"));

    // delete mode on the scan tab: the checked row goes after the dialog
    history.findViewById(R.id.history_scan).performClick();
    Loopers.idleMainUntil(() -> list.getChildCount() == 2, 5000);
    TextView menu = home.findViewById(R.id.history_top_menu);
    menu.performClick();
    // The first menu tap enters delete mode: the text becomes 完成, a prompt toast shows and back
    // becomes visible.
    assertEquals("完成", menu.getText().toString());
    assertEquals("请选择要删除的扫描记录", toast());
    assertEquals(View.VISIBLE, home.findViewById(R.id.back).getVisibility());
    list.performItemClick(list.getChildAt(0), 0, 0);
    // In delete mode an item click checks the row instead of opening it.
    assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.item_history_checkbox)).isChecked());
    menu.performClick();
    assertEquals("确定要删除扫描记录吗？", confirm());
    // After the confirmation the checked row is gone from the list and from the table.
    Loopers.idleMainUntil(() -> list.getChildCount() == 1, 5000);
    assertEquals("6901234567892", text(list.getChildAt(0), R.id.item_history_title));
    assertEquals(1, count(db, "select * from HistoryScan"));
    assertEquals("删除", menu.getText().toString());

    // none checked: the whole express table goes; then an empty list only tells so
    history.findViewById(R.id.history_mail).performClick();
    // Two taps: one enters delete mode, the next asks to delete with nothing checked, which clears
    // the whole mail table.
    menu.performClick();
    menu.performClick();
    confirm();
    assertEquals(0, count(db, "select * from HistoryMail"));
    assertEquals(0, list.getAdapter().getCount());
    // On the empty list the two taps only show the 暂无快递记录 toast.
    menu.performClick();
    menu.performClick();
    assertEquals("暂无快递记录", toast());
    // The search table still holds its one row, so each delete touched only its own tab's table.
    assertEquals(1, count(db, "select * from HistorySearch"));
  }
}
