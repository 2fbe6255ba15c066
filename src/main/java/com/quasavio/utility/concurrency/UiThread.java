package com.quasavio.utility.concurrency;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

	/**
	 * Queues the runnable on the main thread; it runs after the current work there, even when
	 * called from the main thread.
	 */
	public static void runLater(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
