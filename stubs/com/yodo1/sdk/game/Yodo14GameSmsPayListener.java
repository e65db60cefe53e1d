// Stand-in for the Yodo1 SDK's SMS pay listener (the SDK can't be had).
package com.yodo1.sdk.game;

public interface Yodo14GameSmsPayListener {
	void onSuccess();

	void onFailed();

	void onCanceled();
}
