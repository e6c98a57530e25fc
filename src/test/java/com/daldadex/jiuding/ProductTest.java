/*
 * Checks ProductActivity as opened from the index grid, for product 2001 in the test shop's seed
 * data. openFromIndex taps the grid and waits for the title, and login follows the LoginActivity a
 * screen started and hands its result back. cartSize and leftMargin read shop state and panel
 * positions. The first test covers the shown data, the spec pager and list, the tabs, the sliding
 * detail panel and the quantity bounds, then opens the product once more with its spec pictures
 * emptied. The second covers favoriting, which needs login, and adding to cart, which first asks
 * about certification according to the prefs' authenticate value.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CertificationActivity;
import com.daldadex.jiuding.ui.LoginActivity;
import com.daldadex.jiuding.ui.MyFavoriteActivity;
import com.daldadex.jiuding.ui.ProductActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Product detail from the index grid: its data, tabs, detail panel, quantity, favorites. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

  /** Taps the index grid's "茅台" entry (product 2001) and waits for the product page. */
  static ActivityController<ProductActivity> openFromIndex(Activity home) {
    // The index is home's embedded activity registered under the id "MAIN_ACTIVITY".
    Activity index = ((TabActivity) home).getLocalActivityManager().getActivity("MAIN_ACTIVITY");
    GridView grid = index.findViewById(R.id.index_grid_navigate);
    // The grid fills only after the index loads its data; position 3 must exist before it is
    // clicked.
    Loopers.idleMainUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3, 10000);
    grid.performItemClick(null, 3, 3);
    Intent next = shadowOf(index).getNextStartedActivity();
    ActivityController<ProductActivity> c = Robolectric.buildActivity(ProductActivity.class, next).setup();
    TextView title = c.get().findViewById(R.id.product_title);
    // The page loads the product after setup, so a non-empty title marks the data as shown.
    Loopers.idleMainUntil(() -> title.getText().length() > 0, 10000);
    return c;
  }

  /** Follows the LoginActivity that `from` just opened: logs the seed buyer in, hands back the result. */
  static void login(Activity from, String buyer) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    ((EditText) login.findViewById(R.id.loginaccount)).setText(buyer);
    ((EditText) login.findViewById(R.id.loginpassword)).setText("123456");
    login.findViewById(R.id.login).performClick();
    Loopers.idleMainUntil(login::isFinishing, 10000);
    // Hands the login result to from as the framework would, so it can react to the new session.
    shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
  }

  static int cartSize(String buyer) {
    List<Map<String, Object>> cart = Shop.carts.get(Shop.byName(buyer).get("buyerId"));
    // A buyer who never added anything has no cart list, counted as 0.
    return cart == null ? 0 : cart.size();
  }

  static int leftMargin(View v) {
    // The panels move through their left margins, which need RelativeLayout.LayoutParams here.
    return ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin;
  }

  @Test
  @SuppressWarnings("unchecked")
  public void detailShowsProductTabsPanelAndQuantity() throws Exception {
    Activity home = Launch.start();
    ProductActivity p = openFromIndex(home).get();

    assertEquals("贵州茅台酒 53度 500ml", text(p, R.id.product_title));
    assertEquals("¥1,799.00", text(p, R.id.product_price));
    // Market and partner prices go through format string resources, so the expected text is built
    // the same way.
    assertEquals(p.getString(R.string.product_mkprice, "¥1,999.00"), text(p, R.id.product_mkprice));
    assertEquals(p.getString(R.string.product_ptnprice, "¥1,699.00"), text(p, R.id.product_ptnprice));
    assertEquals("128", text(p, R.id.product_soldnum));
    // two spec pictures, padded at both ends for looping; paging back and forth keeps one view a page
    ViewPager pager = p.findViewById(R.id.viewPager);
    assertEquals(4, pager.getAdapter().getCount());
    for (int page : new int[] {3, 0, 3, 0}) pager.setCurrentItem(page, false);
    // A ViewPager by default keeps the current page and at most one on each side, so more than 3
    // children means pages from earlier jumps were not removed.
    assertTrue(pager.getChildCount() <= 3);
    StickyListHeadersListView specs = p.findViewById(R.id.product_specifications_list);
    assertEquals(4, specs.getAdapter().getCount());
    assertEquals("基本参数", ((TextView) ((android.view.ViewGroup) specs.getAdapter()
        .getHeaderView(0, null, specs)).getChildAt(0)).getText().toString());
    // Row 3 falls under the second header group, id 1, so the 4 rows span two groups.
    assertEquals(1, specs.getAdapter().getHeaderId(3));

    // the tabs show one page each
    p.findViewById(R.id.product_specifications).performClick();
    assertEquals(View.VISIBLE, specs.getVisibility());
    assertEquals(View.GONE, p.findViewById(R.id.product_introduce_webview).getVisibility());
    p.findViewById(R.id.product_saleService).performClick();
    assertEquals(View.GONE, specs.getVisibility());
    assertEquals("正品保证，七天无理由退货", text(p, R.id.product_saleService_text));
    assertEquals(View.VISIBLE, p.findViewById(R.id.product_saleService_text).getVisibility());

    // the detail panel slides in with the detail pictures (each once) and out again on back
    View scroll = p.findViewById(R.id.product_detail_scroll);
    View holder = p.findViewById(R.id.product_commoditydetail_holder);
    p.findViewById(R.id.product_commoditydetail).performClick();
    Loopers.idleMainUntil(() -> leftMargin(holder) == 0, 5000);
    // As the holder arrives at 0, the scroll view is pushed left by the holder's full width.
    assertEquals(-holder.getLayoutParams().width, leftMargin(scroll));
    String html = shadowOf((android.webkit.WebView) p.findViewById(R.id.product_introduce_webview))
        .getLastLoadDataWithBaseURL().data;
    // A split with limit -1 keeps trailing empty parts, so the part count minus one counts
    // occurrences even when the path ends the html.
    assertEquals(1, html.split("upload/detail/2001_1.png", -1).length - 1);
    assertEquals("http://shop.example/chartData_load.shtml?productId=2001",
        shadowOf((android.webkit.WebView) p.findViewById(R.id.product_chart_webview)).getLastLoadedUrl());
    // With the panel open, back closes the panel and leaves the activity running.
    p.findViewById(R.id.back).performClick();
    Loopers.idleMainUntil(() -> leftMargin(scroll) == 0, 5000);
    assertFalse(p.isFinishing());
    // a drag moves the panel with the finger: three steps of 20 px are 60 px
    p.onDown(null);
    for (int i = 0; i < 3; i++) p.onDrag(20f);
    // Each onDrag moves the scroll view left by its amount: 3 × 20 = 60, so the margin is -60.
    assertEquals(-60, leftMargin(scroll));
    p.onRelease();
    // On release the panel slides back to 0 without the drag being undone by a back press.
    Loopers.idleMainUntil(() -> leftMargin(scroll) == 0, 5000);

    // quantity stays within 1..9999
    EditText count = p.findViewById(R.id.product_buycount);
    // At 1, minus keeps the lower bound.
    p.findViewById(R.id.btn_minus).performClick();
    assertEquals("1", count.getText().toString());
    count.setText("9999");
    // At 9999, plus keeps the upper bound.
    p.findViewById(R.id.btn_plus).performClick();
    assertEquals("9999", count.getText().toString());
    p.findViewById(R.id.btn_minus).performClick();
    assertEquals("9998", count.getText().toString());

    p.findViewById(R.id.back).performClick();
    // With the panel closed, back now finishes the activity.
    assertTrue(p.isFinishing());

    // a product without spec pictures still opens, with no pictures to page
    Map<String, Object> detail = null;
    // Finds product 2001 in the seed so that its spec pictures can be emptied for one open.
    for (Object x : (List<Object>) Shop.seed.get("products")) {
      if (((Number) ((Map<String, Object>) x).get("productId")).longValue() == 2001) {
        detail = (Map<String, Object>) ((Map<String, Object>) x).get("detail");
      }
    }
    // put returns the old list, which the finally block puts back so later opens and tests see the
    // seed unchanged.
    Object pictures = detail.put("specPics", new ArrayList<>());
    try {
      ProductActivity bare = openFromIndex(home).get();
      assertEquals("贵州茅台酒 53度 500ml", text(bare, R.id.product_title));
      // Without pictures the pager adds no padding pages either: the count is 0, not 2.
      assertEquals(0, ((ViewPager) bare.findViewById(R.id.viewPager)).getAdapter().getCount());
    } finally {
      detail.put("specPics", pictures);
    }
  }

  @Test
  public void favoriteNeedsLoginAndShowsInMyFavoritesCartNeedsCertification() throws Exception {
    ActivityController<ProductActivity> c = openFromIndex(Launch.start());
    ProductActivity p = c.get();
    List<Map<String, Object>> favs = null;
    try {
      p.findViewById(R.id.product_detail_collect).performClick();
      assertEquals("请先登录", toast());
      // The page is paused while LoginActivity is on top and resumed after it, as on a device, and
      // the next collect tap then works as logged in.
      c.pause();
      login(p, "newbie");
      c.resume();

      p.findViewById(R.id.product_detail_collect).performClick();
      Loopers.idleMainUntil(() -> "收藏成功".equals(toast()), 10000);
      // favs is kept for the finally block, which takes 2001 out of this buyer's favorites again.
      favs = Shop.favorites.get(Shop.byName("newbie").get("buyerId"));
      assertEquals(2001L, ((Number) favs.get(0).get("productId")).longValue());
      // Built without an intent; its list fills from the favorites the shop holds for the
      // logged-in buyer.
      MyFavoriteActivity myFavorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
      ListView list = myFavorites.findViewById(R.id.favorites_list);
      // Waits until the list holds rows beyond its headers and footers.
      Loopers.idleMainUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000);
      View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
      assertEquals("贵州茅台酒 53度 500ml", ((TextView) row.findViewById(R.id.product_name)).getText().toString());

      // not certified (authenticate 0): later, or certify now
      int cartBefore = cartSize("newbie");
      p.findViewById(R.id.product_add_to_car).performClick();
      MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
      assertTrue(ask.getContentView().getText().toString().contains("请先实名认证"));
      ask.getActionButton(DialogAction.POSITIVE).performClick(); // 等会再去
      assertFalse(ask.isShowing());
      p.findViewById(R.id.product_add_to_car).performClick();
      ask = (MaterialDialog) ShadowDialog.getLatestDialog();
      assertEquals("立即认证", ask.getActionButton(DialogAction.NEGATIVE).getText().toString());
      ask.getActionButton(DialogAction.NEGATIVE).performClick();
      Intent certify = shadowOf(p).getNextStartedActivity();
      assertEquals(CertificationActivity.class.getName(), certify.getComponent().getClassName());
      // The certification screen gets the current state as a string extra.
      assertEquals("0", certify.getStringExtra("certificationState"));

      // certification waiting for review (2): one button to go on, nothing added
      p.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("authenticate", "2").apply();
      // The page reads authenticate from the prefs, so this pause and resume picks up the "2" just
      // written.
      c.pause().resume();
      p.findViewById(R.id.product_add_to_car).performClick();
      ask = (MaterialDialog) ShadowDialog.getLatestDialog();
      assertTrue(ask.getContentView().getText().toString().contains(p.getString(R.string.certification_pleasewait)));
      ask.getActionButton(DialogAction.POSITIVE).performClick(); // 继续
      assertFalse(ask.isShowing());
      // Lets any work started by the continue button run before the cart is compared.
      Loopers.idleMainUntil(() -> true, 100);
      assertEquals(cartBefore, cartSize("newbie"));
    } finally {
      // Removes only product 2001 from the buyer's favorites list, even when the test failed part
      // way.
      if (favs != null) favs.removeIf(x -> ((Number) x.get("productId")).longValue() == 2001L);
    }
  }
}
