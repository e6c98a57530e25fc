/*
 * Click handler for an order row's cancel area that keeps a reference to the owning
 * MyOrderAdapter.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

class MyOrderCancelListener implements View.OnClickListener {
    
    final MyOrderAdapter adapter;
    
    MyOrderCancelListener(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }


}
