/*
 * Runs the JDK HttpServer on a loopback port with one handler that picks each endpoint by path and
 * method, answers in JSON, and turns any runtime or JSON parse failure into a 400 carrying the
 * exception text. The calls depend on each other in order. A login token from the web login or
 * signIn is traded at /oauth/token for a per-device user and a fresh access token, which /units,
 * the progress endpoint and /tokens/qiniu_upload all require. The upload token that the last one
 * gives is then required by /upload. All this state lives in concurrent maps and lists kept until
 * stop, so tests read it back through uploaded, collected and reports.
 */
package stubs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement server for runs and tests (the app never links to it): on 127.0.0.1 it does the work
 * of every server the app calls. The web login (it redirects to redirect_uri with a login token),
 * the app's API (token exchange for the user and an app token, /units from data/units.json, the
 * user's progress, upload tokens), lesson zip downloads from data/lessons/ with Range, the cloud
 * upload that stores files by key (614 for a key that exists), and the analytics config, collect
 * and report endpoints. It keeps what it is sent, in memory and in its upload directory.
 */
public class ReplacementServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "replacement-server");
        thread.setDaemon(true);
        return thread;
    });
    private final File dataDir;
    private final File uploadDir;
    /** Login tokens from the web login: token → {device id, expiry millis}. */
    private final Map<String, String[]> loginTokens = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> usersByDevice = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> usersByToken = new ConcurrentHashMap<>();
    /** unit and lesson progress by the user's engzoId. */
    private final Map<String, int[]> progress = new ConcurrentHashMap<>();
    /** Upload tokens: token → {scope, expiry millis}. */
    private final Map<String, String[]> uploadTokens = new ConcurrentHashMap<>();
    private final List<JsonNode> collected = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private ReplacementServer(File dataDir, int port, File uploadDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on an ephemeral port, storing uploads in a new temp directory. */
    public static ReplacementServer start(File dataDir) throws IOException {
        return start(dataDir, 0, Files.createTempDirectory("uploads").toFile());
    }

    public static ReplacementServer start(File dataDir, int port, File uploadDir) throws IOException {
        return new ReplacementServer(dataDir, port, uploadDir);
    }

    private static ReplacementServer shared;

    /**
     * The one server of this JVM, started on first use with the data beside this file, and the app
     * pointed at it: the app reads its client URL once per JVM, so all runs and tests share it.
     */
    public static synchronized ReplacementServer shared() throws IOException {
        if (shared == null) {
            shared = start(new File("stubs/server/data"));
            pointAppAt(shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Points the app at a server by the system properties EnvConfig and EngzoConfig read. Must run
     * before ApiUrls loads (it reads the client URL once).
     */
    public static void pointAppAt(String url) {
        System.setProperty("chipstone.client.url", url);
        System.setProperty("chipstone.oauth.redirect.uri", url + "/oauth/token");
        System.setProperty("chipstone.oauth.login.url", url + "/oauth/callback");
        System.setProperty("chipstone.ums.url", url + "/ums/config");
        System.setProperty("chipstone.error.report.url", url + "/ums/report");
        System.setProperty("chipstone.upload.url", url + "/upload");
        System.setProperty("engzo.web.url.release", url + "/sso/signin");
        System.setProperty("engzo.web.url.debug", url + "/sso/signin");
    }

    /** The login token the web login gives a device, as its redirect carries it. */
    public String signIn(String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        loginTokens.put(token, new String[]{deviceId, String.valueOf(System.currentTimeMillis() + 7200 * 1000L)});
        return token;
    }

    /** The bytes stored under an upload key, or null. */
    public byte[] uploaded(String key) throws IOException {
        File file = new File(uploadDir, key);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The analytics bodies the collector took, in order. */
    public List<JsonNode> collected() {
        return new ArrayList<>(collected);
    }

    /** The query parameters of each error report, in order. */
    public List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            if (path.equals("/sso/signin")) {
                webLogin(ex, query);
            } else if (path.equals("/oauth/token") && post) {
                exchange(ex);
            } else if (path.startsWith("/lessons/")) {
                download(ex, new File(new File(dataDir, "lessons"), new File(path).getName()));
            } else if (path.equals("/upload") && post) {
                upload(ex);
            } else if (path.equals("/ums/config")) {
                send(ex, 200, JSON.createObjectNode().put("host", url() + "/ums").put("batch_interval", 90).put("heartbeat_interval", 60));
            } else if (path.equals("/ums/data_collect") && post) {
                collect(ex);
            } else if (path.equals("/ums/report")) {
                reports.add(query);
                send(ex, 200, JSON.createObjectNode());
            } else if (path.equals("/units") || path.equals("/users/me/progress") || path.equals("/tokens/qiniu_upload")) {
                ObjectNode user = usersByToken.get(String.valueOf(query.get("access_token")));
                if (user == null) {
                    send(ex, 401, error("invalid access_token"));
                } else if (path.equals("/units")) {
                    units(ex);
                } else if (path.equals("/users/me/progress")) {
                    progress(ex, user, post);
                } else if (post) {
                    uploadToken(ex);
                } else {
                    send(ex, 405, error("method not allowed"));
                }
            } else {
                send(ex, 404, error("not found"));
            }
        } catch (RuntimeException | JsonProcessingException e) {
            send(ex, 400, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The web login page: redirects to redirect_uri with a new login token in the fragment. */
    private void webLogin(HttpExchange ex, Map<String, String> query) throws IOException {
        String redirect = query.get("redirect_uri");
        if (redirect == null || !"token".equals(query.get("response_type"))) {
            send(ex, 400, error("redirect_uri and response_type=token required"));
            return;
        }
        // Other query parameters, such as state and client_id, are ignored and never put into the
        // redirect, whereas an OAuth 2.0 server must return state in the redirect when the request
        // carries it.
        ex.getResponseHeaders().set("Location", redirect + "#access_token=" + signIn(query.get("device_id")) + "&expires_in=7200");
        ex.sendResponseHeaders(302, -1);
    }

    /** Token exchange: a live login token gives its device's user, progress and a new app token. */
    private void exchange(HttpExchange ex) throws IOException {
        JsonNode body = JSON.readTree(ex.getRequestBody());
        String[] login = loginTokens.get(body.path("oauthToken").asText());
        if (login == null || Long.parseLong(login[1]) < System.currentTimeMillis()) {
            send(ex, 401, error("invalid oauthToken"));
            return;
        }
        ObjectNode user = usersByDevice.computeIfAbsent(String.valueOf(login[0]), device -> {
            int n = usersByDevice.size() + 1;
            return JSON.createObjectNode().put("resourceId", "user" + n).put("engzoId", String.valueOf(n))
                    .put("login", "learner" + n).put("nickname", "Learner " + n).put("email", "learner" + n + "@example.invalid")
                    .put("avatarUrl", "").put("gender", "").put("colorPreference", 0)
                    .put("createdAt", System.currentTimeMillis() / 1000.0);
        });
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(accessToken, user);
        int[] p = progress.getOrDefault(user.get("engzoId").asText(), new int[2]);
        send(ex, 200, user.deepCopy().put("unitProgress", p[0]).put("lessonProgress", p[1]).put("accessToken", accessToken));
    }

    /** The unit list of data/units.json; a relative lesson dataUrl is made absolute on this server. */
    private void units(HttpExchange ex) throws IOException {
        JsonNode units = JSON.readTree(new File(dataDir, "units.json"));
        for (JsonNode unit : units.path("units")) {
            for (JsonNode lesson : unit.path("lessons")) {
                String dataUrl = lesson.path("dataUrl").asText();
                if (!dataUrl.isEmpty() && !dataUrl.contains("://")) {
                    ((ObjectNode) lesson).put("dataUrl", url() + "/" + dataUrl);
                }
            }
        }
        send(ex, 200, units);
    }

    /** POST form unit and lesson stores the user's progress; both methods answer the stored one. */
    private void progress(HttpExchange ex, ObjectNode user, boolean post) throws IOException {
        String id = user.get("engzoId").asText();
        if (post) {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            progress.put(id, new int[]{Integer.parseInt(form.get("unit")), Integer.parseInt(form.get("lesson"))});
        }
        int[] p = progress.getOrDefault(id, new int[2]);
        send(ex, 200, JSON.createObjectNode().put("unitProgress", p[0]).put("lessonProgress", p[1]));
    }

    /** POST form scope and expiresIn (seconds): a new upload token for that scope. */
    private void uploadToken(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (form.get("scope") == null) {
            send(ex, 400, error("scope required"));
            return;
        }
        long expires = System.currentTimeMillis() + Long.parseLong(form.getOrDefault("expiresIn", "3600")) * 1000L;
        String token = UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, new String[]{form.get("scope"), String.valueOf(expires)});
        send(ex, 200, JSON.createObjectNode().put("uploadToken", token));
    }

    /**
     * The cloud upload: multipart token, key, file. A token of scope "bucket:key" may write (and
     * replace) only that key; a token of scope "bucket" may not replace an existing key (614).
     */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = multipart(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
        String[] token = parts.containsKey("token") ? uploadTokens.get(new String(parts.get("token"), StandardCharsets.UTF_8)) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        File file = key == null ? null : new File(uploadDir, key);
        if (token == null || Long.parseLong(token[1]) < System.currentTimeMillis()) {
            send(ex, 401, error("bad token"));
        } else if (file == null || !parts.containsKey("file") || !file.toPath().normalize().startsWith(uploadDir.toPath().normalize())) {
            send(ex, 400, error("key and file required"));
        } else if (token[0].contains(":") && !token[0].endsWith(":" + key)) {
            send(ex, 403, error("key doesn't match with scope"));
        } else if (!token[0].contains(":") && file.exists()) {
            send(ex, 614, error("file exists"));
        } else {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), parts.get("file"));
            send(ex, 200, JSON.createObjectNode().put("key", key));
        }
    }

    /** A lesson zip: 200 whole, or 206 from "Range: bytes=N-"; 416 when N is past the end. */
    private void download(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, error("no such lesson"));
            return;
        }
        long length = file.length();
        long from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        // The pattern reads only the start of the range. A request such as bytes=0-99 is therefore
        // served with 206 from byte 0 to the end of the file, where an HTTP server would send only
        // bytes 0 to 99. With several ranges, only the first start is used.
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
        boolean ranged = m.find();
        if (ranged) {
            from = Long.parseLong(m.group(1));
            if (from >= length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(ranged ? 206 : 200, length - from);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Keeps a batch with "batch_data" (status 0); anything else is refused with status 1. */
    private void collect(HttpExchange ex) throws IOException {
        JsonNode body = JSON.readTree(ex.getRequestBody());
        if (body == null || !body.path("batch_data").isArray()) {
            send(ex, 200, JSON.createObjectNode().put("status", 1));
            return;
        }
        collected.add(body);
        send(ex, 200, JSON.createObjectNode().put("status", 0));
    }

    private static ObjectNode error(String message) {
        return JSON.createObjectNode().put("error", message);
    }

    private static void send(HttpExchange ex, int status, JsonNode body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** a=1&b=2 (query or form body), URL-decoded. */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /** The parts of a multipart/form-data body by their name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(data, delimiter, start + delimiter.length);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start + delimiter.length);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start + delimiter.length, headEnd - start - delimiter.length, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(data, headEnd + 4, next));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Manual runs: [port [dataDir]]; prints the URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println(start(data, port, Files.createTempDirectory("uploads").toFile()).url());
    }
}
