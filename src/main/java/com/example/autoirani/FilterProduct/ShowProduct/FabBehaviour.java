/*
 * Slides a FloatingActionButton below its resting spot while content scrolls down and brings it
 * back while content scrolls up, as a CoordinatorLayout behavior. Only vertical nested scrolls are
 * taken up. When a nested scroll stops, a handler posts a restore one second later, and a newly
 * started scroll clears that pending restore through the same handler.
 */
package com.example.autoirani.FilterProduct.ShowProduct;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabBehaviour extends CoordinatorLayout.Behavior<FloatingActionButton> {

    Handler mHandler;
 /**
  * No-argument constructor for code that attaches the behavior directly.
  */
 public   FabBehaviour() {
     super();
     }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        if (mHandler != null) {
            // Posted Runnables carry message code 0, so this drops a restore still waiting from
            // the last stop.
            mHandler.removeMessages(0);
        }
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
    /**
     * CoordinatorLayout calls this form when the behavior is named in a layout file; the arguments
     * are not used.
     */
    public FabBehaviour(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        if (dyConsumed > 0) {
            // With a 56 px button and a 16 px bottom margin, the shift is 72 px, enough to move it
            // fully out of its spot.
            int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            child.animate().translationY(child.getHeight() + bottomMargin).setInterpolator(new LinearInterpolator()).start();
        } else if (dyConsumed < 0) {
            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final FloatingActionButton child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (mHandler == null) {
            // Created on first use with the current thread's looper, and reused by later stops.
            mHandler = new Handler();
        }
        // Each stop queues its own restore, so several quick stops can each bring the button back.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();

            }
        }, 1000);
    }
}
