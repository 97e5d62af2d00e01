package com.example.autoirani;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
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

    /** Idles the main looper for the given time, its clock moving on with it. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the steps with the HTTP proxy pointed at a closed port, as if the server were gone. */
    public static void withoutServer(Runnable steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** What the shop's server answers to an address, to compare the screens with. */
    public static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static JSONObject fetchObject(String address) throws Exception {
        return new JSONObject(fetch(address));
    }

    /** The text of a TextView under the given view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next activity that the given one starts, waited for. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
