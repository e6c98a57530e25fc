/*
 * Reacts to a state filter choice in the customer list. It turns load-more back on, hides the
 * footer, drops the loaded rows and requests page 1 for the chosen state.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

class CustomerFilterListener implements AdapterView.OnItemSelectedListener {

    final CustomerListActivity activity;

    CustomerFilterListener(CustomerListActivity a) {
        activity = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.listView.setLoadMore(true);
        activity.listView.setFootViewVisible(false);
        activity.customers.clear();
        // The state code is one lower than the position, so the first entry (0) gives "-1" and
        // position 3 gives "2".
        activity.stateCode = "" + (position - 1);
        // While a refresh is running, the search box keeps its text and position 0 sends no
        // request; positions 1 to 5 request page 1 either way.
        if (!activity.refreshing) {
            activity.searchEdit.setText(null);
            if (0 == position) {
                activity.requestCustomers("1", true, activity.stateCode);
            }
        }
        if (1 == position) {
            activity.requestCustomers("1", true, activity.stateCode);
        } else if (2 == position) {
            activity.requestCustomers("1", true, activity.stateCode);
        } else if (3 == position) {
            activity.requestCustomers("1", true, activity.stateCode);
        } else if (4 == position) {
        	activity.requestCustomers("1", true, activity.stateCode);
        } else if (5 == position) {
        	activity.requestCustomers("1", true, activity.stateCode);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
