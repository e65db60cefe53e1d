// Replacement for the talaya log utility: Android's log.
package com.talaya.share.android.utils;

import android.util.Log;

public class YLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
