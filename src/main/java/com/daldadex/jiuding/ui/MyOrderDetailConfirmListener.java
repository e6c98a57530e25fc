/*
 * Handles the order-confirmation response. It hides loading, reads the integer success code from
 * the JSON body, and shows either a success toast or the message for that code.
 */
package com.daldadex.jiuding.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldadex.jiuding.state.ErrorMessages;

class MyOrderDetailConfirmListener implements com.android.volley.Response.Listener<String> {

	final MyOrderDetailActivity myOrderDetailActivity;

	MyOrderDetailConfirmListener(MyOrderDetailActivity myOrderDetailActivity) {
		this.myOrderDetailActivity = myOrderDetailActivity;
	}

	@Override
	public void onResponse(String response) {
		handleOrderConfirmResult(response);
	}

	public void handleOrderConfirmResult(String result) {
		myOrderDetailActivity.dismissLoading();
		try {
			JSONObject resultObject = new JSONObject(result);
			int success = resultObject.getInt("success");
			// Only a code of exactly 1 counts as success. On success, the confirm-receive button
			// is disabled so this screen cannot confirm the order again.
			if (1 == success) {
				myOrderDetailActivity.confirmReceiveButton.setEnabled(false);
				myOrderDetailActivity.showToast("订单确认成功");
			} else {
				// Any other code, such as 0, is turned into text by ErrorMessages.
				String errorMsg = ErrorMessages.getErrorMessage(success);
				myOrderDetailActivity.showToast(errorMsg);
			}
		} catch (JSONException e) {
			myOrderDetailActivity.showToast("返回数据格式异常");
			e.printStackTrace();
		}
	}

}
