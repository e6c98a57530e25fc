/*
 * Runs the blocking Alipay PayTask.pay call on a worker thread. It posts the raw result string to
 * PayActivity.resultHandler as message what=1, which PayResultHandler parses.
 */
package com.daldadex.jiuding.wxapi;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable{
	final PayActivity activity;
	final PayTask alipayTask;
	final String payInfo;
	
	AlipayPayTask(PayActivity activity,PayTask alipay,String payInfo){
		this.activity=activity;
		this.alipayTask=alipay;
		this.payInfo=payInfo;
	}
	
	@Override
	public void run() {
		// 调用支付接口，获取支付结果
		String result = alipayTask.pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.resultHandler.sendMessage(msg);
	}
}
