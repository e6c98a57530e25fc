/*
 * Handler that adds no behavior of its own; each message gets the default handling.
 */
package com.daldadex.jiuding.ui;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

	public MessageHandler() {
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
