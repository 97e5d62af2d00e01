// Stand-in for Fast Android Networking's entry point, which no registry serves here. The app
// only initialises it, so it just keeps the application context.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    private static Context context;

    public static void initialize(Context context) {
        AndroidNetworking.context = context.getApplicationContext();
    }
}
