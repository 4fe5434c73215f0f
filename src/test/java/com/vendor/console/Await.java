package com.vendor.console;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work on OkHttp's threads, running what it posts to the main thread meanwhile. */
public class Await {
	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** A server on a free port that the JVM's http:// requests go to. */
	public static ConsoleServer server() throws Exception {
		ConsoleServer server = new ConsoleServer(0).start();
		server.useAsProxy();
		return server;
	}
}
