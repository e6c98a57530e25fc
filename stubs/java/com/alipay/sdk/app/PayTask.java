// Stand-in for the Alipay SDK's PayTask (the SDK can't be had). There is no Alipay: pay answers
// unpaid (resultStatus 6001, cancelled) unless a test's own call answerPaid(true) sets it paid
// (resultStatus 9000). No Alipay account exists on the device.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    /** Test side: whether later payments succeed. */
    public static void answerPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + payInfo + "}"
                : "resultStatus={6001};memo={};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
