/*
 * Opens the screen for a tapped history row, chosen by the current mode: the search screen with
 * the saved term, a barcode result page, or the logistics result for a shipment.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.os.Bundle;

import com.daldadex.jiuding.model.GoodsInfo;
import com.daldadex.jiuding.model.KeyValue;
import com.daldadex.jiuding.model.NameValue;

class HistoryItemOpenCallback implements HistoryActionCallback {

    final HistoryItemOpenListener parent;
    final int position;

    HistoryItemOpenCallback(HistoryItemOpenListener p, int i) {
        parent = p;
        position = i;
    }

    @Override
    public void onSearchMode() {
        NameValue item = (NameValue) parent.activity.searchAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("searchkey", item.getName());
        parent.activity.openActivity(SearchActivity.class, bundle);
    }

    @Override
    public void onScanMode() {
        KeyValue item = (KeyValue) parent.activity.scanAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The scan key is appended to a fixed barcode lookup address, so the result screen
        // receives a full URL rather than the bare code.
        bundle.putString("url", "http://shangpin.baidu.com/bcb?barcode=" + item.getKey());
        parent.activity.openActivity(SaomajieguoActivity.class, bundle);
    }

    @Override
    public void onMailMode() {
        // Mail rows are GoodsInfo entries, matching the HistoryMail columns.
        GoodsInfo item = (GoodsInfo) parent.activity.mailAdapter.getItem(position);
        // The shipment screen is started with a direct Intent that carries the express type and
        // number, not with a Bundle through openActivity.
        Intent intent = new Intent(parent.activity, LogisticsResultActivity.class);
        intent.putExtra("wlType", item.getExpressType());
        intent.putExtra("wlNo", item.getExpressNo());
        parent.activity.startActivity(intent);
    }
}
