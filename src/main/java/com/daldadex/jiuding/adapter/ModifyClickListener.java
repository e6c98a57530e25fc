/*
 * Opens the receiver edit screen for one ReceiverAdapter row, passing the receiver at the stored
 * position as a serializable extra named modifyReceiver.
 */
package com.daldadex.jiuding.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldadex.jiuding.ui.ReceiverInfoModifyActivity2;

import java.io.Serializable;

class ModifyClickListener implements View.OnClickListener {
	
	final ReceiverAdapter adapter;
	final int position;
	
	ModifyClickListener(ReceiverAdapter a, int position) {
		adapter = a;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {		
		Intent intent = new Intent(adapter.context, ReceiverInfoModifyActivity2.class);
		Bundle bundle = new Bundle();
		// The list element must implement Serializable, otherwise this cast throws
		// ClassCastException when the arrow is clicked.
		bundle.putSerializable("modifyReceiver", (Serializable) adapter.receivers.get(position));
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
