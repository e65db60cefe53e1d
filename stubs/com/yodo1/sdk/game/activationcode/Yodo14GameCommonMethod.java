// Stand-in for the Yodo1 SDK's activation-code service (the SDK can't be had): the check always
// refuses.
package com.yodo1.sdk.game.activationcode;

import android.content.Context;

public class Yodo14GameCommonMethod {
	public static void excuteCommonMethod(Context context, int methodId, String params,
			Yodo14GameCommonMethodListener listener) {
		listener.callback("{\"state\":0}");
	}
}
