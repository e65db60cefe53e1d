// Replacement for the talaya utility that finds resource ids by name.
package com.talaya.share.android.utils;

import android.content.Context;

public class RR {
	/** The id of the raw resource of that name, 0 where there is none. */
	public static int raw(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
