/*
 * Turns worker-thread results into UI on the handler's thread. what=1 carries the Alipay result
 * string, parsed by PayResult into a resultStatus. what=2 carries the account-check boolean, shown
 * in a toast. Other codes are ignored.
 */
package com.daldadex.jiuding.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler extends Handler {
	final PayActivity activity;

	PayResultHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					activity.showToast("支付成功");
					// Only status 9000 closes the screen; pending and failed results leave it open
					// for another try.
					activity.finish();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						activity.showToast("支付结果确认中");

					} else {
						// 其他值判断为支付失败
						activity.showToast("支付失败");

					}
				}
				break;
			}
		case 2: {
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
