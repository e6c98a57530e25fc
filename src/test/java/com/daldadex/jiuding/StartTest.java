package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import com.daldadex.jiuding.ui.HomeActivity;
import com.daldadex.jiuding.ui.IndexActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: the launcher's splash falls through to the home screen with its index tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void splashLeadsHomeWithIndexTabInside() throws Exception {
    Activity activity = Launch.start();

    assertEquals(HomeActivity.class, activity.getClass());
    TabActivity home = (TabActivity) activity;
    assertEquals(5, home.getTabHost().getTabWidget().getTabCount());
    Activity current = home.getLocalActivityManager().getCurrentActivity();
    assertTrue(current instanceof IndexActivity);
    assertNotNull(current.findViewById(R.id.index_grid_navigate));
  }
}
