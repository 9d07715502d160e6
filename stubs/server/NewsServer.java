package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * Run from the project root: mvn -q exec:java -Dexec.mainClass=server.NewsServer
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
        http.createContext("/", this::page);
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
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            params.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        String answer;
        switch (name) {
            case "getConfig":
                answer = text("config.json");
                break;
            case "read":
            case "record":
            case "praise":
            case "submitComment":
            case "member/collect":
            case "member/task":
            case "tipoff":
            case "feedback":
                params.put("time", now());
                stored(name).add(params);
                answer = "true";
                break;
            case "member/isCollected":
                List<Map<String, String>> actions = matching("member/collect", "userID", params.get("userID"),
                        "articleID", params.get("articleID"));
                answer = String.valueOf(!actions.isEmpty() && "0".equals(actions.get(actions.size() - 1).get("type")));
                break;
            case "getComments":
                answer = list(new Gson().toJsonTree(matching("submitComment", "articleID", params.get("articleID"))));
                break;
            case "getCommentCount":
                answer = String.valueOf(matching("submitComment", "articleID", params.get("articleID")).size());
                break;
            case "member/login":
                JsonObject member = user(params.get("userName"));
                answer = member == null || !member.get("password").getAsString().equals(params.get("password")) ? "false"
                        : account(member);
                break;
            case "member/score":
                answer = score(params.get("userID"));
                break;
            case "getLive":
                answer = live(params.get("fileId"));
                break;
            case "getMyComments":
                answer = list(new Gson().toJsonTree(matching("submitComment", "userID", params.get("userID"))));
                break;
            case "getMyTipoffs":
                answer = list(new Gson().toJsonTree(matching("tipoff", "userID", params.get("userID"),
                        "regionId", params.get("type"))));
                break;
            case "member/myCollections":
                answer = collections(params.get("userID"));
                break;
            case "getMyQuestions":
            case "getMyFollows":
                answer = questions(name, params.get("userID"));
                break;
            case "getSysMsgs":
                answer = text("sysmsgs.json");
                break;
            case "getCoverNews":
                List<JsonObject> cover = new ArrayList<>();
                for (JsonElement element : allArticles()) {
                    if (element.getAsJsonObject().has("cover")) {
                        cover.add(element.getAsJsonObject());
                    }
                }
                answer = list(newestFirst(cover));
                break;
            case "searchArticles":
                answer = search(params.get("keyword"));
                break;
            case "getRecommends":
                answer = recommends(params.get("articleId"));
                break;
            case "getColumns":
                answer = columns(params.get("columnId"));
                break;
            case "getArticles":
                answer = articles(params.get("columnId"));
                break;
            case "getArticle":
                JsonObject article = article(params.get("articleId"));
                answer = article == null ? null : article.toString();
                break;
            case "getRedDot":
                answer = redDots(params.get("userID"));
                break;
            default:
                answer = null;
        }
        byte[] reply = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The site's web pages (agreement, invitation, ...) from the data folder's web folder.
     */
    private void page(HttpExchange exchange) throws IOException {
        File file = new File(new File(data, "web"), exchange.getRequestURI().getPath());
        byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonObject user(String key) throws IOException {
        for (JsonElement element : json("users.json").getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(key) || user.get("userid").getAsString().equals(key)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A member's score: what the data gives, and 5 for each task done since.
     */
    private String score(String userId) throws IOException {
        JsonObject user = user(userId);
        return user == null ? null : String.valueOf(user.get("score").getAsInt() + 5 * matching("member/task", "userID", userId).size());
    }

    private String account(JsonObject user) throws IOException {
        JsonObject member = user.deepCopy();
        member.remove("password");
        member.addProperty("score", Integer.parseInt(score(user.get("userid").getAsString())));
        JsonObject answer = new JsonObject();
        answer.add("member", member);
        return answer.toString();
    }

    /**
     * What requests of a kind stored with the given field values (pairs of name and value).
     */
    private List<Map<String, String>> matching(String kind, String... fields) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (stored(kind)) {
            for (Map<String, String> row : stored(kind)) {
                boolean match = true;
                for (int i = 0; i < fields.length; i += 2) {
                    match &= fields[i + 1] != null && fields[i + 1].equals(row.get(fields[i]));
                }
                if (match) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    private static String list(JsonElement items) {
        JsonObject answer = new JsonObject();
        answer.add("list", items);
        return answer.toString();
    }

    /**
     * The articles, with their praise and comment counts raised by what readers sent since.
     */
    private JsonArray allArticles() throws IOException {
        JsonArray all = json("articles.json").getAsJsonArray();
        for (JsonElement element : all) {
            JsonObject article = element.getAsJsonObject();
            String id = article.get("fileId").getAsString();
            int praises = article.has("countPraise") ? article.get("countPraise").getAsInt() : 0;
            article.addProperty("countPraise", praises + matching("praise", "articleID", id).size());
            article.addProperty("countDiscuss", matching("submitComment", "articleID", id).size());
        }
        return all;
    }

    /**
     * The time now as the server sends times: "yyyy-MM-dd HH:mm:ss".
     */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /**
     * A live with its state by the clock (not started before startTime, ended after endTime, else
     * living), its praises (sent for the articles that link to it) and comments counted with what
     * readers sent.
     */
    private String live(String fileId) throws IOException {
        for (JsonElement element : json("lives.json").getAsJsonArray()) {
            JsonObject live = element.getAsJsonObject();
            if (!live.get("fileId").getAsString().equals(fileId)) {
                continue;
            }
            String now = now();
            JsonObject main = new JsonObject();
            main.add("startTime", live.get("startTime"));
            main.add("type", live.get("type"));
            main.add("content", live.get("content"));
            main.addProperty("status", now.compareTo(live.get("startTime").getAsString()) < 0 ? 0
                    : live.has("endTime") && now.compareTo(live.get("endTime").getAsString()) > 0 ? 2 : 1);
            int praises = live.get("countPraise").getAsInt();
            for (JsonElement article : json("articles.json").getAsJsonArray()) {
                JsonObject linked = article.getAsJsonObject();
                if (linked.has("linkID") && linked.get("linkID").getAsString().equals(fileId)) {
                    praises += matching("praise", "articleID", linked.get("fileId").getAsString()).size();
                }
            }
            main.addProperty("countPraise", praises);
            main.addProperty("countDiscuss", matching("submitComment", "articleID", fileId).size());
            JsonObject config = new JsonObject();
            config.add("appBanner", live.get("appBanner"));
            config.add("videos", live.get("videos"));
            main.add("config", config);
            JsonObject answer = new JsonObject();
            answer.add("main", main);
            answer.add("posts", live.get("posts"));
            return answer.toString();
        }
        return null;
    }

    /**
     * The articles a reader collected and has not removed since.
     */
    private String collections(String userId) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement element : allArticles()) {
            String id = element.getAsJsonObject().get("fileId").getAsString();
            List<Map<String, String>> actions = matching("member/collect", "userID", userId, "articleID", id);
            if (!actions.isEmpty() && "0".equals(actions.get(actions.size() - 1).get("type"))) {
                found.add(element);
            }
        }
        return list(found);
    }

    /**
     * The site's questions that a reader asked (getMyQuestions) or follows (getMyFollows).
     */
    private String questions(String kind, String userId) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement element : json("questions.json").getAsJsonArray()) {
            JsonObject question = element.getAsJsonObject();
            boolean mine = kind.equals("getMyQuestions") && question.get("askUserID").getAsString().equals(userId)
                    || kind.equals("getMyFollows") && java.util.Arrays.asList(question.get("followers").getAsString().split(",")).contains(userId);
            if (mine) {
                found.add(question);
            }
        }
        return list(found);
    }

    /**
     * The articles whose titles hold the keyword, newest first.
     */
    private String search(String keyword) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : allArticles()) {
            if (keyword != null && element.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                found.add(element.getAsJsonObject());
            }
        }
        return list(newestFirst(found));
    }

    private static JsonElement newestFirst(List<JsonObject> articles) {
        articles.sort((a, b) -> b.get("publishtime").getAsString().compareTo(a.get("publishtime").getAsString()));
        return new Gson().toJsonTree(articles);
    }

    /**
     * The other videos of an article's column.
     */
    private String recommends(String articleId) throws IOException {
        JsonObject article = article(articleId);
        JsonArray found = new JsonArray();
        for (JsonElement element : allArticles()) {
            JsonObject other = element.getAsJsonObject();
            if (article != null && other.has("videoUrl") && other.get("columnId").equals(article.get("columnId"))
                    && !other.get("fileId").equals(article.get("fileId"))) {
                found.add(other);
            }
        }
        return list(found);
    }

    private JsonElement json(String path) throws IOException {
        return JsonParser.parseString(text(path));
    }

    /**
     * The children of a column: those placed left or right go to the bar's buttons, those marked
     * "more" are offered for adding, the rest are the pages. Each carries its path.
     */
    private String columns(String columnId) throws IOException {
        JsonObject parent = findColumn(json("columns.json").getAsJsonArray(), columnId, "");
        if (parent == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        JsonArray pages = new JsonArray();
        JsonArray more = new JsonArray();
        for (JsonElement element : parent.getAsJsonArray("columns")) {
            JsonObject child = element.getAsJsonObject();
            String place = child.has("place") ? child.get("place").getAsString() : "";
            if (place.equals("left") || place.equals("right")) {
                answer.add(place + "Column", child);
            } else {
                (child.has("more") ? more : pages).add(child);
            }
        }
        answer.add("columns", pages);
        answer.add("moreColumns", more);
        answer.add("navCount", parent.get("navCount"));
        return answer.toString();
    }

    private static JsonObject findColumn(JsonArray columns, String columnId, String path) {
        for (JsonElement element : columns) {
            JsonObject column = element.getAsJsonObject();
            String fullNodeName = path + column.get("columnName").getAsString();
            column.addProperty("fullNodeName", fullNodeName);
            if (!column.has("columns")) {
                column.add("columns", new JsonArray());
            }
            JsonObject found = column.get("columnId").getAsString().equals(columnId) ? column
                    : findColumn(column.getAsJsonArray("columns"), columnId, fullNodeName + "/");
            if (found != null) {
                findColumn(found.getAsJsonArray("columns"), "", fullNodeName + "/");
                return found;
            }
        }
        return null;
    }

    /**
     * A column's articles, newest first.
     */
    private String articles(String columnId) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : allArticles()) {
            if (element.getAsJsonObject().get("columnId").getAsString().equals(columnId)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list(newestFirst(list));
    }

    private JsonObject article(String articleId) throws IOException {
        for (JsonElement element : allArticles()) {
            if (element.getAsJsonObject().get("fileId").getAsString().equals(articleId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The reader's red-dot flags, less those the reader has since marked read (read types 0 to 4).
     */
    private String redDots(String userId) throws IOException {
        JsonObject all = json("reddot.json").getAsJsonObject();
        JsonObject dots = all.has(userId) ? all.getAsJsonObject(userId) : new JsonObject();
        String[] flags = {"discussReplay", "subjectQA", "qa", "entry", "myFav"};
        for (Map<String, String> read : stored("read")) {
            int type = Integer.parseInt(read.get("type"));
            if (userId.equals(read.get("userID")) && type >= 0 && type < flags.length) {
                dots.addProperty(flags[type], false);
            }
        }
        return dots.toString();
    }

    private String text(String path) throws IOException {
        return new String(Files.readAllBytes(new File(data, path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The fields of a multipart body go to params; its files are saved in a folder of their own,
     * named in params as "files" (their names, comma-separated) and "folder".
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> params) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        File folder = Files.createTempDirectory("tipoff").toFile();
        List<String> files = new ArrayList<>();
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (name.group(3) == null) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            } else {
                Files.write(new File(folder, name.group(3)).toPath(), content);
                files.add(name.group(3));
            }
        }
        params.put("files", String.join(",", files));
        params.put("folder", folder.getPath());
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
