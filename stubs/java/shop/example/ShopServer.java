// Stand-in for the shop's PHP server (hosts shop.example, api.backend.example, autogallery.example,
// autoirani.example, app-server.example, gallery-api.example), which can't be had. It answers on
// 127.0.0.1 by the file name at the end of each path, every answer computed from stubs/data/shop.json;
// the images it serves are the small PNGs of stubs/data/img. start() points the JVM's HTTP proxy
// at it, so the app's own addresses reach it unchanged. https:// addresses reach the same answers
// through a CONNECT tunnel (the HTTPS proxy) to a TLS server whose certificate, shop-server.p12,
// the build makes with keytool; start() has the JVM's HTTPS clients trust it.
package shop.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ShopServer {
    private static final char[] KEY_PASSWORD = "shop-server".toCharArray();
    private static HttpServer server;
    private static ServerSocket tunnel;
    private final JSONObject data;

    private ShopServer(JSONObject data) {
        this.data = data;
    }

    /**
     * Starts the server once and sets http.proxyHost and http.proxyPort to it, and https.proxyHost and
     * https.proxyPort to its tunnel; returns its port.
     */
    public static synchronized int start() throws IOException, JSONException {
        if (server == null) {
            final ShopServer shop = new ShopServer(new JSONObject(new String(resource("shop.json"), StandardCharsets.UTF_8)));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> shop.handle(exchange));
            server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "shop-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            startTls(shop);
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return port;
    }

    /** The TLS server with the same answers, and the tunnel that CONNECT requests open to it. */
    private static void startTls(ShopServer shop) throws IOException {
        SSLContext tls;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new ByteArrayInputStream(resource("shop-server.p12")), KEY_PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> shop.handle(exchange));
        https.setExecutor(server.getExecutor());
        https.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        final int port = https.getAddress().getPort();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> connect(client, port));
            }
        });
    }

    /** Reads a CONNECT request up to its empty line, answers 200, then passes bytes both ways. */
    private static void connect(Socket client, int port) throws IOException {
        InputStream in = client.getInputStream();
        for (int newlines = 0; newlines < 2; ) {
            int c = in.read();
            if (c < 0) {
                client.close();
                return;
            }
            newlines = c == '\n' ? newlines + 1 : c == '\r' ? newlines : 0;
        }
        Socket target = new Socket(InetAddress.getByName("127.0.0.1"), port);
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        daemon(() -> pipe(target, client));
        pipe(client, target);
    }

    private static void pipe(Socket from, Socket to) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = from.getInputStream().read(buffer)) > 0; ) {
                to.getOutputStream().write(buffer, 0, n);
            }
        } finally {
            from.close();
            to.close();
        }
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(final Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the other side closed the connection
            }
        }, "shop-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (name.endsWith(".png")) {
            type = "image/png";
            body = resource("img/" + name);
        } else {
            try {
                Object answer = answer(name, query(exchange.getRequestURI().getRawQuery()));
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one request, or null where nothing answers to that name. */
    private Object answer(String name, Map<String, String> query) throws JSONException {
        switch (name) {
            case "":
                return "ok";
            case "contact.php":
                JSONObject contact = new JSONObject();
                JSONObject entries = data.getJSONObject("contact");
                for (String key : names(entries)) {
                    contact.put(key, new JSONArray().put(new JSONObject().put("value", entries.getString(key))));
                }
                return contact;
            case "home.php":
                return home();
            case "cat.php":
                JSONArray listcat = new JSONArray();
                String parent = query.containsKey("subid") && !query.get("subid").equals("0") ? query.get("subid") : "-1";
                for (JSONObject category : list("categories")) {
                    if (category.getString("parent").equals(parent)) {
                        listcat.put(new JSONObject().put("id", category.getString("id")).put("title", category.getString("title")));
                    }
                }
                return new JSONObject().put("listcat", listcat);
            case "list-product.php":
                return listing(productsIn(query.get("idcat")), query, "idproduct", "name", "nameen", "img");
            case "filternewproduct.php":
                return listing(sorted(productsIn(null), "added"), query, "id", "title", "title_en", "image");
            case "filterviewproduct.php":
                return listing(sorted(productsIn(null), "views"), query, "id", "title", "title_en", "image");
            case "search.php":
                JSONArray found = new JSONArray();
                String search = query.containsKey("search") ? query.get("search").toLowerCase() : "";
                for (JSONObject product : list("products")) {
                    if (product.getString("title").toLowerCase().contains(search)
                            || product.getString("title_en").toLowerCase().contains(search)) {
                        found.put(summary(product, "id", "title", "title_en", "img").put("introduction", product.getString("introduction")));
                    }
                }
                return found;
            case "product.php":
                JSONObject product = find("products", query.get("idproduct"));
                if (product == null) {
                    return null;
                }
                return new JSONObject().put("product", summary(product, "id", "title", "title_en", "image")
                        .put("introduction", product.getString("introduction")).put("images", product.getJSONArray("images")));
            case "propertis.php":
                JSONObject owner = find("products", query.get("idproduct"));
                JSONArray propertis = new JSONArray();
                for (int i = 0; owner != null && i < owner.getJSONArray("properties").length(); i++) {
                    JSONObject property = owner.getJSONArray("properties").getJSONObject(i);
                    propertis.put(new JSONObject().put("idproduct", owner.getString("id"))
                            .put("attr", property.getString("attr")).put("value", property.getString("value")));
                }
                return new JSONObject().put("propertis", propertis);
            case "show_belag.php":
                JSONArray belag = new JSONArray();
                for (JSONObject post : list("blog")) {
                    belag.put(new JSONObject().put("id", post.getString("id")).put("title", post.getString("title")).put("image", post.getString("image")));
                }
                return new JSONObject().put("belag", belag);
            case "belog.php":
                JSONObject post = find("blog", query.get("id"));
                return post == null ? null : new JSONObject().put("info", post);
            case "updateapplication.php":
                return new JSONArray().put(data.getJSONObject("update"));
            default:
                return null;
        }
    }

    private JSONObject home() throws JSONException {
        JSONObject home = new JSONObject();
        for (String key : new String[]{"slider", "baner1", "baner2"}) {
            JSONArray images = new JSONArray();
            for (int i = 0; i < data.getJSONArray(key).length(); i++) {
                images.put(new JSONObject().put("img", data.getJSONArray(key).getString(i)));
            }
            home.put(key, images);
        }
        int count = data.getInt("homeProducts");
        home.put("product-new", products(sorted(productsIn(null), "added").subList(0, count), "id", "title", "title_en", "image"));
        home.put("product-viewed", products(sorted(productsIn(null), "views").subList(0, count), "id", "title", "title_en", "image"));
        JSONArray spancount = new JSONArray();
        for (JSONObject category : list("categories")) {
            if (category.getString("parent").equals("-1")) {
                spancount.put(new JSONObject().put("title", category.getString("title"))
                        .put("count", String.valueOf(productsIn(category.getString("id")).size())));
            }
        }
        return home.put("spancount", spancount);
    }

    /** Products of a scope, kept by colours and price range and cut into a page, with its filters. */
    private JSONObject listing(List<JSONObject> scope, Map<String, String> query, String... keys) throws JSONException {
        List<String> colours = new ArrayList<>();
        if (query.containsKey("colors")) {
            for (String colour : query.get("colors").split(",")) {
                colours.add(colour.trim());
            }
        }
        long min = 0;
        long max = 0;
        if (query.containsKey("price")) {
            String[] range = query.get("price").split("-");
            min = Long.parseLong(range[0].trim());
            max = range.length > 1 ? Long.parseLong(range[1].trim()) : 0;
        }
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject product : scope) {
            long price = Long.parseLong(product.getString("price"));
            if ((colours.isEmpty() || colours.contains(product.getString("colour")))
                    && (min == 0 || price >= min) && (max == 0 || price <= max)) {
                kept.add(product);
            }
        }
        if (query.containsKey("limit")) {
            int limit = Integer.parseInt(query.get("limit"));
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
            int from = Math.min(kept.size(), (page - 1) * limit);
            kept = kept.subList(from, Math.min(kept.size(), from + limit));
        }
        return new JSONObject().put("products", products(kept, keys)).put("filters", filters(scope));
    }

    /** The price group (lowest and highest price in scope) and the colour group (the scope's colours). */
    private JSONArray filters(List<JSONObject> scope) throws JSONException {
        long from = Long.MAX_VALUE;
        long to = 0;
        List<String> used = new ArrayList<>();
        for (JSONObject product : scope) {
            long price = Long.parseLong(product.getString("price"));
            from = Math.min(from, price);
            to = Math.max(to, price);
            used.add(product.getString("colour"));
        }
        JSONArray colours = new JSONArray();
        for (JSONObject colour : list("colours")) {
            if (used.contains(colour.getString("id"))) {
                colours.put(colour);
            }
        }
        JSONObject names = data.getJSONObject("filterNames");
        JSONObject range = new JSONObject().put("from", String.valueOf(scope.isEmpty() ? 0 : from)).put("to", String.valueOf(to));
        return new JSONArray()
                .put(new JSONObject().put("name", names.getString("price")).put("values", range))
                .put(new JSONObject().put("name", names.getString("colour")).put("values", colours));
    }

    /** The products of a category and of its sub-categories; all products for null. */
    private List<JSONObject> productsIn(String category) throws JSONException {
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject product : list("products")) {
            String cat = product.getString("cat");
            while (category != null && !cat.equals(category) && !cat.equals("-1")) {
                cat = find("categories", cat).getString("parent");
            }
            if (category == null || cat.equals(category)) {
                products.add(product);
            }
        }
        return products;
    }

    /** Highest first by the given field. */
    private static List<JSONObject> sorted(List<JSONObject> products, final String field) {
        Collections.sort(products, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object first = a.opt(field);
                Object second = b.opt(field);
                return first instanceof Number ? Long.compare(((Number) second).longValue(), ((Number) first).longValue())
                        : second.toString().compareTo(first.toString());
            }
        });
        return products;
    }

    private static JSONArray products(List<JSONObject> products, String... keys) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject product : products) {
            array.put(summary(product, keys));
        }
        return array;
    }

    /** Id, title, English title, first image and price under the names that the asking code reads. */
    private static JSONObject summary(JSONObject product, String... keys) throws JSONException {
        return new JSONObject().put(keys[0], product.getString("id")).put(keys[1], product.getString("title"))
                .put(keys[2], product.getString("title_en")).put(keys[3], product.getJSONArray("images").getString(0))
                .put("price", product.getString("price"));
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray(key).length(); i++) {
            list.add(data.getJSONArray(key).getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String key, String id) throws JSONException {
        for (JSONObject item : list(key)) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static List<String> names(JSONObject object) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            names.add(keys.next());
        }
        return names;
    }

    /** Query parameters; one sent empty or as "null" is left out. */
    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            if (!value.isEmpty() && !value.equals("null")) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), value);
            }
        }
        return query;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ShopServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
