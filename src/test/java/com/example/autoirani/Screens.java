package com.example.autoirani;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens as the host does: the main looper is paused under Robolectric, so
 * Volley's answers are delivered by idling it.
 */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Idles the main looper for the given time, for answers that may or may not come. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The next activity that the given one starts, waited for. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
