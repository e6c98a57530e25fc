/*
 * Tab that lists all orders. It requests status 0 on its own queue from onCreate, then binds the
 * list and empty label and wires up the list in onActivityCreated.
 */
package com.daldadex.jiuding.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.widgets.RTPullListView;

/**
 *  全部订单
 */
public class AllOrdersFragment extends OrderListFragment {

	@Override
	protected void bindViews() {
		// The list is looked up in the activity's views, while the empty label comes from this
		// fragment's view, so this must run after onCreateView.
		this.listView = (RTPullListView) getActivity().findViewById(R.id.list_order_all);
		this.emptyView = (TextView) getView().findViewById(R.id.myorder_listempty);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_order_list_orders_all, container, false);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// status must be set before loadOrders, because it is sent as the request's "status"
		// field.
		this.status = 0;
		this.requestQueue = Volley.newRequestQueue(getActivity());
		this.loadOrders();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		initList();
	}
}
