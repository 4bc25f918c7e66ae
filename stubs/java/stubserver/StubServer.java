/*
 * Stand-in for the program's remote server (the one the SDK layer, LegacyApi, KKSpecControl and
 * ReportControl talk to), which can't be had here. A small local HTTP server in plain Java
 * (com.sun.net.httpserver + gson) that answers every path the program calls from the data file
 * stubs/data/stubdata.json, doing the lookups, filters, searches, paging and storing itself.
 *
 * Start:  java -cp <classes>:<gson.jar> stubserver.StubServer
 *         port from -Dstub.port or STUB_PORT (default 8787; 0 = any free port),
 *         data file from -Dstub.data or STUB_DATA (default stubs/data/stubdata.json).
 * In a test: StubServer s = StubServer.start(0); SDKConfig.setHost(s.getBaseUrl()); ... s.stop();
 *
 * Wire format (see /work/notes/protocol.md): POST (or GET) {host}/api/<name> or {host}/m/<name>,
 * parameters as query string, form body, multipart body or JSON body; answer
 * {"code":1,"message":"ok","data":...}; code 0 for a refused call, -1 (HTTP 404) for an unknown path.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    public static final int DEFAULT_PORT = 8787;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubApi api;

    private StubServer(HttpServer http, ExecutorService pool, StubApi api) {
        this.http = http;
        this.pool = pool;
        this.api = api;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the default data file. */
    public static StubServer start(int port) throws IOException {
        return start(port, StubData.defaultFile());
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the given data file. */
    public static StubServer start(int port, File dataFile) throws IOException {
        StubData data = StubData.load(dataFile);
        StubApi api = new StubApi(data);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        final AtomicInteger n = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        final StubServer server = new StubServer(http, pool, api);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL for SDKConfig.setHost / setKKSpecHost, e.g. http://localhost:8787 (no trailing slash). */
    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + getPort();
    }

    /** What the server has stored from posts (reports, feedback, matches, ...). */
    public StubStore getStore() {
        return api.store();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            StubRequest req = StubRequest.parse(ex);
            StubApi.Result r = api.handle(req);
            if (r.raw != null) {
                body = r.raw;
                type = r.rawType;
            } else {
                status = r.httpStatus;
                body = envelope(r.code, r.message, r.data).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = envelope(0, "server error: " + e, null).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        if (Boolean.getBoolean("stub.verbose")) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    /** Port from -Dstub.port, else STUB_PORT, else 8787. */
    static int configuredPort() {
        String p = System.getProperty("stub.port");
        if (p == null || p.trim().isEmpty()) p = System.getenv("STUB_PORT");
        if (p == null || p.trim().isEmpty()) return DEFAULT_PORT;
        return Integer.parseInt(p.trim());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        StubServer s = start(port);
        System.out.println("stub server listening on " + s.getBaseUrl()
                + " (data " + StubData.defaultFile().getAbsolutePath() + ")");
        System.out.println("point the app at it: SDKConfig.setHost(\"" + s.getBaseUrl() + "\")");
        System.out.flush();
        final Object lock = new Object();
        synchronized (lock) {
            while (true) {
                lock.wait();
            }
        }
    }

    static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }
}
