/*
 * Points the app's HTTP proxy port at a local server that answers {} to every path, then checks
 * that none of four home screen parsers calls back. The earlier port is saved in the set-up and
 * put back after each test.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.autoirani.Contact.Api_contact;
import com.example.autoirani.Main_Home.Baner.Api_baner;
import com.example.autoirani.Main_Home.Baner2.Api_baner2;
import com.example.autoirani.Main_Home.product.Api_product;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import shop.example.ShopServer;

/** The home screen's parsers against a server whose answers lack every key that they read. */
@RunWith(RobolectricTestRunner.class)
public class HomeParsersTest {
    /**
     * Answers sent by the empty server, counted on its handler thread, hence atomic.
     */
    private final AtomicInteger served = new AtomicInteger();
    /**
     * Callbacks made by the parsers; must stay 0.
     */
    private final AtomicInteger called = new AtomicInteger();
    private HttpServer empty;
    private String port;

    @Before
    public void answerEmptyObjects() throws Exception {
        ShopServer.start();
        port = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port, read back through getAddress when it becomes
        // the proxy port.
        empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        empty.start();
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
    }

    @After
    public void stop() {
        // Restores the saved port so later tests reach the shop server again.
        System.setProperty("http.proxyPort", port);
        empty.stop(0);
    }

    @Test
    public void aMissingKeyCallsNoCallback() {
        Context context = RuntimeEnvironment.getApplication();
        Api_contact.getContact("tel", context, list -> called.incrementAndGet());
        Api_baner.Baner(context, list -> called.incrementAndGet());
        Api_baner2.Baner(context, list -> called.incrementAndGet());
        Api_product.Getlist_product("product-new", context, list -> called.incrementAndGet());
        Screens.waitFor("four answers", () -> served.get() == 4);
        // Four answers show only that the requests arrived; the idle gives the parsers time to act
        // before callbacks are counted.
        Screens.idle(500);
        assertEquals(0, called.get());
    }
}
