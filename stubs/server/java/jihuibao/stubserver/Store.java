/*
 * Stand-in for the JiHuiBao app's backend server, NOT the real server: a small in-memory store
 * for the stub server, seeded from jihuibao-seed.json on the class path. Every table is a list of
 * JSON objects; what the handlers change lives only while the server runs.
 */
package jihuibao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    final JsonObject root;

    Store(String resource) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("seed not found on the class path: " + resource);
        try {
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            in.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        resolveDates(root);
    }

    /** The rows of a table (created empty when the seed has none). */
    List<JsonObject> t(String table) {
        JsonElement e = root.get(table);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(table, e);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    JsonObject obj(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonElement raw(String key) {
        JsonElement e = root.get(key);
        return e == null ? new JsonArray() : e;
    }

    void add(String table, JsonObject row) {
        t(table);
        root.getAsJsonArray(table).add(row);
    }

    void remove(String table, JsonObject row) {
        JsonArray a = root.getAsJsonArray(table);
        if (a != null) a.remove(row);
    }

    JsonObject find(String table, String key, long value) {
        for (JsonObject o : t(table)) if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsLong() == value) return o;
        return null;
    }

    JsonObject findStr(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : t(table)) if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        return null;
    }

    private final Map<String, Long> lastIds = new java.util.HashMap<>();

    /** A new id for the table, never reused even after rows are removed. */
    int nextId(String table, String key) {
        long max = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        for (JsonObject o : t(table)) if (o.has(key)) max = Math.max(max, o.get(key).getAsLong());
        lastIds.put(table, max + 1);
        return (int) max + 1;
    }

    // ---- field helpers ------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        return out;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    // ---- dates ----------------------------------------------------------------------------

    static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    static String iso(Date d) {
        return new SimpleDateFormat(ISO).format(d);
    }

    static String now() {
        return iso(new Date());
    }

    /** Lenient: "2024-3-5", "2024-03-05 14:00:00", "2024-03-05T14:00:00.123", "2024年03月05日". */
    static Date parse(String s) {
        if (s == null) return null;
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}))?)?").matcher(s);
        if (!m.find()) return null;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return c.getTime();
    }

    /** Any date the app sends, as the ISO form the app parses back (or "" when unreadable). */
    static String normIso(String s) {
        Date d = parse(s);
        return d == null ? "" : iso(d);
    }

    static String fmt(String isoDate, String pattern) {
        Date d = parse(isoDate);
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    static long millis(String isoDate) {
        Date d = parse(isoDate);
        return d == null ? 0 : d.getTime();
    }

    private static final Pattern REL = Pattern.compile("^@(now|d)([+-]\\d+)?([dhm])?(?:\\s+(\\d{1,2}):(\\d{2}))?$");

    /** Seed strings "@now+2d", "@now-30m", "@d-1 09:30" become ISO times relative to the start. */
    static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@")) {
                    String r = relative(v.getAsString());
                    if (r != null) en.setValue(new JsonPrimitive(r));
                } else resolveDates(v);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) resolveDates(v);
        }
    }

    static String relative(String spec) {
        Matcher m = REL.matcher(spec.trim());
        if (!m.matches()) return null;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        String unit = m.group(3) == null ? "d" : m.group(3);
        if ("d".equals(m.group(1))) {
            c.add(Calendar.DAY_OF_MONTH, n);
            c.set(Calendar.HOUR_OF_DAY, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
            c.set(Calendar.MINUTE, m.group(5) == null ? 0 : Integer.parseInt(m.group(5)));
            c.set(Calendar.SECOND, 0);
        } else {
            c.add("d".equals(unit) ? Calendar.DAY_OF_MONTH : "h".equals(unit) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, n);
            c.set(Calendar.SECOND, 0);
        }
        return iso(c.getTime());
    }
}
