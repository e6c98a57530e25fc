package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import com.daldadex.jiuding.ui.ProductActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

  static ProductActivity openFromIndex() throws Exception {
    Activity home = Launch.start();
    Activity index = ((android.app.TabActivity) home).getLocalActivityManager().getCurrentActivity();
    GridView grid = index.findViewById(R.id.index_grid_navigate);
    Loopers.idleMainUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3, 10000);
    grid.performItemClick(null, 3, 3);
    Intent next = shadowOf(index).getNextStartedActivity();
    if (next == null) next = shadowOf(home).getNextStartedActivity();
    ProductActivity p = Robolectric.buildActivity(ProductActivity.class, next).setup().get();
    TextView title = p.findViewById(R.id.product_title);
    Loopers.idleMainUntil(() -> title.getText().length() > 0, 10000);
    return p;
  }

  @Test
  public void detail() throws Exception {
    ProductActivity p = openFromIndex();
    StringBuilder out = new StringBuilder();
    Launch.print(p.getWindow().getDecorView(), "", out);
    System.out.println(out);
  }
}
