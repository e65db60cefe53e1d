// Stand-in for the Yodo1 SDK's common-method listener (the SDK can't be had).
package com.yodo1.sdk.game.activationcode;

public interface Yodo14GameCommonMethodListener {
	void callback(String jsonResult);
}
