package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.autoirani.Main_Home.MainActivity;
import com.example.autoirani.Splash.Internet_Error_Connecting;
import com.example.autoirani.Splash.Splash_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import shop.example.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void startServer() throws Exception {
        ShopServer.start();
    }

    @Test
    public void whenTheServerAnswersTheSplashOpensTheHomeScreen() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoServerTheSplashOpensTheConnectionErrorScreen() throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            Intent next = Screens.nextStarted(splash);
            assertEquals(Internet_Error_Connecting.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
