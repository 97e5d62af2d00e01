/*
 * Static error, info and warning methods that take a message string; each body is empty, so calls
 * have no effect.
 */
package com.example.autoirani.Action;

public class FileLog {
    private final static String TAG = "ITC";

    public static void e(final String message) {
    }

    public static void i(final String message) {
    }

    public static void w(final String message) {
    }

}
