/*
 * Stand-in for the app's backend and the outside hosts it calls (the update server, the weather API):
 * a small HTTP server on the JDK's HttpServer with Gson, keeping its state in memory and its content in
 * the data files beside it (stubs/server/data). Every backend answer is the app's envelope
 * {code, user_msg, data}; code 200 is success, anything else is a failure that the app shows as user_msg.
 * Start: BackendServer.main(port [port...]); each area (AccountApi, HomeApi...) registers its paths in its constructor.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAIL = 400;

    /** A request's answer: the envelope's data, or a failure with its user_msg. */
    public interface Route {
        Object handle(Request request) throws Failure;
    }

    /** A failed answer: the envelope with CODE_FAIL and this message. */
    public static class Failure extends Exception {
        public Failure(String userMessage) {
            super(userMessage);
        }
    }

    /** A missing raw file: answered with HTTP 404, as a file server does, without the envelope. */
    public static class NotFound extends Failure {
        public NotFound(String message) {
            super(message);
        }
    }

    /** An answer with its own user_msg. */
    public static class Answer {
        final String message;
        final Object data;

        public Answer(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** One page of a list: the envelope's data, with the whole list's count as "total" beside it. */
    public static class Page {
        final List<?> data;
        final int total;

        public Page(List<?> data, int total) {
            this.data = data;
            this.total = total;
        }
    }

    /** An answer sent as it is, without the envelope (outside hosts, raw files). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final File uploadDir;
    public final Users users = new Users();
    public final UpdateApi update;
    public final ProfileApi profile;
    public final HomeApi home;
    public final FileApi files;
    public final NewsApi news;
    public final AccountApi accounts;

    public BackendServer() throws IOException {
        uploadDir = Files.createTempDirectory("backend-upload").toFile();
        update = new UpdateApi(this);
        profile = new ProfileApi(this);
        home = new HomeApi(this);
        files = new FileApi(this);
        news = new NewsApi(this);
        accounts = new AccountApi(this);
        route("/upload/", request -> {
            File file = new File(uploadDir, request.path.substring("/upload/".length()));
            if (!file.isFile() || !file.getParentFile().equals(uploadDir)) {
                throw new NotFound("文件不存在");
            }
            try {
                return new Raw("application/octet-stream", Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                throw new Failure("文件读取失败");
            }
        });
    }

    /** A path ending in "/" serves every path below it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public BackendServer start(int... ports) throws IOException {
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
        return this;
    }

    public int port() {
        return servers.get(0).getAddress().getPort();
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** Writes a line to the server's log (standard output) and keeps it for readers of log(). */
    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Saves an uploaded file and gives the path under which the server serves it. */
    public String saveUpload(String name, byte[] bytes) throws IOException {
        String safeName = System.nanoTime() + "_" + new File(name == null || name.isEmpty() ? "file" : name).getName();
        Files.write(new File(uploadDir, safeName).toPath(), bytes);
        return "/upload/" + safeName;
    }

    /** Reads a data file shipped beside the server (stubs/server/data, on the class path). */
    public static JsonElement data(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file " + name);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> entry : routes.entrySet()) {
                    if (entry.getKey().endsWith("/") && request.path.startsWith(entry.getKey())) {
                        route = entry.getValue();
                    }
                }
            }
            if (route == null) {
                send(exchange, 404, "text/plain", ("no such path " + request.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object result = route.handle(request);
                if (result instanceof Raw) {
                    send(exchange, 200, ((Raw) result).contentType, ((Raw) result).body);
                    return;
                }
                envelope.put("code", CODE_SUCCESS);
                envelope.put("user_msg", result instanceof Answer ? ((Answer) result).message : "成功");
                envelope.put("data", result instanceof Answer ? ((Answer) result).data : result);
                if (result instanceof Page) {
                    envelope.put("data", ((Page) result).data);
                    envelope.put("total", ((Page) result).total);
                }
            } catch (NotFound missing) {
                send(exchange, 404, "text/plain", missing.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            } catch (Failure failure) {
                envelope.put("code", CODE_FAIL);
                envelope.put("user_msg", failure.getMessage());
                envelope.put("data", null);
            }
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: its path, and its parameters from the query, a url-encoded form or a multipart body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Uploaded files of a multipart body, by part name. */
        public final Map<String, List<Upload>> files = new HashMap<>();

        private Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure("缺少参数" + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(type, body, request);
            }
            return request;
        }

        static void parseQuery(String query, Map<String, String> into) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A file part of a multipart body. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public static void main(String[] args) throws IOException {
        int[] ports = new int[Math.max(args.length, 1)];
        ports[0] = 8080;
        for (int i = 0; i < args.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        new BackendServer().start(ports);
        System.out.println("[backend] listening on 127.0.0.1, ports " + java.util.Arrays.toString(ports));
    }
}
