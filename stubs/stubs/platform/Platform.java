package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import stubs.servers.TlsSetup;

/**
 * Stands for the school platform (the school's web API server, and the same API as the classroom
 * box serves it in class): an HTTP server on 127.0.0.1 (port 80, the school list also on 443 with
 * TLS, and the box's HTTP port) that answers every path of the app's {@code OriginalAPIConfig} it
 * calls, in the platform's {@code {code, msg, data}} envelope (code 1 = success, 4 = token out of
 * date), from the state in {@link PlatformData} and the request (its params and the {@code token}
 * header, which names the user). What the app saves is kept and read back by the matching list
 * and detail paths; uploaded files are served back for download.
 */
public final class Platform {

    /** Answers one path; returns the envelope's data (a JsonElement, text, number, boolean or null). */
    interface Handler {
        Object handle(PlatformRequest request) throws PlatformError;
    }

    /** A refusal with the platform's code and message. */
    static final class PlatformError extends Exception {
        final int code;

        PlatformError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int LOGIN_FAILURE = 3;
    static final int TOKEN_INVALID = 4;
    static final int DATA_NOTFOUND = 6;
    static final int PARAM_NOTFOUND = 7;
    static final int NO_API = 404;

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    /** Paths the app calls before it has a token. */
    private static final Set<String> OPEN = new HashSet<>();

    static {
        LoginApi.register();
        ClassApi.register();
        StudyApi.register();
        ReportApi.register();
        FileApi.register();
    }

    private static PlatformData sData;
    private static final List<HttpServer> sServers = new ArrayList<>();
    private static ExecutorService sExecutor;
    private static final List<String> sRequests = Collections.synchronizedList(new ArrayList<String>());

    private Platform() {
    }

    /** A path that needs the token of a signed-in user. */
    static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** A path that is answered without a token. */
    static void open(String path, Handler handler) {
        ROUTES.put(path, handler);
        OPEN.add(path);
    }

    /** The paths served (for the README and the report). */
    public static Set<String> paths() {
        return Collections.unmodifiableSet(ROUTES.keySet());
    }

    // ---- life cycle ----

    /**
     * Starts the servers (idempotent): port 80, 443 with TLS and the box's HTTP port, all on
     * 127.0.0.1, with the data file loaded when no state is held yet.
     */
    public static synchronized void start() throws IOException {
        if (!sServers.isEmpty()) {
            return;
        }
        if (sData == null) {
            sData = PlatformData.load();
        }
        sExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-http");
            t.setDaemon(true);
            return t;
        });
        try {
            bindHttp(sData.httpPort());
            bindHttp(sData.boxServerPort());
            bindHttps(sData.httpsPort());
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    private static void bindHttp(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        serve(server);
    }

    private static void bindHttps(int port) throws IOException {
        TlsSetup.prepare();
        SSLContext context;
        try {
            context = TlsSetup.serverContext();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        serve(server);
    }

    private static void serve(HttpServer server) {
        server.createContext("/", Platform::exchange);
        server.setExecutor(sExecutor);
        server.start();
        sServers.add(server);
    }

    public static synchronized void stop() {
        for (HttpServer server : sServers) {
            server.stop(0);
        }
        sServers.clear();
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
    }

    /** Loads the data file afresh: every saved item, session and upload is forgotten. */
    public static synchronized void reset() throws IOException {
        sData = PlatformData.load();
        sRequests.clear();
    }

    public static synchronized boolean isRunning() {
        return !sServers.isEmpty();
    }

    /** The state now (live). */
    public static synchronized PlatformData data() throws IOException {
        if (sData == null) {
            sData = PlatformData.load();
        }
        return sData;
    }

    /** Copies of the items of a list ("users", "barrages", "answers" ...) as they are now. */
    public static List<JsonObject> items(String list) throws IOException {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject item : data().items(list)) {
            copies.add(item.deepCopy());
        }
        return copies;
    }

    /** Every call answered since the start or the last reset, as "METHOD path". */
    public static List<String> requests() {
        synchronized (sRequests) {
            return new ArrayList<>(sRequests);
        }
    }

    // ---- answering ----

    private static void exchange(HttpExchange exchange) throws IOException {
        try {
            PlatformRequest request = new PlatformRequest(exchange);
            request.mData = data();
            String host = request.host() != null ? request.host() : "127.0.0.1";
            request.mBase = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
            sRequests.add(request.method() + " " + request.path());
            String path = request.path();
            if (path.startsWith(FileApi.FILES_PREFIX) || path.startsWith("/app_h5") || path.startsWith("/sso/")) {
                FileApi.serveRaw(request, exchange);
                return;
            }
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                reply(exchange, error(NO_API, "接口不存在: " + path));
                return;
            }
            String userId = request.data().userOf(request.token());
            if (userId == null && !OPEN.contains(path)) {
                reply(exchange, error(TOKEN_INVALID, "登录已过期，请重新登录"));
                return;
            }
            request.mUserId = userId;
            Object data;
            synchronized (request.data()) {
                data = handler.handle(request);
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", SUCCESS);
            envelope.addProperty("msg", "操作成功");
            JsonElement element = toJson(data);
            if (element != null) {
                envelope.add("data", Json.out(element, request.base()));
            }
            reply(exchange, envelope);
        } catch (PlatformError e) {
            reply(exchange, error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, error(FAILURE, "服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    private static JsonElement toJson(Object data) {
        if (data == null || data instanceof JsonElement) {
            return (JsonElement) data;
        }
        if (data instanceof Number) {
            return new JsonPrimitive((Number) data);
        }
        if (data instanceof Boolean) {
            return new JsonPrimitive((Boolean) data);
        }
        if (data instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) data) {
                array.add(toJson(item));
            }
            return array;
        }
        return new JsonPrimitive(data.toString());
    }

    private static JsonObject error(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }

    private static void reply(HttpExchange exchange, JsonObject envelope) throws IOException {
        send(exchange, 200, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // the app's local H5 pages (file://) read the API too
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- helpers for the handlers ----

    static PlatformError error(String msg) {
        return new PlatformError(FAILURE, msg);
    }

    static String need(PlatformRequest request, String name) throws PlatformError {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new PlatformError(PARAM_NOTFOUND, "缺少参数: " + name);
        }
        return value.trim();
    }

    static JsonObject found(JsonObject item, String what) throws PlatformError {
        if (item == null) {
            throw new PlatformError(DATA_NOTFOUND, what + "不存在");
        }
        return item;
    }

    /** Runs all servers alone: {@code java stubs.platform.Platform}. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("platform: http://127.0.0.1:" + sData.httpPort() + ", https :" + sData.httpsPort()
                + ", box http :" + sData.boxServerPort() + " (" + ROUTES.size() + " paths)");
        Thread.currentThread().join();
    }
}
