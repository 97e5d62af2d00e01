package com.example.autoirani.Action;

import android.content.Context;

public class Convert_px {
    /**
     * The dp value in pixels for the screen's density.
     */
    public static int convertPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
