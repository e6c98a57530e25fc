package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.daldadex.jiuding.R;

class HomeTabListener implements RadioGroup.OnCheckedChangeListener {

    final HomeActivity activity;

    HomeTabListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
        // hideTopLayouts runs before every switch, and then only the chosen tab's page is made
        // visible.
        activity.hideTopLayouts();
        switch (viewId) {
            case R.id.home_tab_main:
                activity.indexSearchLayout.setVisibility(View.VISIBLE);
                activity.tabHost.setCurrentTabByTag("MAIN_ACTIVITY");
                break;
            case R.id.home_tab_history:
                activity.historyTopLayout.setVisibility(View.VISIBLE);
                activity.tabHost.setCurrentTabByTag("HISTORY_ACTIVITY");
                break;
            // The category tab makes indexSearchLayout visible while switching to the "TAB_CATEGORY" tab.
            case R.id.home_tab_type:
                activity.indexSearchLayout.setVisibility(View.VISIBLE);
                activity.tabHost.setCurrentTabByTag("TAB_CATEGORY");
                break;
            case R.id.home_tab_cart:
                activity.cartHeaderLayout.setVisibility(View.VISIBLE);
                activity.tabHost.setCurrentTabByTag("CART_ACTIVITY");
                break;
            case R.id.home_tab_personal:
                activity.personalTopLayout.setVisibility(View.VISIBLE);
                activity.tabHost.setCurrentTabByTag("PERSONAL_ACTIVITY");
                break;
            // Any other id leaves only the effect of hideTopLayouts.
            default:
                break;
        }
    }
}
