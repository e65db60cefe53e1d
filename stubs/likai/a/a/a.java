// Stand-in for the game's hook that runs when the activation-code result dialog closes: it only
// logs the call.
package likai.a.a;

import android.util.Log;

public class a {
	public static void ac() {
		Log.i("likai", "ac() called");
	}
}
