package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.widgets.Callback;

class CustomerListLoadMoreListener implements Callback {

    final CustomerListActivity activity;

    CustomerListLoadMoreListener(CustomerListActivity a) {
        activity = a;
    }

    @Override
    public void onComplete() {
        if (activity.totalCount > AppConfig.pageSize) {
            // The page number assumes 15 items per page, so 30 loaded customers request page 3.
            int page = activity.customers.size() / AppConfig.pageSize + 1;
            // When searchMode is set, the next page comes from the real-name/name filter with state "-1".
            // Otherwise it comes from the current state filter.
            if (!activity.searchMode) {
                activity.requestCustomers(String.valueOf(page), false, activity.stateCode);
            } else {
                activity.requestCustomersByFilter(String.valueOf(page), false, "-1", activity.searchRealName, activity.searchName);
            }
        } else {
            // The total fits within one page, so load-more is switched off.
            activity.listView.setLoadMore(false);
        }
    }
}
