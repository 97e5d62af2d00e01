package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.autoirani.Splash.Internet_Error_Connecting;
import com.example.autoirani.Splash.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withNoServerTheSplashOpensTheConnectionErrorScreen() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = Screens.nextStarted(splash);
        assertEquals(Internet_Error_Connecting.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
