/*
 * Declares the pause, resume and destroy hooks that implementers receive; this interface enforces
 * no order among them.
 */
package com.zaldelix.zframework;

/**
 * Lifecycle calls that the game's Activity hands on to framework modules.
 */
public interface ZLifecycle {
	void zOnPause();

	void zOnResume();

	void zOnDestroy();
}
