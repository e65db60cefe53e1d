// Replacement for the talaya operator utility: the SIM operator's name from TelephonyManager.
package com.talaya.share.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class OperatorUtils {
	/** The SIM operator's name, null where there is none. */
	public static String getOperatorName(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = manager.getSimOperatorName();
		return TextUtils.isEmpty(name) ? null : name;
	}
}
