// Stand-in for the Yodo1 SDK's SMS pay, a billing service that can't be had: nothing is ever
// paid, so every purchase fails.
package com.yodo1.sdk.game;

import android.app.Activity;
import android.content.Context;

public class Yodo14GameSmsPay {
	private static Yodo14GameSmsPay instance = new Yodo14GameSmsPay();

	public static Yodo14GameSmsPay getInstance() {
		return instance;
	}

	public boolean isPaid(Context context, String productId) {
		return false;
	}

	public void startPay(Activity activity, String productId, Yodo14GameSmsPayListener listener) {
		listener.onFailed();
	}
}
