/*
 * Stand-in for the app's REST services, which are not here: a small HTTP server on 127.0.0.1
 * that answers the app's requests from in-memory data seeded from /stub-seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app points every base URL of its ServerConfig at baseUrl(), so requests come with whatever
 * prefix a config adds ("pub/fishcard/...", "teaching-service/..."). A route is therefore matched
 * on the end of the path: route "POST login" answers POST /login and POST /pub/login; a "{name}"
 * segment matches any one segment (see StubRequest.pathParam). The longest matching route wins,
 * then the one with fewer {name} segments.
 * The teacher of a request is found from "Authorization: Bearer <token>" or ?access_token=.
 *
 * Add an endpoint in routes(): route("GET", "teacher/{teacherId}/schedule", this::schedule),
 * with a method StubReply schedule(StubRequest request).
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Answers one request. */
    public interface Handler {
        StubReply handle(StubRequest request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    /** "METHOD suffix" to its route. */
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final StubState state = new StubState(GSON);
    private HttpServer server;

    private StubServer() {
        routes();
    }

    private void routes() {
        route("POST", "login", this::login);
        AfterRoutes.register(this);
        ClassroomRoutes.register(this);
        OcrRoutes.register(this);
        ChatRoutes.register(this);
        PrepRoutes.register(this);
        TabsRoutes.register(this);
        ProfileRoutes.register(this);
        BooksRoutes.register(this);
        OralRoutes.register(this);
        TeachingSyncRoutes.register(this);
        HomeworkRoutes.register(this);
        MainActRoutes.register(this);
    }

    /** Adds or replaces the route for the method and path suffix ("a/{id}/b", no leading '/'). */
    public synchronized void route(String method, String suffix, Handler handler) {
        String upper = method.toUpperCase();
        routes.put(upper + " " + suffix, new Route(upper, segments(suffix), handler));
    }

    public StubState state() {
        return state;
    }

    // ---- endpoints

    private StubReply login(StubRequest request) {
        String username = request.form("username");
        String password = request.form("password");
        StubState.Teacher teacher = state.teacherByUsername(username);
        if (teacher == null || password == null || !password.equals(teacher.password)) {
            return StubReply.error(401, "用户名或密码错误");
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", 200);
        result.addProperty("returnMsg", "登录成功");
        result.addProperty("access_token", state.issueToken(teacher));
        result.addProperty("refresh_token", StubState.randomToken());
        result.addProperty("expires_in", 7200L);
        result.addProperty("user_id", teacher.user_id);
        result.addProperty("username", teacher.username);
        result.addProperty("nickname", teacher.nickname);
        result.addProperty("figure_url", teacher.figure_url);
        result.addProperty("mobile", teacher.mobile);
        result.addProperty("qcloud_identifier", teacher.qcloud_identifier);
        result.addProperty("qcloud_sign", teacher.qcloud_sign);
        result.addProperty("serverDBName", teacher.serverDBName);
        result.addProperty("easemob_username", teacher.easemob_username);
        result.addProperty("easemob_password", teacher.easemob_password);
        return StubReply.ok(result);
    }

    // ---- life cycle

    /** Starts a server with fresh state on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on the given port (default 18080) until the process is killed. */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stub server at " + stub.baseUrl());
    }

    // ---- dispatch

    private void serve(HttpExchange exchange) throws IOException {
        StubReply reply;
        String method = exchange.getRequestMethod().toUpperCase();
        String path = requestPath(exchange.getRequestURI());
        try {
            byte[] bytes = readBody(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8);
            Map<String, String> pathParams = new HashMap<>();
            Route route = find(method, segments(path), pathParams);
            if (route == null) {
                reply = StubReply.error(404, "接口不存在: " + method + " " + path);
            } else {
                Map<String, List<String>> query = StubRequest.parseUrlEncoded(exchange.getRequestURI().getRawQuery());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, List<String>> form = contentType != null && contentType.contains("application/x-www-form-urlencoded")
                        ? StubRequest.parseUrlEncoded(body) : new LinkedHashMap<>();
                StubState.Teacher teacher = state.teacherByToken(token(exchange, query));
                reply = route.handler.handle(new StubRequest(method, path, exchange.getRequestHeaders(), query, form, body, bytes, pathParams, teacher));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = StubReply.error(500, "服务器内部错误: " + e);
        }
        System.out.println("stub server: " + method + " " + path + " -> " + reply.status);
        send(exchange, reply);
    }

    private synchronized Route find(String method, String[] path, Map<String, String> pathParams) {
        Route best = null;
        for (Route route : routes.values()) {
            if (!route.method.equals(method) || route.segments.length > path.length) {
                continue;
            }
            Map<String, String> params = match(route.segments, path);
            if (params != null && (best == null || route.segments.length > best.segments.length
                    || (route.segments.length == best.segments.length && params.size() < pathParams.size()))) {
                best = route;
                pathParams.clear();
                pathParams.putAll(params);
            }
        }
        return best;
    }

    /** The {name} values if the pattern matches the end of the path, else null. */
    private static Map<String, String> match(String[] pattern, String[] path) {
        Map<String, String> params = new HashMap<>();
        int offset = path.length - pattern.length;
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            String s = path[offset + i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), s);
            } else if (!p.equals(s)) {
                return null;
            }
        }
        return params;
    }

    private static String[] segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list.toArray(new String[0]);
    }

    private static String token(HttpExchange exchange, Map<String, List<String>> query) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && !authorization.trim().isEmpty()) {
            String value = authorization.trim();
            return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
        }
        List<String> values = query.getOrDefault("access_token", Collections.<String>emptyList());
        return values.isEmpty() ? null : values.get(0);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, StubReply reply) throws IOException {
        if (reply.body instanceof byte[]) {
            sendBytes(exchange, reply.status, (byte[]) reply.body);
            return;
        }
        String text = reply.body == null ? "" : reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A byte[] body (a file such as an image) is sent as it is. */
    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        boolean png = bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String head = new String(bytes, 0, Math.min(bytes.length, 64), StandardCharsets.UTF_8).trim().toLowerCase();
        boolean html = head.startsWith("<!doctype html") || head.startsWith("<html");
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : html ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The request's path. A path that starts with "//" (a base URL ending in '/' joined to a path
     * starting with '/') is read by java.net.URI as an authority and a path; it is joined back.
     */
    private static String requestPath(java.net.URI uri) {
        return uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
    }
}
