// Stand-in for the Yodo1 SDK's basic service (the SDK can't be had): the resumed Activity, the
// manifest's publish channel, the carrier's music setting (on) and a yes/no exit dialog.
package com.yodo1.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public class Yodo14GameBasic {
	private static final Yodo14GameBasic instance = new Yodo14GameBasic();

	public interface Yodo14GameExitListener {
		void onGameExit(boolean isExit);
	}

	public static Yodo14GameBasic getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return Yodo14GameApplication.currentActivity;
	}

	/** The application meta-data "publish_channel" of the manifest. */
	public String getPublishChannelName(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("publish_channel");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public boolean isMusicAvailable(Activity activity) {
		return true;
	}

	public void exitGame(Activity activity, final Yodo14GameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onGameExit(true);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onGameExit(false);
					}
				}).show();
	}
}
