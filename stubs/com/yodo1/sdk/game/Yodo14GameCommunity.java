// Stand-in for the Yodo1 SDK's community service (the SDK can't be had): the more-games page is a
// plain dialog.
package com.yodo1.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;

public class Yodo14GameCommunity {
	private static final Yodo14GameCommunity instance = new Yodo14GameCommunity();

	public static Yodo14GameCommunity getInstance() {
		return instance;
	}

	public void showMoreGamesPage(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("More games").show();
	}
}
