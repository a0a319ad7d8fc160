// Stand-in for the app's backend: a JDK HttpServer on 127.0.0.1 that answers the app's requests from the Store.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Usage: {@code java -cp target/test-classes standin.StandInServer 8080 stubs/server/seed.json}.
 * Every class of this package whose name ends in "Api" and that has {@code static void register(Routes, Store)}
 * is registered at start, so an area adds its routes in its own file.
 */
public final class StandInServer {
    public final Store store;
    public final Routes routes = new Routes();
    private final HttpServer server;
    private final ExecutorService pool;
    /** A test's hold: a request whose "METHOD path?query" it matches waits until it no longer does (to fix the order of two replies). */
    public volatile Predicate<String> hold = request -> false;
    /** A test's reply: a request whose "METHOD path?query" it maps to a reply gets that reply with HTTP 200, as a refusal that the backend sends as a status only. */
    public volatile Function<String, Map<String, Object>> answer = request -> null;

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        registerAreas(routes, store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the seed file's data. */
    public static StandInServer start(int port, Path seed) throws IOException {
        return new StandInServer(port, Store.load(seed));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StandInServer s = start(port, seed);
        System.out.println("stand-in backend listening on http://127.0.0.1:" + s.port() + " (seed " + seed + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        int code;
        Map<String, Object> reply;
        try {
            while (hold.test(method + " " + path + "?" + rawQuery)) Thread.sleep(20);
        } catch (InterruptedException e) {
            return;
        }
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = answer.apply(method + " " + path + "?" + rawQuery);
            if (reply == null) synchronized (store) {
                Routes.Match m = routes.find(method, path);
                if (m == null) throw new ApiError(404, 404, "no route for " + method + " " + path);
                reply = m.handler.handle(new Req(method, path, m.params, rawQuery, body, ex.getRequestHeaders(), store));
            }
            code = 200;
        } catch (ApiError e) {
            code = e.http;
            reply = Json.obj("status", e.status, "message", e.getMessage());
        } catch (IllegalArgumentException e) {
            code = 400;
            reply = Json.obj("status", ApiError.EMPTY, "message", "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = Json.obj("status", 500, "message", String.valueOf(e));
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.out.println(method + " " + path + (rawQuery == null ? "" : "?" + URLDecoder.decode(rawQuery, StandardCharsets.UTF_8))
                + " -> " + code + " status " + reply.get("status"));
    }

    /** Finds the *Api classes beside this one (class folder or jar) and calls their register(Routes, Store). */
    private static void registerAreas(Routes routes, Store store) throws IOException {
        String pkg = StandInServer.class.getPackageName().replace('.', '/');
        List<String> names = new ArrayList<>();
        URL url = StandInServer.class.getResource("StandInServer.class");
        if (url != null && "jar".equals(url.getProtocol())) {
            String jar = url.getPath().substring(5, url.getPath().indexOf('!'));
            try (JarFile jf = new JarFile(URLDecoder.decode(jar, StandardCharsets.UTF_8))) {
                for (Enumeration<JarEntry> e = jf.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(pkg + "/") && n.indexOf('/', pkg.length() + 1) < 0) names.add(n.substring(pkg.length() + 1));
                }
            }
        } else if (url != null) {
            String[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).getParentFile().list();
            if (files != null) Collections.addAll(names, files);
        }
        Collections.sort(names);
        for (String n : names) {
            if (!n.endsWith("Api.class") || n.contains("$")) continue;
            try {
                Class<?> c = Class.forName(StandInServer.class.getPackageName() + "." + n.substring(0, n.length() - 6));
                Method register = c.getMethod("register", Routes.class, Store.class);
                register.invoke(null, routes, store);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + n, e);
            }
        }
    }
}
