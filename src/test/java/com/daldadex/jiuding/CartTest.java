package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.ui.CartActivity;
import com.daldadex.jiuding.ui.FillOrderActivity2;
import com.daldadex.jiuding.ui.HomeActivity;
import com.daldadex.jiuding.ui.ProductActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart tab: login from it, a product added from its page, selection and totals, refresh. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

  /** A cart line as the shop keeps it. */
  static Map<String, Object> line(long productId, long count, long price) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("productId", productId);
    m.put("count", count);
    m.put("price", price);
    m.put("desc", "");
    return m;
  }

  /** Opens the cart tab logged out, logs the buyer in with its login button, waits for `rows` rows. */
  static CartActivity cartTabLoggedIn(TabActivity home, String buyer, int rows) {
    AppState.cartLoaded = false; // a flag of the process: another test's cart may have set it
    home.findViewById(R.id.home_tab_cart).performClick();
    CartActivity cart = (CartActivity) home.getLocalActivityManager().getCurrentActivity();
    assertEquals(View.VISIBLE, cart.findViewById(R.id.shopping_cart_function_layout).getVisibility());
    cart.findViewById(R.id.cart_no_login_but).performClick();
    ProductTest.login(cart, buyer);
    waitRows(cart, rows);
    assertEquals(View.GONE, cart.findViewById(R.id.shopping_cart_function_layout).getVisibility());
    return cart;
  }

  static ListView list(Activity cart) {
    return cart.findViewById(R.id.shopping_cart_list);
  }

  static void waitRows(Activity cart, int rows) {
    ListView list = list(cart);
    Loopers.idleMainUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows, 10000);
  }

  /** A fresh view of cart row i, bound by the cart's adapter. */
  static View row(Activity cart, int i) {
    ListView list = list(cart);
    return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
  }

  @Test
  public void loginFromCartAddFromProductThenSelectTotalsAndRefresh() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    List<Map<String, Object>> lines = new ArrayList<>();
    lines.add(line(2004, 1, 10900));
    Shop.carts.put(1001L, lines);
    try {
      cartTabLoggedIn(home, "test", 1);

      // from the index, the product page adds 3 to the cart; its cart button shows the cart tab
      home.findViewById(R.id.home_tab_main).performClick();
      ProductActivity p = ProductTest.openFromIndex(home).get();
      ((EditText) p.findViewById(R.id.product_buycount)).setText("3");
      p.findViewById(R.id.product_add_to_car).performClick();
      Loopers.idleMainUntil(() -> "加入购物车成功".equals(toast()), 10000);
      assertEquals(3L, ((Number) lines.get(1).get("count")).longValue());
      p.findViewById(R.id.product_shoppingcart).performClick();
      Intent next = shadowOf(p).getNextStartedActivity();
      assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
      TabActivity home2 = (TabActivity) Robolectric.buildActivity(HomeActivity.class, next).setup().get();
      CartActivity cart = (CartActivity) home2.getLocalActivityManager().getCurrentActivity();
      waitRows(cart, 2);
      assertEquals("贵州茅台酒 53度 500ml", text(row(cart, 1), R.id.cart_product_other_title));
      assertEquals("x3", text(row(cart, 1), R.id.cart_product_default_pack_num_et));
      assertEquals("¥1,799.00", text(row(cart, 1), R.id.cart_product_default_pack_price));
      // the session goes over https only
      assertFalse(Shop.plain.contains("mobileBuyerCart_showCart"));
      assertFalse(Shop.plain.contains("mobileBuyerProduct_loadById"));

      // nothing chosen: checkout toasts; one row, then all: totals and count
      cart.findViewById(R.id.cart_settle_accounts_btn).performClick();
      assertEquals("你还没有选择商品哦", toast());
      row(cart, 1).findViewById(R.id.cart_pack_product_cb_hold).performClick();
      assertEquals("¥5,397.00", text(cart, R.id.cart_original_return_price_tv));
      assertEquals("结算(3)", text(cart, R.id.cart_settle_accounts_btn));
      cart.findViewById(R.id.cart_select_all_button_hold).performClick();
      assertEquals("¥5,506.00", text(cart, R.id.cart_original_return_price_tv));
      assertEquals("结算(4)", text(cart, R.id.cart_settle_accounts_btn));
      cart.findViewById(R.id.cart_settle_accounts_btn).performClick();
      Intent order = shadowOf(cart).getNextStartedActivity();
      assertEquals(FillOrderActivity2.class.getName(), order.getComponent().getClassName());
      assertEquals("CartActivity", order.getStringExtra("fromActivity"));
      assertEquals(2, ((List<?>) order.getSerializableExtra("products")).size());
      cart.findViewById(R.id.cart_select_all_button_hold).performClick();
      assertEquals("结算(0)", text(cart, R.id.cart_settle_accounts_btn));

      // a row opens its product
      ListView list = list(cart);
      list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
      Intent product = shadowOf(cart).getNextStartedActivity();
      assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
      assertEquals(2001L, (long) ((OrderProduct) product.getSerializableExtra("data")).getProductId());

      // pulling the list down fetches the cart again
      lines.add(line(2003, 2, 28800));
      FavoritesTest.pull(list);
      waitRows(cart, 3);
      assertEquals("西湖龙井 250g", text(row(cart, 2), R.id.cart_product_other_title));

      // ticks go with a reload: first and third ticked, the shop's cart shrinks to 2 lines
      row(cart, 0).findViewById(R.id.cart_pack_product_cb_hold).performClick();
      row(cart, 2).findViewById(R.id.cart_pack_product_cb_hold).performClick();
      assertEquals("结算(3)", text(cart, R.id.cart_settle_accounts_btn));
      lines.remove(2);
      FavoritesTest.pull(list);
      waitRows(cart, 2);
      assertEquals("结算(0)", text(cart, R.id.cart_settle_accounts_btn));
      assertEquals("¥0.00", text(cart, R.id.cart_original_return_price_tv));
    } finally {
      Shop.carts.remove(1001L);
    }
  }
}
