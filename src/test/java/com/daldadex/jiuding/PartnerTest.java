package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TextView;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.shop.ShopServer;
import com.daldadex.jiuding.ui.LoginActivity;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Partner jobs: the Personal tab's partner entry routes to the application or its review. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PersonalSupport.RealParent.class)
public class PartnerTest {

  /** A fresh copy of a seed buyer under a unique name (password 123456). */
  static Map<String, Object> freshBuyer(String like, String name) throws Exception {
    ShopServer.ensureStarted();
    Map<String, Object> b = new LinkedHashMap<>(Shop.byName(like));
    long id = 700000L + Shop.buyers.size() + (System.nanoTime() % 100000);
    b.put("buyerId", id);
    b.put("buyerName", name + id);
    synchronized (Shop.class) {
      Shop.buyers.put(id, b);
    }
    return b;
  }

  /** Starts the app, logs the buyer in and returns the Personal tab's Activity. */
  static Activity loginOnPersonal(String name) throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.loginaccount)).setText(name);
    ((TextView) login.findViewById(R.id.loginpassword)).setText("123456");
    login.findViewById(R.id.login).performClick();
    Loopers.idleMainUntil(login::isFinishing, 10000);
    home.getTabHost().setCurrentTab(4);
    return home.getLocalActivityManager().getCurrentActivity();
  }

  @Test
  public void explore() throws Exception {
    Map<String, Object> b = freshBuyer("test", "pa");
    Activity personal = loginOnPersonal((String) b.get("buyerName"));
    System.out.println("personal=" + personal);
    personal.findViewById(R.id.personal_partner_center).performClick();
    Loopers.idleMainUntil(() -> shadowOf(personal).peekNextStartedActivity() != null, 10000);
    Intent next = shadowOf(personal).getNextStartedActivity();
    System.out.println(next + " " + next.getExtras());
  }
}
