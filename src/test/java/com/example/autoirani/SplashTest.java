/*
 * Robolectric tests of the splash screen's routing and of the connection-error screen. With the
 * local shop server answering, the splash opens MainActivity and finishes; with the HTTP proxy
 * pointed at a closed port, it opens Internet_Error_Connecting instead. The error screen is then
 * driven by connectivity broadcasts and moves on to the splash only once the active network
 * reports connected. Its receiver must also be gone after pause and stop.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.autoirani.Main_Home.MainActivity;
import com.example.autoirani.Splash.Internet_Error_Connecting;
import com.example.autoirani.Splash.Splash_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        // nextStarted keeps idling the main looper, because the splash chooses its next screen
        // only after a network reply arrives.
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoServerTheSplashOpensTheConnectionErrorScreen() throws Exception {
        // withoutServer restores the previous proxy port in its finally block, so tests run after
        // this one still reach the server.
        Screens.withoutServer(() -> {
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            Intent next = Screens.nextStarted(splash);
            assertEquals(Internet_Error_Connecting.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        });
    }

    /**
     * Sets the active network reported by the connectivity service, then broadcasts the change;
     * the short idle lets the registered receiver run before the caller asserts.
     */
    private static void broadcastConnectivity(NetworkInfo active) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(active);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(50);
    }

    @Test
    public void theErrorScreenOpensTheSplashWhenABroadcastFindsANetwork() {
        ActivityController<Internet_Error_Connecting> controller = Robolectric.buildActivity(Internet_Error_Connecting.class).setup();
        Internet_Error_Connecting screen = controller.get();
        // With no active network the screen must neither start anything nor finish.
        broadcastConnectivity(null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        broadcastConnectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Splash_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        controller.pause().stop();
        // The receiver is matched by its simple class name, so this passes only if no receiver of
        // that class stays registered once the activity is stopped.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver.getClass().getSimpleName().equals("ConnectionCheck")));
    }
}
