/*
 * Launches the app from its manifest launcher intent with the local shop server answering, and
 * follows the launcher to whatever activity it starts. It lets that screen settle, prints its
 * visible text tree to stdout and renders its decor view into a PNG. Both screens are built
 * through open(), which takes the class from the intent's component, so neither activity class is
 * named here.
 */
package com.example.autoirani;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import shop.example.ShopServer;

/**
 * The start, as the host does it (see README): starts the shop server's stand-in, launches the
 * manifest's launcher activity, follows it to the screen it opens, prints what that screen shows
 * and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1300dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity launcher = open(launch);
        Activity screen = open(Screens.nextStarted(launcher));
        // A fixed five seconds of looper time gives network replies and image loads a chance to
        // land, since no single condition fits whichever screen was opened.
        Screens.idle(5000);
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "");
        View decor = screen.getWindow().getDecorView();
        // The decor view's size comes from the layout done by setup() under the w360dp-h1300dp
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Prints a view tree depth first, two more spaces per level. An invisible view hides its whole
     * subtree, TextViews print their text only when it is non-empty, and a RecyclerView with an
     * adapter prints its item count before its laid-out rows are visited as ordinary children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
