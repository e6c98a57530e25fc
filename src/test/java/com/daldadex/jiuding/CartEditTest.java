/*
 * Drives the cart edit dialog end to end: the cart tab is opened and logged in with two seeded
 * lines, then the first line's dialog changes count, buyer price, note and end time and saves.
 * After that, the second line's dialog deletes it behind a confirm. Shop.carts is the shop-side
 * cart that both seeds the list and is checked after each save or delete, so its entry must be
 * removed in finally. find and pick walk a dialog's view tree to drive the date-time picker.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.CartTest.line;
import static com.daldadex.jiuding.CartTest.row;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CartActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A cart line edited in CartEditDialog: count, buyer price, note, times; saved; another deleted. */
@RunWith(RobolectricTestRunner.class)
public class CartEditTest {

  /**
   * Depth-first search from root for the first view of the given type whose text equals text; a
   * null text matches any view of that type, and null comes back when nothing matches.
   */
  static <T extends View> T find(View root, Class<T> type, String text) {
    if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
      return type.cast(root);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = find(((ViewGroup) root).getChildAt(i), type, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps a time field, picks the day (and hour) in DateTimeDialog and confirms. */
  static void pick(Dialog edit, int field, int year, int month, int day, int hour) {
    edit.findViewById(field).performClick();
    // The picker is taken as the latest dialog, so pick must run while the dialog opened by this
    // click is the one on top.
    View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // DatePicker months count from zero, so month 1 is passed as 0.
    find(picker, DatePicker.class, null).updateDate(year, month - 1, day);
    find(picker, TimePicker.class, null).setHour(hour);
    find(picker, TimePicker.class, null).setMinute(0);
    find(picker, Button.class, "确定").performClick();
  }

  @Test
  public void editSavesCountPriceNoteAndTimesThenDeleteRemovesRow() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    List<Map<String, Object>> lines = new ArrayList<>();
    lines.add(line(2004, 1, 10900));
    lines.add(line(2005, 1, 11900));
    Shop.carts.put(1001L, lines);
    try {
      CartActivity cart = CartTest.cartTabLoggedIn(home, "test", 2);

      row(cart, 0).findViewById(R.id.cart_edit).performClick();
      Dialog edit = ShadowDialog.getLatestDialog();
      View shown = edit.getWindow().getDecorView();
      // The seeded line is 1 × 10900 cents, shown as ¥109.00; one tap on add makes 2 × 109.00 =
      // 218.00.
      assertEquals("¥109.00", text(shown, R.id.tv_count_sum_val));
      edit.findViewById(R.id.product_pack_num_add).performClick();
      assertEquals("2", text(shown, R.id.product_default_pack_num_et));
      assertEquals("¥218.00", text(shown, R.id.tv_count_sum_val));
      ((TextView) edit.findViewById(R.id.tv_buyerprice_val)).setText("285.90");
      // A typed buyer price drives the sum: 2 × 285.90 = 571.80, and one more add gives 3 × 285.90
      // = 857.70.
      assertTrue(text(shown, R.id.tv_count_sum_val).endsWith("571.80"));
      edit.findViewById(R.id.product_pack_num_add).performClick();
      assertEquals("¥857.70", text(shown, R.id.tv_count_sum_val));
      ((TextView) edit.findViewById(R.id.to_seller_words)).setText("送礼");

      String start = text(shown, R.id.starttime);
      // A start later than the current end is refused with a toast, and the start field keeps its
      // old text.
      pick(edit, R.id.starttime, 2040, 1, 1, 9); // after the end
      assertEquals("开始时间应该小于结束时间~", toast());
      assertEquals(start, text(shown, R.id.starttime));
      pick(edit, R.id.endtime, 2040, 1, 1, 10);
      assertEquals("2040年01月01日   10:00", text(shown, R.id.endtime));

      edit.findViewById(R.id.cart_finish_layout).performClick();
      Loopers.idleMainUntil(() -> !edit.isShowing(), 10000);
      assertEquals("修改成功", toast());
      // Saving writes back into the shop's cart map: count 3 and price 28590, the buyer price
      // 285.90 in cents.
      assertEquals(3L, ((Number) lines.get(0).get("count")).longValue());
      assertEquals(28590L, ((Number) lines.get(0).get("price")).longValue());
      assertEquals("¥285.90", text(row(cart, 0), R.id.cart_product_default_pack_price));
      assertEquals("送礼", lines.get(0).get("desc"));
      assertEquals("x3", text(row(cart, 0), R.id.cart_product_default_pack_num_et));
      assertEquals("结束时间：2040年01月01日   10:00", text(row(cart, 0), R.id.tv_end_time));

      // delete asks first, then the line leaves the shop's cart and the list
      row(cart, 1).findViewById(R.id.cart_edit).performClick();
      Dialog second = ShadowDialog.getLatestDialog();
      second.findViewById(R.id.cart_delete).performClick();
      AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
      // Only the confirm's positive button deletes; the edit dialog closes afterwards.
      ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Loopers.idleMainUntil(() -> !second.isShowing(), 10000);
      assertEquals("删除成功", toast());
      // The shop's cart keeps only the edited line, and the list reloads to that one row.
      assertEquals(1, lines.size());
      CartTest.waitRows(cart, 1);
      assertEquals("每日坚果 750g", text(row(cart, 0), R.id.cart_product_other_title));
      assertFalse(second.isShowing());
    } finally {
      // Removes the seeded cart so later tests in the same process start without it.
      Shop.carts.remove(1001L);
    }
  }
}
