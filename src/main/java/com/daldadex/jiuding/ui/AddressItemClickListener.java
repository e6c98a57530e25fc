/*
 * Tap handler for ReceiverActivity2's receivers list; the row position indexes that list directly,
 * so the adapter order must match it.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Returns the tapped receiver to the caller and closes the list.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final ReceiverActivity2 activity;

    AddressItemClickListener(ReceiverActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The element is cast to Serializable for the extra, and the cast fails at runtime if the
        // list holds anything else.
        intent.putExtra("receiver", (Serializable) activity.receivers.get(position));
        activity.setResult(ReceiverActivity2.RESULT_OK, intent);
        activity.finish();
    }
}
