/*
 * Stand-in for the Alipay client SDK's com.alipay.sdk.app.PayTask (pay(String, boolean) answers a
 * result string "resultStatus={..};memo={..};result={..}", which PayFilmActivity's handler reads).
 *
 * A billing stand-in: there is no wallet to pay with, so pay() answers unpaid, as when the user
 * leaves the cashier: resultStatus 6001 ("用户中途取消") and an empty result. Only a test's own
 * call to answerNextPay(..) makes the next pay() answer another status (e.g. "9000", paid), once,
 * with the order as the result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String sNextStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the next pay() answers with this resultStatus. */
	public static synchronized void answerNextPay(String resultStatus) {
		sNextStatus = resultStatus;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status;
		synchronized (PayTask.class) {
			status = sNextStatus;
			sNextStatus = null;
		}
		if (status == null) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}
