package com.yx.tqyj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test-side helper: starts the stand-in weather server and waits for async network answers. */
public final class TestNet {

    /** Starts server.WeatherServer on 127.0.0.1:80/443 (once per JVM). */
    public static void startServer() {
        // Each test that needs the network calls this, so repeated calls rely on start() starting
        // the server only once.
        server.WeatherServer.start();
    }

    /** Idles the paused main looper until done holds or 10 s pass; true when it held. */
    public static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 10_000);
    }

    public static boolean waitFor(BooleanSupplier done, long timeoutMillis) {
        // The deadline uses the wall clock, not looper time, because the answers come from other
        // threads.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Runs the callbacks those threads posted to the main looper before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // A short real sleep lets the network threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait just as a timeout would.
                return false;
            }
        }
    }
}
