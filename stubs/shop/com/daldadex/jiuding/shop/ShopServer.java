// Stand-in for the unreachable shop server: its HTTP and HTTPS listeners (start with ensureStarted()).
package com.daldadex.jiuding.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the unreachable shop server: listens on 127.0.0.1:80 (http, through a small relay) and 127.0.0.1:443
 * (https, certificate in shop.p12 naming every https host the app calls), reads query, form and
 * multipart parameters, and dispatches on the last path segment to {@link Shop}. Pictures answer
 * a placeholder PNG (or an uploaded file), pages plain HTML, the update download some bytes.
 * The hosts file next to it sends the app's *.example hosts here.
 */
public final class ShopServer {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QyJgGNUwqmH4agAAWfdkH0+lDlAAAAAASUVORK5CYII=");
    private static final Map<String, String> PAGES = Map.of(
            "agreement.html", "用户注册协议",
            "buyer_partner_agreement.html", "买方合伙人协议",
            "seller_partner.jsp", "卖方合伙人广告页",
            "chartData_load.shtml", "商品价格走势图",
            "autumn.html", "秋季促销广告页",
            "bcb", "条码商品查询");
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop");
        t.setDaemon(true);
        return t;
    });
    private static boolean started;

    private ShopServer() {
    }

    /** Folder of the seed file and keystores; the tests run from the project root. */
    static File dir() {
        return new File(System.getProperty("shop.dir", "stubs/shop"));
    }

    /**
     * Starts both listeners once per JVM. Robolectric loads test classes once per sandbox, so a
     * copy loaded there starts the JVM's own copy and shares its state (plain java.util objects).
     */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            ClassLoader system = ClassLoader.getSystemClassLoader();
            if (ShopServer.class.getClassLoader() != system) {
                Class<?> own = system.loadClass(ShopServer.class.getName());
                own.getMethod("ensureStarted").invoke(null);
                for (Field f : Shop.class.getFields()) {
                    f.set(null, system.loadClass(Shop.class.getName()).getField(f.getName()).get(null));
                }
                started = true;
                return;
            }
            Shop.load();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ServerSocket front = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(new File(dir(), "shop.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS"); // default provider (Conscrypt under Robolectric)
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", ShopServer::handle);
                s.setExecutor(POOL);
                s.start();
            }
            int backend = http.getAddress().getPort();
            POOL.execute(() -> {
                while (true) {
                    try {
                        Socket client = front.accept();
                        POOL.execute(() -> relay(client, backend));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("shop server did not start", e);
        }
    }

    /**
     * Port 80 front: com.sun's server finds no context for a path starting "//", so the request
     * line gets one "/" and the request goes on to the http listener, one request per connection.
     */
    private static void relay(Socket client, int backend) {
        try (client; Socket back = new Socket("127.0.0.1", backend)) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            StringBuilder head = new StringBuilder();
            for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) head.append((char) c);
            String h = head.toString().replaceFirst("^(\\S+ )/+", "$1/").replaceAll("(?im)^Connection:.*\r\n", "");
            OutputStream out = back.getOutputStream();
            out.write((h.substring(0, Math.max(0, h.length() - 2)) + "Connection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            POOL.execute(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException ignored) {
                    // the client closed, or the answer is sent
                }
            });
            back.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            ex.getResponseHeaders().set("Connection", "close"); // one request per connection (see relay)
            String path = ex.getRequestURI().getRawPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!(ex instanceof HttpsExchange)) Shop.plain.add(name.replaceFirst("\\.shtml$", ""));
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            if (name.toLowerCase().matches(".*\\.(png|jpe?g|gif)")) {
                byte[] pic = Shop.uploads.get(path.replaceFirst("^/+", ""));
                send(ex, "image/png", pic != null ? pic : PNG);
            } else if (name.endsWith(".apk")) {
                send(ex, "application/vnd.android.package-archive", Shop.APK);
            } else if (Shop.down.contains(name.replaceFirst("\\.shtml$", ""))) {
                ex.sendResponseHeaders(503, -1);
            } else {
                Object reply = Shop.call(name.replaceFirst("\\.shtml$", ""), p, files);
                if (reply != null) {
                    send(ex, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
                } else if (PAGES.containsKey(name) || name.matches(".*\\.(s?html?|jsp)")) {
                    String title = PAGES.getOrDefault(name, name);
                    String html = "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + p + "</p></body></html>";
                    send(ex, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    ex.sendResponseHeaders(404, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart body; bytes are kept one char each (ISO-8859-1) until a part is taken. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
