/*
 * Order list page for status 2, built on the shared order-list base. onCreate sets the status and
 * a Volley request queue, then calls loadOrders before onCreateView runs. onActivityCreated binds
 * the views and calls initList once the inflated layout exists.
 */
package com.daldadex.jiuding.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.widgets.RTPullListView;

public class OrderWaitingFragment extends OrderListFragment {
    @Override
    protected void bindViews() {
        // The list is looked up in the activity's view tree, while the empty view comes from this
        // fragment's own layout.
        this.listView = (RTPullListView) this.getActivity().findViewById(R.id.list_order_waiting);
        this.emptyView = (TextView) this.getView().findViewById(R.id.myorder_listempty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.my_order_list_waiting, group, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status is set before loadOrders runs in the next lines, so it is already in place
        // when orders are loaded.
        this.status = 2;
        this.requestQueue = Volley.newRequestQueue(this.getActivity());
        this.loadOrders();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.bindViews();
        this.initList();
    }
}
