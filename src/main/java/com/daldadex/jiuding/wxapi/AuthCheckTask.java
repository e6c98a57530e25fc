/*
 * Asks the Alipay SDK on a worker thread whether an Alipay account exists on the device. It posts
 * the boolean answer to PayActivity.resultHandler as message what=2.
 */
package com.daldadex.jiuding.wxapi;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AuthCheckTask implements Runnable {
	final PayActivity activity;
	
	AuthCheckTask(PayActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		PayTask aliCheckTool = new PayTask(activity);
		boolean checkResult = aliCheckTool.checkAccountIfExist();
		// 发送消息在主线程中处理检查结果
		Message msg = new Message();
		msg.what = 2;
		msg.obj = checkResult;
		activity.resultHandler.sendMessage(msg);
	}
}
