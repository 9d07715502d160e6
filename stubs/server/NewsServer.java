package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's news server, which is not available: a small HTTP server (JDK
 * com.sun.net.httpserver) answering the app's requests under /api/ from a plain data folder and
 * from what earlier requests stored (kept in memory while it runs).
 * Run from the project root: java -cp target/classes server.NewsServer [port] [data folder]
 */
public class NewsServer {

    public static final int PORT = 8731;
    private static NewsServer shared;

    private final HttpServer http;
    private final File data;
    private final Map<String, List<Map<String, String>>> stored = new ConcurrentHashMap<>();

    public NewsServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        new NewsServer(port, data);
        System.out.println("news server on http://127.0.0.1:" + port + "/ with " + data);
    }

    /**
     * The one server of this JVM on the app's port, started on first use.
     */
    public static synchronized NewsServer shared() throws IOException {
        if (shared == null) {
            shared = new NewsServer(PORT, new File("stubs/server/data"));
        }
        return shared;
    }

    /**
     * What requests of one kind stored, oldest first.
     */
    public List<Map<String, String>> stored(String kind) {
        return stored.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String answer;
        switch (name) {
            case "getConfig":
                answer = text("config.json");
                break;
            case "read":
                stored("read").add(params);
                answer = "true";
                break;
            default:
                answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String text(String path) throws IOException {
        return new String(Files.readAllBytes(new File(data, path).toPath()), StandardCharsets.UTF_8);
    }

    static Map<String, String> params(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
