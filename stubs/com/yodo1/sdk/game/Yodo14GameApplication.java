// Stand-in for the Yodo1 SDK's Application (the SDK can't be had): keeps the application context
// and the resumed Activity.
package com.yodo1.sdk.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class Yodo14GameApplication extends Application {
	private static Context context;
	static Activity currentActivity;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) {
				currentActivity = activity;
			}
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
	}
}
