/*
 * Stand-in for the JiHuiBao app's backend server, NOT the real server. It answers the JSON
 * methods the app posts to Constants.SERVER_URL + "/" + MethodName (e.g. POST /User/Login) and
 * POST /Jhb/Citys, from a small in-memory store seeded from jihuibao-seed.json; it also serves
 * the images (/img/...) and tiny web pages (/app/...) its answers point at. For development and
 * tests only: bound to 127.0.0.1, no real SMS (codes are printed on the console).
 *
 * Run:   java -cp <test-classes>:<gson.jar> jihuibao.stubserver.StubServer [port]   (default 8099,
 *        or -Dstub.port=...)
 * Tests: StubServer.start(0); StubServer.url(); StubServer.lastSmsCode(mobile); StubServer.stop();
 */
package jihuibao.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Random RND = new SecureRandom();

    private static HttpServer server;
    private static int port;
    static Store store;
    static Api api;

    /** token -> user id, issued by login / register. */
    static final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** mobile -> last SMS code "sent" to it. */
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** DeviceId (or "") -> answer of the last picture code shown to that device. */
    static final Map<String, String> pictureCodes = new ConcurrentHashMap<>();
    static volatile String lastPictureCode;
    /** Uploaded avatars: name -> bytes, served under /img/upload/<name>. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Placeholder pictures already drawn, by name (each is drawn once: they never change). */
    private static final Map<String, byte[]> drawn = new ConcurrentHashMap<>();

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8099);
        start(p);
        System.out.println("[stub-server] JiHuiBao backend stand-in (not the real server) listening on " + url());
        System.out.println("[stub-server] point the app's SERVER_URL at it (emulator: http://10.0.2.2:" + port + ")");
    }

    /** Starts a fresh server with the seed data; port 0 picks a free port. Returns the port. */
    public static synchronized int start(int wantedPort) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        stop();
        sessions.clear();
        smsCodes.clear();
        pictureCodes.clear();
        uploads.clear();
        lastPictureCode = null;
        store = new Store("jihuibao-seed.json");
        api = new Api(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        port = server.getAddress().getPort();
        // The first picture drawn starts AWT and ImageIO (over half a second); doing it now keeps the
        // first screen's images (the home banner) from arriving that much later than its texts.
        Thread warmUp = new Thread(() -> {
            try {
                placeholder("warm-up");
            } catch (IOException | RuntimeException ignored) {
            }
        }, "stub-server-warm-up");
        warmUp.setDaemon(true);
        warmUp.start();
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static int port() {
        return port;
    }

    public static String url() {
        return "http://127.0.0.1:" + port;
    }

    /** The last SMS code "sent" to this mobile (null if none). */
    public static String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The answer of the last picture code drawn (any device). */
    public static String lastPictureCode() {
        return lastPictureCode;
    }

    /** Sets one of the server's settings (e.g. "AndroidVersionCode", "ForceUpdate"); returns the value it had. */
    public static synchronized JsonElement setting(String name, Object value) {
        JsonObject set = store.obj("settings");
        JsonElement old = set.get(name);
        set.add(name, tree(value));
        return old;
    }

    /** The answer of the picture code drawn for this DeviceId (the envelope's DeviceId). */
    public static String pictureCode(String deviceId) {
        return pictureCodes.get(deviceId == null ? "" : deviceId);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
            if (path.startsWith("/http:/") || path.startsWith("/https:/")) {
                // An absolute URL put behind SERVER_URL + "/" is sent on to that URL.
                String target = path.substring(1).replaceFirst("^(https?):/+", "$1://");
                ex.getResponseHeaders().add("Location", target);
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
            } else if (path.startsWith("/app/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, base).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && "upload".equalsIgnoreCase(ex.getRequestHeaders().getFirst("method"))) {
                // OkServiceExecute.upLoadFiles: a multipart form posted to SERVER_URL + "/" (text fields, "mFile" parts)
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> files = new java.util.LinkedHashMap<>();
                multipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody(), fields, files);
                String json = GSON.toJson(api.upload(fields, files, base));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = read(ex.getRequestBody());
                String json = GSON.toJson(api.call(path, body, base, ex.getRequestHeaders().getFirst("type")));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if ("/".equals(path)) {
                send(ex, 200, "text/plain; charset=utf-8", "JiHuiBao backend stand-in (not the real server)".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject err = Api.envelope(0, "服务器错误: " + t, JsonNull.INSTANCE, 0);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its text fields and its files (file name -> bytes). */
    private static void multipart(String contentType, InputStream in, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        java.util.regex.Matcher b = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return;
        String body = new String(bo.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) files.put(file.group(1), bytes);
            else if (name.find()) fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /** A tiny page for share links, the WebView and the APK link: title, description, share inputs. */
    private static String page(String path, String base) {
        String title = "机汇宝";
        String desc = "机汇宝 · 服务器替身页面 (stand-in page, not the real site)";
        String[] parts = path.split("/");
        if (path.startsWith("/app/Waiting/") && parts.length >= 5) {
            JsonObject item = "2".equals(parts[4]) ? store.find("surveys", "SurveyID", Api.num(parts[3]))
                    : store.find("roadshows", "RoadShowID", Api.num(parts[3]));
            if (item != null) {
                title = Store.s(item, "Title");
                desc = Store.s(item, "Summary").replaceAll("<[^>]*>", "");
            }
        } else if (path.startsWith("/app/article/") && parts.length >= 4) {
            JsonObject a = store.find("articles", "ArticleId", Api.num(parts[3]));
            if (a != null) {
                title = Store.s(a, "Title");
                desc = Store.s(a, "Summary");
            }
        }
        String t = esc(title), d = esc(desc);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"><meta name=\"description\" content=\"" + d + "\"></head>"
                + "<body><input type=\"hidden\" id=\"wxShareTitle\" value=\"" + t + "\"><input type=\"hidden\" id=\"wxShareDesc\" value=\"" + d + "\">"
                + "<h3>" + t + "</h3><p>" + d + "</p><p><small>" + esc(base + path) + "</small></p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- images -------------------------------------------------------------------------------

    private static void serveImage(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("upload/")) {
            byte[] b = uploads.get(name.substring(7));
            if (b == null) {
                send(ex, 404, "text/plain", "no such upload".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean png = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P';
            send(ex, 200, png ? "image/png" : "image/jpeg", b);
            return;
        }
        byte[] png = drawn.get(name);
        if (png == null) {
            png = placeholder(name);
            drawn.put(name, png);
        }
        send(ex, 200, "image/png", png);
    }

    /** A small PNG whose colours derive from the name (logos, covers, avatars, slides...). */
    static byte[] placeholder(String name) throws IOException {
        boolean wide = name.startsWith("cover") || name.startsWith("slide") || name.startsWith("ad") || name.startsWith("article");
        int w = wide ? 320 : 120, h = wide ? 180 : 120;
        int hash = name.hashCode();
        Color bg = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(bg.darker());
        g.fillOval(w / 2 - h / 4, h / 4, h / 2, h / 2);
        g.setColor(Color.WHITE);
        g.fillRect(0, h - h / 8, w * (Math.abs(hash >> 8) % 100 + 1) / 100, h / 8);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** 5x7 digit glyphs, drawn as blocks so no font is needed on a headless machine. */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** Draws a new 4-digit picture code for this device; returns the PNG as plain base64. */
    static String newPictureCode(String deviceId) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(RND.nextInt(10));
        pictureCodes.put(deviceId == null ? "" : deviceId, code.toString());
        lastPictureCode = code.toString();
        System.out.println("[stub-server] picture code for device '" + (deviceId == null ? "" : deviceId) + "': " + code);
        int w = 120, h = 44, cell = 3;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(Color.getHSBColor(RND.nextFloat(), 0.3f, 0.8f));
            g.drawLine(RND.nextInt(w), RND.nextInt(h), RND.nextInt(w), RND.nextInt(h));
        }
        for (int k = 0; k < 4; k++) {
            String glyph = DIGITS[code.charAt(k) - '0'];
            int x0 = 10 + k * 27 + RND.nextInt(4), y0 = 8 + RND.nextInt(8);
            g.setColor(Color.getHSBColor(RND.nextFloat(), 0.8f, 0.5f));
            for (int r = 0; r < 7; r++)
                for (int c = 0; c < 5; c++)
                    if (glyph.charAt(r * 5 + c) == '1') g.fillRect(x0 + c * cell, y0 + r * cell + (c * (k % 2 == 0 ? 1 : -1)) / 3, cell, cell);
        }
        g.dispose();
        return java.util.Base64.getEncoder().encodeToString(png(img));
    }

    /** "Sends" a new 6-digit SMS code: printed on the console, kept for lastSmsCode(mobile). */
    static void sendSms(String mobile) {
        String code = String.format("%06d", RND.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": 验证码 " + code);
    }

    static String newToken(int userId) {
        String tok = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        sessions.put(tok, userId);
        return tok;
    }

    static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof String) return new JsonPrimitive((String) o);
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        return GSON.toJsonTree(o);
    }

    /** Parses a request body leniently: anything but a JSON object gives an empty envelope. */
    static JsonObject parseBody(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null || body.trim().isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException x) {
            return new JsonObject();
        }
    }

    static JsonArray array(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }
}
