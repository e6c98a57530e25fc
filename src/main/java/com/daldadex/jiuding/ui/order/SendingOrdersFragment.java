/*
 * Awaiting-receipt tab. It requests orders with status 3 on its own queue from onCreate, then
 * binds its list and empty label and wires up the list in onActivityCreated.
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

/**
 *  待收货
 */
public class SendingOrdersFragment extends OrderListFragment {

	@Override
	protected void bindViews() {
		// The list comes from the activity's views and the empty label from this fragment's view,
		// so this must run after onCreateView.
		this.listView = (RTPullListView) getActivity().findViewById(R.id.list_order_sending);
		this.emptyView = (TextView) getView().findViewById(R.id.myorder_listempty);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_order_list_sending, container, false);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status is set before loadOrders because it is sent in the request.
		this.status = 3;
		this.requestQueue = Volley.newRequestQueue(getActivity());
		loadOrders();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		initList();
	}
}
