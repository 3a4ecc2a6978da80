/*
 * Starts one ContentServer per JVM and points mimeren.server at it; idleUntil runs the main looper
 * until a condition holds. The running server's URL is kept in the mimeren.testserver system
 * property, so later calls reuse that server instead of binding a second port.
 */
package com.mimeren.livewallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** The content server over stubs/data, started once per JVM, and a main-looper wait. */
public class TestServer {

    /**
     * synchronized, so concurrent first calls cannot start two servers.
     */
    public static synchronized String start() {
        // Kept in a property: each Robolectric sandbox loads this class anew.
        String url = System.getProperty("mimeren.testserver");
        if (url == null) {
            try {
                // Port 0 picks a free port. stubs/data is resolved against the working directory.
                ContentServer server = new ContentServer(0, new File("stubs/data"));
                server.start();
                url = "http://127.0.0.1:" + server.getPort();
            } catch (IOException e) {
                // The failure is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            System.setProperty("mimeren.testserver", url);
        }
        // This is always set, overriding any address a test left behind.
        System.setProperty("mimeren.server", url);
        return url;
    }

    public static void idleUntil(BooleanSupplier condition) {
        // The limit is 10 s of real time, not shadow time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            // idle runs only tasks that are already due and does not move the clock, so delayed
            // posts fire only if the condition ticks itself, as AppStart.shown does.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The real sleep gives background threads time to progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
