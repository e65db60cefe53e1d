/*
 * Tests read events to count the results posted for the GL thread. The count rises before the
 * event runs, so it also includes events that throw.
 */
package com.zaldelix.zframework.billing;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The game's GL view: runs each queued event at once, as the game's GL thread would, and counts them. */
public class GameView extends GLSurfaceView {
	int events;

	public GameView(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable event) {
		events++;
		event.run();
	}
}
