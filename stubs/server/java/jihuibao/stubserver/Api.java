/*
 * Stand-in for the JiHuiBao app's backend server, NOT the real server: the table of method
 * handlers (MethodName Xxx_Yyy = POST /Xxx/Yyy) over the in-memory Store, and the envelope
 * {code, msg, data, zip, encrypt, levelState, state}.
 */
package jihuibao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static jihuibao.stubserver.Store.b;
import static jihuibao.stubserver.Store.i;
import static jihuibao.stubserver.Store.s;

/**
 * Maps each method name, lower-cased with slashes turned to underscores, to a handler. call()
 * finds the handler, builds a Request from the JSON body, runs it and wraps the result or the Err
 * in the same envelope. Handlers read the store through st.t/find/findStr/raw/obj, change the rows
 * those return with addProperty, and grow or shrink tables through st.add and st.remove. call()
 * and upload() are both synchronized, so requests on one Api run one at a time.
 */
final class Api {

    /**
     * Whatever a handler returns goes through StubServer.tree before it is enveloped; null,
     * booleans, numbers, strings, JsonObjects and JsonArrays all occur below. Throwing Err gives a
     * business error, and any other exception gives a server-error envelope.
     */
    interface Handler {
        Object run(Request c) throws Exception;
    }

    /** A business error: code 0, state -1, msg shown by the app. */
    static final class Err extends RuntimeException {
        /**
         * levelState sent with the error: 1 for the login error from me(), 2 or 3 from the
         * permission checks in detailCall and reserve, 0 for plain errors.
         */
        final int level;
        /**
         * Optional envelope data for an error; null becomes JSON null. Survey_SetFeedBackPassed
         * uses it to send its failure object along with the message.
         */
        final JsonElement data;

        /**
         * Plain business error with levelState 0 and no data, used by need() and most handlers.
         */
        Err(String msg) {
            this(msg, 0, null);
        }

        Err(String msg, int level, JsonElement data) {
            super(msg);
            this.level = level;
            this.data = data;
        }
    }

    /**
     * Display name put in place of the real creator for anonymous surveys and comments, next to
     * the fixed anonymous avatar path.
     */
    static final String ANONYMOUS = "匿名用户";

    /** One request: envelope keys read case-insensitively, Parameters exact-case first. */
    static final class Request {
        /**
         * Top-level body keys, lower-cased with Locale.ROOT, so Token, token and TOKEN all land on
         * "token". If two keys differ only in case, the later one in the body overwrites the
         * earlier one.
         */
        final Map<String, JsonElement> env = new HashMap<>();
        /**
         * Parameters, or JsonNull when it is absent. It can be an object (read by get), a bare
         * primitive id (read by bare) or an array (read directly by Ipr_SetIpr).
         */
        final JsonElement p;
        /**
         * Scheme-and-host prefix of this request. absolute() puts it in front of /img/ and /app/
         * paths, and Jhb_GetAndroidVersion uses it to build the apk URL.
         */
        final String base;
        final String token;
        /**
         * UserId from the envelope itself, or 0 when it is missing or not a number. pubCaller and
         * User_GetLastestUserInfo use it to tell whether the caller named itself.
         */
        final int envUid;
        /**
         * Resolved caller, 0 for a guest. It is set once here; me() turns 0 into the login error.
         */
        int uid;
        /**
         * levelState of a successful answer. It stays 4 unless detailCall or
         * Essence_GetEssenceDetail store the computed access level.
         */
        int level = 4;

        Request(JsonObject body, String base, Store st) {
            // Keys are folded here once, so every later env lookup must use lower-case names such
            // as "parameters", "token", "userid" and "deviceid".
            for (Map.Entry<String, JsonElement> e : body.entrySet()) env.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            JsonElement pp = env.get("parameters");
            p = pp == null ? JsonNull.INSTANCE : pp;
            this.base = base;
            JsonElement t = env.get("token");
            // A missing or JSON-null token becomes "", and the session lookup below is skipped for
            // it.
            token = t == null || t.isJsonNull() ? "" : t.getAsString();
            envUid = num(env.get("userid"));
            // The envelope UserId wins. Otherwise the Parameters UserId is used, then UserID.
            // Because get() already falls back to a case-insensitive match, the UserID lookup only
            // matters when Parameters holds an exact "UserId" of 0 or less next to a "UserID" key.
            // p must be set before these calls.
            int id = envUid > 0 ? envUid : i("UserId", 0) > 0 ? i("UserId", 0) : i("UserID", 0);
            // With a token, the session table decides. An unknown token makes the caller a guest,
            // a token alone yields its user, and a named id that differs from the token's user
            // also gives a guest. Example: the token maps to 7 and the envelope UserId is 9, so id
            // becomes 0.
            if (!token.isEmpty()) {
                Integer sid = StubServer.sessions.get(token);
                if (sid == null) id = 0;
                else if (id == 0) id = sid;
                else if (sid != id) id = 0;
            }
            // An id without a users row also becomes 0, so a nonzero uid always names a user that
            // existed when the request was built.
            uid = id > 0 && st.find("users", "UserId", id) != null ? id : 0;
        }

        /**
         * Looks up the exact key first, then the first case-insensitive match in the object's
         * order. Returns null when Parameters is not an object or has no such key.
         */
        JsonElement get(String k) {
            if (!p.isJsonObject()) return null;
            JsonObject o = p.getAsJsonObject();
            if (o.has(k)) return o.get(k);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
            return null;
        }

        /**
         * A key present with JSON null counts as absent. fillPubSurvey and the update handlers
         * rely on this to tell "not sent" from "sent".
         */
        boolean has(String k) {
            JsonElement e = get(k);
            return e != null && !e.isJsonNull();
        }

        /**
         * The first key that is present and not null wins, even if its value is "". Primitives
         * come back trimmed; objects and arrays come back as their JSON text. Gives "" when no key
         * matches, so callers test isEmpty rather than null.
         */
        String s(String... keys) {
            for (String k : keys) {
                JsonElement e = get(k);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            }
            return "";
        }

        /**
         * def is used only for a missing or JSON-null key. A present value that is not a number
         * gives 0 through num, not def. Example: PageSize "abc" gives 0, and pageSize() then falls
         * back to its default.
         */
        int i(String k, int def) {
            JsonElement e = get(k);
            return e == null || e.isJsonNull() ? def : num(e);
        }

        /**
         * Parses through double, so "1001" and 1001.0 both give 1001. Anything unparsable,
         * including an object or array whose getAsString throws, gives 0.
         */
        long l(String k) {
            JsonElement e = get(k);
            try {
                return e == null || e.isJsonNull() ? 0 : (long) Double.parseDouble(e.getAsString());
            } catch (RuntimeException x) {
                return 0;
            }
        }

        /**
         * Only true/"true" in any case or exactly "1" count. 1.0, "yes" and objects are false, and
         * so is a missing key.
         */
        boolean b(String k) {
            JsonElement e = get(k);
            return e != null && e.isJsonPrimitive() && ("true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
        }

        /** A bare int/string Parameters, or the first of these keys. */
        int bare(String... keys) {
            // A primitive Parameters such as 42 or "42" is the id itself. Otherwise the keys are
            // tried in order, and the first one present wins even when its value is 0 or not a
            // number. Gives 0 when none is present.
            if (p.isJsonPrimitive()) return num(p);
            for (String k : keys) if (has(k)) return i(k, 0);
            return 0;
        }

        /**
         * Handlers that need a session call this first. A guest gets the login error with
         * levelState 1 before any validation or change happens.
         */
        int me() {
            if (uid == 0) throw new Err("请先登录", 1, null);
            return uid;
        }

        /**
         * The top-level PageIndex is used first. PagedParameter and then PageParams are read only
         * while pi is still 0, so the first nested hit is kept. The result is at least 1: a
         * missing, 0 or -3 index all give page 1, which page() requires.
         */
        int pageIndex() {
            int pi = i("PageIndex", 0);
            for (String nest : new String[]{"PagedParameter", "PageParams"}) {
                JsonElement n = get(nest);
                if (pi == 0 && n != null && n.isJsonObject() && n.getAsJsonObject().has("PageIndex")) pi = num(n.getAsJsonObject().get("PageIndex"));
            }
            return Math.max(pi, 1);
        }

        /**
         * A missing, zero, negative or unparsable size falls back to def, which differs per
         * handler (5, 10, 18 or 20). No upper bound is applied.
         */
        int pageSize(int def) {
            int ps = i("PageSize", def);
            return ps <= 0 ? def : ps;
        }
    }

    /**
     * Truncates toward zero through double: "3.9" gives 3 and " -2.5 " gives -2. "", "abc", null,
     * JSON null, objects and arrays give 0. Values beyond the int range saturate at the (int)
     * cast.
     */
    static int num(Object o) {
        try {
            if (o instanceof JsonElement) {
                JsonElement e = (JsonElement) o;
                if (e.isJsonNull() || !e.isJsonPrimitive()) return 0;
                o = e.getAsString();
            }
            return o == null ? 0 : (int) Double.parseDouble(o.toString().trim());
        } catch (RuntimeException x) {
            return 0;
        }
    }

    final Store st;
    /**
     * Keys are the normalized method names built by on(); call() normalizes the path the same way
     * before the lookup.
     */
    final Map<String, Handler> handlers = new HashMap<>();

    Api(Store st) {
        this.st = st;
        // The table is filled once at construction; handlers added later would not be reachable
        // through call().
        register();
    }

    /**
     * state is derived from code: 0 when code is 1, -1 for every other code. zip and encrypt are
     * always 0, so data is plain JSON.
     */
    static JsonObject envelope(int code, String msg, JsonElement data, int level) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("zip", 0);
        o.addProperty("encrypt", 0);
        o.addProperty("levelState", level);
        o.addProperty("state", code == 1 ? 0 : -1);
        return o;
    }

    /**
     * Synchronized together with upload(), so handlers never interleave on this Api and the
     * store's tables are never changed by two requests at once through it.
     */
    synchronized JsonObject call(String path, String body, String base, String typeHeader) {
        // Drops leading and trailing slashes, turns inner slashes into underscores and lower-cases
        // the result. "/User/Login/" becomes "user_login", the same key on("User_Login") stored.
        String key = path.replaceAll("^/+|/+$", "").replace('/', '_').toLowerCase(Locale.ROOT);
        Handler handler = handlers.get(key);
        // An unknown method still answers with an envelope (code 0, levelState 0) rather than an
        // exception, and the body is never parsed.
        if (handler == null) return envelope(0, "未知接口: " + path, JsonNull.INSTANCE, 0);
        Request c = new Request(StubServer.parseBody(body), base, st);
        try {
            // absolute() rewrites objects and arrays in place, so it gets a deep copy of the
            // answer. The tree can hold stored objects: article() adds the stored category row,
            // for example. The copy keeps host-prefixed URLs out of them.
            JsonElement data = StubServer.tree(handler.run(c));
            // A success carries c.level, which is 4 unless a detail handler stored the viewer's
            // access level.
            return envelope(1, "", absolute(data.deepCopy(), base), c.level);
        } catch (Err e) {
            // An Err keeps its own message, level and optional data, so a refused detail still
            // tells the app why (levelState 1, 2 or 3).
            return envelope(0, e.getMessage(), e.data == null ? JsonNull.INSTANCE : e.data, e.level);
        } catch (Exception e) {
            // Any other exception is printed and reported as a server error whose msg includes its
            // toString; its levelState is 0.
            e.printStackTrace();
            return envelope(0, "服务器错误: " + e, JsonNull.INSTANCE, 0);
        }
    }

    /**
     * The multipart upload (OkServiceExecute.upLoadFiles, header method: upload): the business card
     * of a verification request (UpLoadCardActivity) with UnitName and Position. The account is then
     * under review (Qualify 1, UserShowQualifyState 1) until someone verifies it.
     */
    synchronized JsonObject upload(Map<String, String> fields, Map<String, byte[]> files, String base) {
        JsonObject body = new JsonObject();
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            // UserId, Token and DeviceId, in any case, go to the envelope, so Request resolves the
            // caller exactly as for JSON calls. Every other form field becomes a string Parameter.
            if (f.getKey().matches("(?i)UserId|Token|DeviceId")) body.addProperty(f.getKey(), f.getValue());
            else params.addProperty(f.getKey(), f.getValue());
        }
        body.add("Parameters", params);
        Request c = new Request(body, base, st);
        try {
            // me() runs before the file checks, so a guest gets the login error even with no files
            // attached.
            JsonObject u = user(c.me());
            if (files.isEmpty()) throw new Err("请上传名片照片");
            // Both text fields are required. c.s trims them, so whitespace-only values count as
            // missing.
            need(c.s("UnitName"), "请填写所在单位");
            need(c.s("Position"), "请填写职位");
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                // Each part must have at least one byte; one empty part rejects the request.
                if (f.getValue().length == 0) throw new Err("名片照片无效");
                // Stored name is card<uid>-<nanoTime>-<part name with every character other than
                // letters, digits, '.', '_' and '-' dropped>. Example: part "my card.jpg" gives
                // "...-mycard.jpg". nanoTime keeps two uploads of the same name apart.
                String name = "card" + c.uid + "-" + System.nanoTime() + "-" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "");
                StubServer.uploads.put(name, f.getValue());
                urls.add("/img/upload/" + name);
            }
            // Only the first URL, in the iteration order of files, becomes CardImage; the answer
            // lists all of them.
            u.addProperty("CardImage", urls.get(0).getAsString());
            u.addProperty("ApplyUnitName", c.s("UnitName"));
            u.addProperty("ApplyPosition", c.s("Position"));
            u.addProperty("Qualify", 1);
            u.addProperty("UserShowQualifyState", 1);
            // The data is the URL list made absolute on the caller's host. Only Err is caught
            // here; other exceptions leave this method.
            return envelope(1, "", absolute(urls, base), c.level);
        } catch (Err e) {
            return envelope(0, e.getMessage(), e.data == null ? JsonNull.INSTANCE : e.data, e.level);
        }
    }

    /** Paths of this server ("/img/..", "/app/..") become absolute URLs on the caller's Host. */
    static JsonElement absolute(JsonElement e, String base) {
        // Recurses through objects and arrays, replacing each string that starts with /img/ or
        // /app/ by base + value. Example: base "B" and "/img/a.png" give "B/img/a.png".
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, absolute(a.get(k), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("/img/") || v.startsWith("/app/")) return new JsonPrimitive(base + v);
        }
        // Numbers, booleans, null and strings with other prefixes come back unchanged; objects and
        // arrays come back as the same, now rewritten, instances.
        return e;
    }

    // ======================================================================================
    // helpers over the store

    JsonObject user(int id) {
        return st.find("users", "UserId", id);
    }

    JsonObject unit(int id) {
        return st.find("units", "UnitId", id);
    }

    JsonObject roadshow(int id) {
        return st.find("roadshows", "RoadShowID", id);
    }

    JsonObject survey(int id) {
        return st.find("surveys", "SurveyID", id);
    }

    /**
     * Road shows and surveys share the same shapes and helpers. Only the RoadShowID key tells them
     * apart, so a survey row must never carry one.
     */
    static boolean isRoadshow(JsonObject a) {
        return a.has("RoadShowID");
    }

    static int activityId(JsonObject a) {
        return isRoadshow(a) ? i(a, "RoadShowID") : i(a, "SurveyID");
    }

    /**
     * Activity type codes: 1 road show, 2 survey. Appointments also use Type 4 for tel meetings,
     * which never pass through here.
     */
    static int activityType(JsonObject a) {
        return isRoadshow(a) ? 1 : 2;
    }

    /**
     * Only 11-character strings are masked. "12345678901" becomes "123****8901"; "" or a 10-digit
     * number come back as they are.
     */
    static String mask(String m) {
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    /**
     * Pages are 1-based, and index must be at least 1. from is computed in long so a large index
     * times size cannot overflow. With 25 rows, index 2 and size 18 give rows 18 to 24, and index
     * 3 gives an empty list. The result is always a new list, never a view.
     */
    static <T> List<T> page(List<T> all, int index, int size) {
        long from = (long) (index - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /**
     * A null or empty keyword matches everything. Otherwise it is a case-insensitive substring
     * test over the non-null fields: "ab" matches "AB Corp".
     */
    static boolean matchesKeyword(String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return true;
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    /**
     * Descending by StartTime in milliseconds, so the latest start comes first. essences(), tels()
     * and the publish lists share it.
     */
    static final Comparator<JsonObject> NEWEST = new Comparator<JsonObject>() {
        public int compare(JsonObject x, JsonObject y) {
            return Long.compare(Store.millis(s(y, "StartTime")), Store.millis(s(x, "StartTime")));
        }
    };

    static String show(String iso) {
        return Store.fmt(iso, "MM月dd日 HH:mm");
    }

    /**
     * Maps RealState codes 0 to 9 to display labels. Any other code gets the default label, which
     * User_GetMyAppointList also reaches for its own states.
     */
    static String stateStr(int st) {
        switch (st) {
            case 0: return "已取消";
            case 1: return "审核中";
            case 2: return "预约中";
            case 3: return "等待直播";
            case 4: return "直播中";
            case 5: return "精彩回看";
            case 6: return "报名中";
            case 7: return "审核未通过";
            case 8: return "已结束";
            case 9: return "已满员";
            default: return "已报名";
        }
    }

    /**
     * A value that is blank after trimming counts as missing. The Err carries msg with level 0.
     */
    static void need(String v, String msg) {
        if (v == null || v.trim().isEmpty()) throw new Err(msg);
    }

    /**
     * Accepts 11 digits that start with 1, or 11 digits that start with 999; matches() needs the
     * whole string. User_UpdateMobile refuses the 999 form separately.
     */
    static void checkMobile(String m) {
        need(m, "请输入手机号");
        if (!m.matches("1\\d{10}|999\\d{8}")) throw new Err("手机号格式不正确");
    }

    /**
     * The code is single-use: a match removes it, so repeating the same request needs a new SMS. A
     * wrong code leaves the stored one in place for another try.
     */
    static void checkSms(String mobile, String code) {
        need(code, "请输入短信验证码");
        String want = StubServer.smsCodes.get(mobile);
        if (want == null || !want.equals(code.trim())) throw new Err("短信验证码错误");
        StubServer.smsCodes.remove(mobile);
    }

    /**
     * UserName is compared case-insensitively and TrueMobile exactly, so a login name can be
     * either. The first match in table order wins.
     */
    JsonObject userByAccount(String account) {
        for (JsonObject u : st.t("users"))
            if (account.equalsIgnoreCase(s(u, "UserName")) || account.equals(s(u, "TrueMobile"))) return u;
        return null;
    }

    JsonObject userByMobile(String m) {
        return st.findStr("users", "TrueMobile", m);
    }

    boolean watched(int uid, int unitId) {
        for (JsonObject w : st.t("watches")) if (i(w, "UserId") == uid && i(w, "UnitId") == unitId) return true;
        return false;
    }

    /** Friendship seen from a: 0 none, 1 friend, 2 a sent a request to b, 3 b sent one to a. */
    int friendship(int a, int b) {
        for (JsonObject f : st.t("friends")) {
            int from = i(f, "UserId"), to = i(f, "FriendId"), status = i(f, "Status");
            if (status == 1 && (from == a && to == b || from == b && to == a)) return 1;
            if (status == 2 && from == a && to == b) return 2;
            if (status == 2 && from == b && to == a) return 3;
        }
        return 0;
    }

    JsonObject relation(int a, int b) {
        // Matches either direction and any status, and returns the first row. Agree, ignore and
        // delete all act on that one row.
        for (JsonObject f : st.t("friends"))
            if (i(f, "UserId") == a && i(f, "FriendId") == b || i(f, "UserId") == b && i(f, "FriendId") == a) return f;
        return null;
    }

    JsonObject appointment(int uid, int type, int id) {
        // An appointment is identified by UserId, Type and ActId. reserve() and
        // TelMeeting_TelMeetingAppointment keep at most one per triple.
        for (JsonObject a : st.t("appointments"))
            if (i(a, "UserId") == uid && i(a, "Type") == type && i(a, "ActId") == id) return a;
        return null;
    }

    int appointCount(int type, int id) {
        int n = 0;
        for (JsonObject a : st.t("appointments")) if (i(a, "Type") == type && i(a, "ActId") == id) n++;
        return n;
    }

    /**
     * An activity is listed only once approved (ApprovalState 1) and while not canceled (RealState
     * 0). Rows in review or canceled are left out of every list built on activities().
     */
    static boolean visible(JsonObject a) {
        return i(a, "ApprovalState") == 1 && i(a, "RealState") != 0;
    }

    /**
     * Collects visible rows from the chosen tables, road shows before surveys, then sorts them all
     * by NEWEST. Most list, search and related-item code starts from this.
     */
    List<JsonObject> activities(boolean roadshows, boolean surveys) {
        List<JsonObject> out = new ArrayList<>();
        if (roadshows) for (JsonObject a : st.t("roadshows")) if (visible(a)) out.add(a);
        if (surveys) for (JsonObject a : st.t("surveys")) if (visible(a)) out.add(a);
        Collections.sort(out, NEWEST);
        return out;
    }

    String unitName(JsonObject a) {
        return s(unit(i(a, "BelongUnitId")), "ChiNameAbbr");
    }

    /** levelState of an activity for a viewer: 1 not logged in, 2 not verified, 3 no permission, 4 allowed. */
    int level(JsonObject a, int uid) {
        if (uid == 0) return 1;
        JsonObject u = user(uid);
        if (i(a, "CreatorId") == uid || !b(a, "Restricted")) return 4;
        if (!b(u, "HasQualified")) return 2;
        List<Integer> allow = Store.ints(a, "AllowUnitTypes");
        return allow.isEmpty() || allow.contains(i(u, "BelongUnitType")) ? 4 : 3;
    }

    // ---- shapes ---------------------------------------------------------------------------------

    JsonObject userJson(JsonObject u, int viewer) {
        JsonObject o = new JsonObject();
        JsonObject unit = unit(i(u, "BelongUnitId"));
        o.addProperty("UserId", i(u, "UserId"));
        o.addProperty("UserName", s(u, "UserName"));
        o.addProperty("TrueName", s(u, "TrueName"));
        o.addProperty("NickName", s(u, "NickName"));
        // Both the masked Mobile and the full TrueMobile are sent; clients pick whichever they
        // show.
        o.addProperty("Mobile", mask(s(u, "TrueMobile")));
        o.addProperty("TrueMobile", s(u, "TrueMobile"));
        o.addProperty("Position", s(u, "Position"));
        o.addProperty("HasQualified", b(u, "HasQualified"));
        o.addProperty("UserShowQualifyState", i(u, "UserShowQualifyState"));
        o.addProperty("HeaderImage", s(u, "HeaderImage"));
        o.addProperty("Avatar", s(u, "HeaderImage"));
        o.addProperty("BelongUnitId", i(u, "BelongUnitId"));
        o.addProperty("BelongUnitChiNameAbbr", s(unit, "ChiNameAbbr"));
        o.addProperty("BelongUnitName", s(unit, "ChiName"));
        o.addProperty("BelongUnitIndustry", s(unit, "Industry"));
        o.addProperty("BelongUnitType", i(u, "BelongUnitType"));
        o.addProperty("UserCategory", s(u, "UserCategory"));
        // Gender keeps its stored JSON type (0 or 1 once set by User_UpdateGender), or null when
        // never set.
        o.add("Gender", u.has("Gender") ? u.get("Gender") : JsonNull.INSTANCE);
        o.addProperty("Birthday", s(u, "Birthday"));
        o.addProperty("Sign", s(u, "Sign"));
        o.addProperty("Summary", s(u, "Summary"));
        o.addProperty("EnablePush", b(u, "EnablePush"));
        // Status hides incoming requests: friendship code 3 is sent as 0. The viewer therefore
        // sees 0 none, 1 friend or 2 request sent, and a guest viewer always gets 0.
        int f = viewer == 0 ? 0 : friendship(viewer, i(u, "UserId"));
        o.addProperty("Status", f == 3 ? 0 : f);
        o.addProperty("IsFriend", f == 1);
        return o;
    }

    JsonObject latestUserInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", i(u, "UserId"));
        o.addProperty("TrueName", s(u, "TrueName"));
        o.addProperty("HeaderImage", s(u, "HeaderImage"));
        o.addProperty("BelongUnitType", i(u, "BelongUnitType"));
        o.addProperty("BelongUnitId", i(u, "BelongUnitId"));
        o.addProperty("UserCategory", s(u, "UserCategory"));
        o.addProperty("TrueMobile", s(u, "TrueMobile"));
        o.addProperty("IsPubUnitAdmin", b(u, "IsPubUnitAdmin"));
        o.addProperty("HasQualified", b(u, "HasQualified"));
        o.addProperty("BelongUnitIsRecord", b(u, "BelongUnitIsRecord"));
        o.addProperty("UserShowQualifyState", i(u, "UserShowQualifyState"));
        return o;
    }

    /**
     * User is built with the user as its own viewer. A null token asks StubServer.newToken for a
     * fresh session for this user; User_UpdateMobile passes the caller's existing token to keep
     * it.
     */
    JsonObject loginRes(JsonObject u, String token) {
        JsonObject o = new JsonObject();
        o.add("User", userJson(u, i(u, "UserId")));
        o.add("LastestUserInfo", latestUserInfo(u));
        o.addProperty("Token", token == null ? StubServer.newToken(i(u, "UserId")) : token);
        return o;
    }

    JsonObject unitJson(int unitId, int viewer) {
        JsonObject u = unit(unitId);
        JsonObject o = new JsonObject();
        o.addProperty("UnitId", unitId);
        o.addProperty("UnitName", s(u, "ChiName"));
        o.addProperty("ChiName", s(u, "ChiName"));
        o.addProperty("ChiNameAbbr", s(u, "ChiNameAbbr"));
        // SecuCode keeps its stored JSON type, or is null when the unit row or the key is missing.
        o.add("SecuCode", u != null && u.has("SecuCode") ? u.get("SecuCode") : JsonNull.INSTANCE);
        o.addProperty("Logo", s(u, "Logo"));
        o.addProperty("LogoBgColor", s(u, "LogoBgColor"));
        o.addProperty("Industry", s(u, "Industry"));
        // False for a guest (viewer 0) without touching the watches table.
        o.addProperty("IsWatched", viewer != 0 && watched(viewer, unitId));
        o.addProperty("CanBeSurveyed", b(u, "CanBeSurveyed"));
        o.addProperty("BriefIntroText", s(u, "BriefIntro"));
        return o;
    }

    /**
     * An anonymous creator gets every identifying field blanked: UserId 0, the fixed name and
     * avatar, empty position and unit, and IsFriend false even for real friends.
     */
    JsonObject creatorJson(int userId, int viewer, boolean anonymous) {
        JsonObject u = user(userId);
        JsonObject unit = unit(i(u, "BelongUnitId"));
        JsonObject o = new JsonObject();
        o.addProperty("UserId", anonymous ? 0 : userId);
        o.addProperty("TrueName", anonymous ? ANONYMOUS : s(u, "TrueName"));
        o.addProperty("HeaderImage", anonymous ? "/img/avatar-anonymous.png" : s(u, "HeaderImage"));
        o.addProperty("Position", anonymous ? "" : s(u, "Position"));
        o.addProperty("BelongUnitChiNameAbbr", anonymous ? "" : s(unit, "ChiNameAbbr"));
        o.addProperty("BelongUnitIndustry", anonymous ? "" : s(unit, "Industry"));
        o.addProperty("IsFriend", !anonymous && viewer != 0 && friendship(viewer, userId) == 1);
        return o;
    }

    /**
     * Count = BaseAttend + appointments of this type and id. Surveys also add feedback rows whose
     * Kind is joined or passed and whose UserId is 0. Rows with a user are not added here:
     * reserve() gives those users an appointment, which is already counted. Example: BaseAttend
     * 10, 3 appointments and 2 such rows give 15.
     */
    int attend(JsonObject a) {
        int n = i(a, "BaseAttend") + appointCount(activityType(a), activityId(a));
        if (!isRoadshow(a)) for (JsonElement f : Store.arr(a, "Feedbacks")) {
            String k = s(f.getAsJsonObject(), "Kind");
            if (("joined".equals(k) || "passed".equals(k)) && i(f.getAsJsonObject(), "UserId") == 0) n++;
        }
        return n;
    }

    JsonObject listItem(JsonObject a, int viewer) {
        JsonObject o = new JsonObject();
        int unitId = i(a, "BelongUnitId");
        o.addProperty("ID", activityId(a));
        // The id is sent under both ID and Id; different client screens read different spellings.
        o.addProperty("Id", activityId(a));
        o.addProperty("ActivityType", activityType(a));
        o.addProperty("Title", s(a, "Title"));
        o.addProperty("Cover", s(a, "Cover"));
        // HTML tags are stripped for the list text: "<p>Hi</p>" becomes "Hi". detail() keeps the
        // raw Summary.
        o.addProperty("Summary", s(a, "Summary").replaceAll("<[^>]*>", ""));
        o.addProperty("StartTime", s(a, "StartTime"));
        o.addProperty("BookShowTime", show(s(a, "StartTime")));
        o.addProperty("Classify", s(a, "ClassifyName"));
        o.addProperty("State", i(a, "RealState"));
        o.addProperty("RealState", i(a, "RealState"));
        o.addProperty("ApprovalState", i(a, "ApprovalState"));
        o.addProperty("AttendUserCount", attend(a));
        o.addProperty("Way", i(a, "Way"));
        o.addProperty("MediaType", i(a, "MediaType"));
        String speaker = s(a, "MainSpeaker");
        o.addProperty("MainSpeaker", speaker);
        // Takes the text before the first ASCII or full-width comma, enumeration comma or space:
        // "Zhang, Li" gives "Zhang". An empty speaker gives "", because split of "" yields one
        // empty string.
        o.addProperty("MainSpeakerFirst", speaker.split("[,，、 ]")[0]);
        o.addProperty("IsWatch", viewer != 0 && watched(viewer, unitId));
        o.addProperty("IsWaitingReply", b(a, "IsWaitingReply"));
        o.add("BelongUnit", unitJson(unitId, viewer));
        o.add("Creator", creatorJson(i(a, "CreatorId"), viewer, b(a, "AnonymousPublish")));
        return o;
    }

    List<JsonObject> items(List<JsonObject> acts, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : acts) out.add(listItem(a, viewer));
        return out;
    }

    JsonObject historyItem(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("ActivityId", activityId(a));
        o.addProperty("ActivityType", activityType(a));
        o.addProperty("ShowActivityType", activityType(a));
        o.addProperty("Classify", s(a, "ClassifyName"));
        o.addProperty("State", i(a, "RealState"));
        o.addProperty("Title", s(a, "Title"));
        o.addProperty("UnitName", unitName(a));
        // Way 1 shows the time only. Every other Way appends a space, then City and OfflineAddress
        // run together.
        String where = i(a, "Way") == 1 ? "" : " " + s(a, "City") + s(a, "OfflineAddress");
        o.addProperty("TimeOrAddress", show(s(a, "StartTime")) + where);
        o.addProperty("Speaker", s(a, "MainSpeaker"));
        o.addProperty("Cover", s(a, "Cover"));
        return o;
    }

    JsonObject telMeetingJson(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Title", "Summary", "StartTime", "Phone", "Password", "Manager"}) o.addProperty(k, s(t, k));
        o.addProperty("ID", i(t, "ID"));
        o.addProperty("ActivityTime", show(s(t, "StartTime")));
        return o;
    }

    JsonObject essenceJson(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", s(e, "Id"));
        o.addProperty("Title", s(e, "Title"));
        o.addProperty("Picture", s(e, "Picture"));
        o.addProperty("ShowTime", Store.fmt(s(e, "StartTime"), "yyyy-MM-dd"));
        o.addProperty("ViewNumber", s(e, "ViewNumber"));
        // Essences are always shown as replays (RealState 5) and as Way 1, whatever their source
        // activity says.
        o.addProperty("RealState", 5);
        int d = i(e, "Duration");
        o.addProperty("Duration", d);
        // Duration is split as d/60 and d%60, each padded to two digits: 125 gives "02:05" and
        // 3725 gives "62:05".
        o.addProperty("DurationShowStr", String.format("%02d:%02d", d / 60, d % 60));
        o.addProperty("ViewTimes", i(e, "ViewTimes"));
        o.addProperty("Way", 1);
        return o;
    }

    JsonObject person(int userId) {
        JsonObject u = user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("UserId", userId);
        o.addProperty("TrueName", s(u, "TrueName"));
        // The avatar goes out under both HeadImage and HeaderImage for clients that read either
        // key.
        o.addProperty("HeadImage", s(u, "HeaderImage"));
        o.addProperty("HeaderImage", s(u, "HeaderImage"));
        o.addProperty("Position", s(u, "Position"));
        o.addProperty("BelongUnitId", i(u, "BelongUnitId"));
        o.addProperty("BelongUnitName", s(unit(i(u, "BelongUnitId")), "ChiNameAbbr"));
        return o;
    }

    JsonObject unitBrief(int unitId) {
        // Built as a guest (viewer 0), so no watch lookup is done, and IsWatched is dropped from
        // this brief shape.
        JsonObject o = unitJson(unitId, 0);
        o.remove("IsWatched");
        return o;
    }

    /** Shared detail part of road shows and surveys (what roadshowDetail and surveyDetail both answer). */
    JsonObject detail(JsonObject a, int viewer, int level) {
        boolean rsd = isRoadshow(a);
        int id = activityId(a), type = activityType(a);
        // Appointment and feedback are looked up only for a logged-in viewer, and feedback only
        // for surveys. Road shows count as joined through an appointment alone.
        JsonObject ap = viewer == 0 ? null : appointment(viewer, type, id);
        JsonObject fb = rsd || viewer == 0 ? null : feedbackOf(a, viewer);
        // joined holds when there is an appointment, or a feedback row whose Kind is not canceled
        // or deny. A pending "request" therefore already counts as joined.
        boolean joined = ap != null || fb != null && !"canceled".equals(s(fb, "Kind")) && !"deny".equals(s(fb, "Kind"));
        int way = i(a, "Way");
        JsonObject o = new JsonObject();
        o.addProperty(rsd ? "RoadShowID" : "SurveyID", id);
        o.addProperty("Title", s(a, "Title"));
        o.addProperty("Cover", s(a, "Cover"));
        o.addProperty("Summary", s(a, "Summary"));
        o.addProperty("StartTime", s(a, "StartTime"));
        o.addProperty("EndTime", s(a, "EndTime"));
        o.addProperty("BookShowTime", show(s(a, "StartTime")));
        int real = i(a, "RealState");
        // For pub-unit surveys a live feedback overrides the stored state: 10 while the sign-up
        // waits for review, 11 once it is joined or passed.
        if (b(a, "IsFromPubUnit") && fb != null && joined) real = "request".equals(s(fb, "Kind")) ? 10 : 11;
        o.addProperty("RealState", real);
        o.addProperty("State", joined ? 1 : 0);
        o.addProperty("Way", way);
        o.addProperty("MediaType", i(a, "MediaType"));
        o.addProperty("ApprovalState", i(a, "ApprovalState"));
        o.addProperty("IsWaitingReply", b(a, "IsWaitingReply"));
        o.addProperty("IsEverJoined", joined);
        // The attend way comes from the appointment. A join through feedback alone reports 3, and
        // not joined reports 0.
        o.addProperty("CurrentUserAttendWay", ap != null ? i(ap, "AttendWay") : joined ? 3 : 0);
        // Every right needs level 4. Online also needs Way other than 0 and 3, and offline needs
        // Way other than 1, so Way 2 allows both.
        o.addProperty("OnlineRight", level == 4 && way != 3 && way != 0);
        o.addProperty("OfflineRight", level == 4 && way != 1);
        o.addProperty("LiveRight", level == 4);
        o.addProperty("ReplayRight", level == 4);
        o.addProperty("EnableHandsUp", b(a, "EnableHandsUp"));
        o.addProperty("HasPPT", b(a, "HasPPT"));
        o.addProperty("GroupId", i(a, "GroupId"));
        o.addProperty("ViewTimesDisplay", i(a, "ViewTimes"));
        o.addProperty("AttendUserCount", attend(a));
        // The same attend() total is sent under three keys that different screens read.
        o.addProperty("AppointmentCount", attend(a));
        o.addProperty("TakePartInCount", attend(a));
        // String fields copied as stored; missing ones come out however Store.s renders them.
        for (String k : new String[]{"RecordNumber", "LiveNumber", "AdminKey", "GuestKey", "UserKey", "OfflineAddress", "MainSpeaker", "ViewPoint"})
            o.addProperty(k, s(a, k));
        o.addProperty("LiveID", s(a, "LiveNumber"));
        o.addProperty("RecoredId", s(a, "RecordNumber"));
        JsonArray people = new JsonArray();
        for (int uid : Store.ints(a, "Speakers")) people.add(person(uid));
        o.add("UserList", people);
        JsonArray units = new JsonArray();
        for (int u : Store.ints(a, "RelateUnitIds")) units.add(unitBrief(u));
        o.add("RelateUnits", units);
        JsonObject bu = unitBrief(i(a, "BelongUnitId"));
        o.add("BelongUnit", bu);
        // related road shows / surveys: the same unit first, then the newest others
        JsonArray rr = new JsonArray(), rsv = new JsonArray();
        List<JsonObject> rel = activities(true, true);
        List<JsonObject> sorted = new ArrayList<>();
        // Same-unit activities first, then the rest, each part keeping the newest-first order of
        // activities(). This includes this activity itself, which the loop below skips.
        for (JsonObject x : rel) if (i(x, "BelongUnitId") == i(a, "BelongUnitId")) sorted.add(x);
        for (JsonObject x : rel) if (!sorted.contains(x)) sorted.add(x);
        for (JsonObject x : sorted) {
            if (x == a) continue;
            JsonObject r = new JsonObject();
            r.addProperty(isRoadshow(x) ? "RoadShowID" : "SurveyID", activityId(x));
            r.addProperty("Title", s(x, "Title"));
            r.addProperty("BookShowTime", show(s(x, "StartTime")));
            r.addProperty("RealState", i(x, "RealState"));
            r.addProperty("ShowCount", attend(x));
            r.addProperty("Way", i(x, "Way"));
            r.addProperty("Cover", s(x, "Cover"));
            r.addProperty("Image", s(x, "Cover"));
            r.addProperty("IsWaitingReply", b(x, "IsWaitingReply"));
            if (isRoadshow(x)) {
                r.add("BelongUnit", unitJson(i(x, "BelongUnitId"), viewer));
                // At most three road shows and three surveys, taken in the order of sorted. Later
                // entries are still built and then dropped.
                if (rr.size() < 3) rr.add(r);
            } else {
                r.add("Creator", creatorJson(i(x, "CreatorId"), viewer, b(x, "AnonymousPublish")));
                if (rsv.size() < 3) rsv.add(r);
            }
        }
        o.add("RelateRoadShows", rr);
        o.add("RelateSurveys", rsv);
        JsonArray ess = new JsonArray();
        // Essences whose SourceType and SourceId point at this activity, using the same 1/2 type
        // codes as activityType().
        for (JsonObject e : st.t("essences")) if (i(e, "SourceType") == type && i(e, "SourceId") == id) ess.add(essenceJson(e));
        o.add("RelateEssences", ess);
        return o;
    }

    JsonObject roadshowDetail(JsonObject a, int viewer, int level) {
        JsonObject o = detail(a, viewer, level);
        o.addProperty("RoadshowClassify", s(a, "ClassifyName"));
        o.addProperty("RoadShowHost", s(a, "RoadShowHost"));
        JsonObject u = user(i(a, "CreatorId"));
        // Road show creators are never shown as anonymous here. IsFriend is replaced by its string
        // form "true" or "false", not a JSON boolean.
        JsonObject cr = creatorJson(i(a, "CreatorId"), viewer, false);
        cr.addProperty("IsFriend", String.valueOf(cr.get("IsFriend").getAsBoolean()));
        cr.addProperty("HeaderImage", s(u, "HeaderImage"));
        o.add("Creator", cr);
        return o;
    }

    JsonObject surveyDetail(JsonObject a, int viewer, int level) {
        JsonObject o = detail(a, viewer, level);
        o.addProperty("ExpectDate", s(a, "ExpectDate"));
        o.addProperty("IsFromPubUnit", b(a, "IsFromPubUnit"));
        o.addProperty("IsNeedCheck", b(a, "IsNeedCheck"));
        // -1 when unset. reserve() enforces only a positive MaxUsers, and Survey_SetFeedBackPassed
        // anything but -1.
        o.addProperty("MaxUsers", a.has("MaxUsers") ? i(a, "MaxUsers") : -1);
        for (String k : new String[]{"Province", "City", "Area", "MainSpeakerLabel"}) o.addProperty(k, s(a, k));
        o.addProperty("FullAddress", s(a, "Province") + s(a, "City") + s(a, "Area") + s(a, "OfflineAddress"));
        o.addProperty("ConveneNum", attend(a));
        // ConveneState is 4 for RealState 8, 3 for RealState 4, else 2 when joined and 1
        // otherwise. It reads IsEverJoined, which detail() wrote, so detail() must run first.
        o.addProperty("ConveneState", i(a, "RealState") == 8 ? 4 : i(a, "RealState") == 4 ? 3 : o.get("IsEverJoined").getAsBoolean() ? 2 : 1);
        o.add("RelateInformations", new JsonArray());
        o.add("Creator", creatorJson(i(a, "CreatorId"), viewer, b(a, "AnonymousPublish")));
        return o;
    }

    JsonObject feedbackOf(JsonObject survey, int uid) {
        // The first feedback row of this user in the survey. reserve() reuses it, so each user has
        // at most one row per survey.
        for (JsonElement f : Store.arr(survey, "Feedbacks")) if (i(f.getAsJsonObject(), "UserId") == uid) return f.getAsJsonObject();
        return null;
    }

    /** Records a live / replay view for the statistics. */
    void view(JsonObject a, int uid) {
        // ViewTimes grows on every call, guests included. A views row is added only for a
        // logged-in viewer while RealState is 4 (live) or 5 (replay), at most once per user,
        // activity and kind. stats() builds its live and replay lists from these rows.
        a.addProperty("ViewTimes", i(a, "ViewTimes") + 1);
        int real = i(a, "RealState");
        if (uid == 0 || real != 4 && real != 5) return;
        String kind = real == 4 ? "live" : "replay";
        for (JsonObject v : st.t("views"))
            if (i(v, "UserId") == uid && i(v, "Type") == activityType(a) && i(v, "ActId") == activityId(a) && kind.equals(s(v, "Kind"))) return;
        JsonObject v = new JsonObject();
        v.addProperty("UserId", uid);
        v.addProperty("Type", activityType(a));
        v.addProperty("ActId", activityId(a));
        v.addProperty("Kind", kind);
        v.addProperty("Time", Store.now());
        st.add("views", v);
    }

    Object detailCall(Request c, JsonObject a, boolean survey) {
        // A hidden activity (in review or canceled) stays readable only by its creator; everyone
        // else gets the not-found error.
        if (a == null || !visible(a) && i(a, "CreatorId") != c.uid) throw new Err(survey ? "调研不存在或已取消" : "路演不存在或已取消");
        int viewer = c.uid > 0 ? c.uid : 0;
        int level = level(a, viewer);
        // The level goes into the envelope even on success, so the app can gate later actions
        // without asking with IsView.
        c.level = level;
        // IsView asks to watch. Below level 4 it fails with that level as levelState. Otherwise
        // the view is recorded before the detail is built, so ViewTimesDisplay already includes
        // it.
        if (c.b("IsView")) {
            if (level != 4) throw new Err(level == 1 ? "请先登录" : level == 2 ? "请先完成认证" : "主办方已设置权限，您暂无法访问", level, null);
            view(a, viewer);
        }
        return survey ? surveyDetail(a, viewer, level) : roadshowDetail(a, viewer, level);
    }

    JsonObject stats(int type, int id) {
        JsonArray reserve = new JsonArray(), live = new JsonArray(), replay = new JsonArray();
        // Reservations come from appointments. Views are split by Kind, and every kind other than
        // "live" goes to the replay list.
        for (JsonObject ap : st.t("appointments"))
            if (i(ap, "Type") == type && i(ap, "ActId") == id) reserve.add(statPerson(i(ap, "UserId"), s(ap, "CreateTime")));
        for (JsonObject v : st.t("views"))
            if (i(v, "Type") == type && i(v, "ActId") == id)
                ("live".equals(s(v, "Kind")) ? live : replay).add(statPerson(i(v, "UserId"), s(v, "Time")));
        JsonObject o = new JsonObject();
        o.add("ReserveUserList", reserve);
        o.add("LiveUserList", live);
        o.add("ReplayUserList", replay);
        return o;
    }

    JsonObject statPerson(int uid, String time) {
        JsonObject o = person(uid);
        o.addProperty("CreateTime", time);
        o.addProperty("Time", time);
        // The mobile is always masked in statistics, unlike userJson, which also sends TrueMobile.
        o.addProperty("Mobile", mask(s(user(uid), "TrueMobile")));
        return o;
    }

    // ---- comments -------------------------------------------------------------------------------

    JsonObject commentJson(JsonObject cm) {
        JsonObject u = user(i(cm, "CreatorId"));
        boolean anon = b(cm, "IsAnonymous");
        JsonObject o = new JsonObject();
        o.addProperty("Id", i(cm, "Id"));
        // Anonymous comments hide the creator id (0), name and avatar. The stored CreatorId stays
        // real, so Comment_HasNewComment still skips the author's own comments.
        o.addProperty("CreatorId", anon ? 0 : i(cm, "CreatorId"));
        o.addProperty("CreatorName", anon ? ANONYMOUS : s(u, "TrueName"));
        o.addProperty("CreatorImage", anon ? "/img/avatar-anonymous.png" : s(u, "HeaderImage"));
        o.addProperty("Content", s(cm, "Content"));
        o.addProperty("CreateTime", s(cm, "CreateTime"));
        o.addProperty("ParentCommentId", i(cm, "ParentId"));
        JsonArray replies = new JsonArray();
        // Replies are every comment whose RootId is this comment's Id, flattened to one level. A
        // reply's own ReplyList is built too, but stays empty because no comment takes a reply's
        // Id as its root.
        for (JsonObject r : st.t("comments")) if (i(r, "RootId") == i(cm, "Id") && i(r, "Id") != i(cm, "Id")) replies.add(commentJson(r));
        o.add("ReplyList", replies);
        return o;
    }

    Object commentList(Request c, int type) {
        // The list reads Id before MainId; addComment reads them in the opposite order.
        int id = c.bare("Id", "MainId");
        List<JsonObject> top = new ArrayList<>();
        int maxId = 0;
        // Filters by RelateType and MainId. maxId includes replies, so loading the list marks
        // every reply on this activity as read.
        for (JsonObject cm : st.t("comments"))
            if (i(cm, "RelateType") == type && i(cm, "MainId") == id) {
                maxId = Math.max(maxId, i(cm, "Id"));
                if (i(cm, "RootId") == i(cm, "Id")) top.add(cm);
            }
        // The table order is reversed, so the last-added top-level comments come first; TotalCount
        // counts top-level comments only.
        Collections.reverse(top);
        if (c.uid > 0) readMark(c.uid, id, maxId);
        JsonArray list = new JsonArray();
        for (JsonObject cm : page(top, c.pageIndex(), c.pageSize(20))) list.add(commentJson(cm));
        JsonObject o = new JsonObject();
        o.add("CommentList", list);
        o.addProperty("TotalCount", top.size());
        return o;
    }

    void readMark(int uid, int id, int maxId) {
        // Per-user read marks keyed "uid:mainId", each holding the highest comment Id seen. The
        // key has no RelateType, so a road show and a survey with the same id share one mark.
        JsonObject marks = st.obj("commentReads");
        // The object is put back under root on every call, so the marks are kept even if st.obj
        // handed back a new object.
        st.root.add("commentReads", marks);
        String k = uid + ":" + id;
        // A mark is only ever raised; reading an older page cannot lower it.
        if (!marks.has(k) || marks.get(k).getAsInt() < maxId) marks.addProperty(k, maxId);
    }

    Object addComment(Request c, int type) {
        int me = c.me();
        int id = c.bare("MainId", "Id");
        JsonObject a = type == 1 ? roadshow(id) : survey(id);
        if (a == null) throw new Err("活动不存在");
        String text = c.s("PostText");
        need(text, "请输入评论内容");
        int parent = c.i("ParentCommentId", 0);
        JsonObject cm = new JsonObject();
        // A new top-level comment is its own root. A reply takes its parent's RootId, so a reply
        // to a reply still hangs under the top-level comment. Example: reply 12 to comment 9 whose
        // root is 5 stores RootId 5 and ParentId 9.
        int nid = st.nextId("comments", "Id");
        int root = nid;
        if (parent > 0) {
            JsonObject p = st.find("comments", "Id", parent);
            if (p == null) throw new Err("回复的评论不存在");
            root = i(p, "RootId");
        }
        cm.addProperty("Id", nid);
        cm.addProperty("RootId", root);
        cm.addProperty("ParentId", parent);
        cm.addProperty("RelateType", type);
        cm.addProperty("MainId", id);
        cm.addProperty("CreatorId", me);
        cm.addProperty("IsAnonymous", c.b("IsAnonymous"));
        cm.addProperty("Content", text);
        cm.addProperty("CreateTime", Store.now());
        st.add("comments", cm);
        // The author's new comment counts as read for the author at once.
        readMark(me, id, nid);
        JsonObject u = user(me);
        JsonObject o = new JsonObject();
        // The new comment id goes out under QadetailId, the key this answer uses.
        o.addProperty("QadetailId", nid);
        o.addProperty("CreatorName", c.b("IsAnonymous") ? ANONYMOUS : s(u, "TrueName"));
        o.addProperty("CreatorHeaderImage", c.b("IsAnonymous") ? "/img/avatar-anonymous.png" : s(u, "HeaderImage"));
        o.addProperty("DateCreated", s(cm, "CreateTime"));
        o.addProperty("PostText", text);
        o.addProperty("ParentCommentId", parent);
        return o;
    }

    // ---- appointments -----------------------------------------------------------------------------

    Object reserve(Request c, JsonObject a, String what) {
        // me() runs first, so a guest never reaches level(); only levels 2 and 3 need handling
        // below.
        int me = c.me();
        if (a == null || !visible(a)) throw new Err(what + "不存在或已取消");
        int type = activityType(a), id = activityId(a);
        int level = level(a, me);
        if (level == 2) throw new Err("请先完成认证", 2, null);
        if (level == 3) throw new Err("主办方已设置权限，您暂无法参加", 3, null);
        int real = i(a, "RealState");
        // States 8, 0, 1 and 7 (ended, canceled, in review, rejected in stateStr) refuse any
        // reservation.
        if (real == 8 || real == 0 || real == 1 || real == 7) throw new Err("该" + what + "当前不可预约");
        int way = c.i("UserAttendWay", 0);
        // A way other than 1 or 3 is replaced: Way 1 or 2 defaults to 1, anything else to 3.
        if (way != 1 && way != 3) way = i(a, "Way") == 1 || i(a, "Way") == 2 ? 1 : 3;
        // Pub-unit surveys sign up through a feedback row. A live row (not canceled or deny)
        // blocks a second sign-up. A canceled or denied row is reused and refilled, so its ID
        // stays the same.
        if (!isRoadshow(a) && b(a, "IsFromPubUnit")) {
            JsonObject fb = feedbackOf(a, me);
            if (fb != null && !"canceled".equals(s(fb, "Kind")) && !"deny".equals(s(fb, "Kind"))) throw new Err("您已报名");
            int max = a.has("MaxUsers") ? i(a, "MaxUsers") : -1;
            boolean check = b(a, "IsNeedCheck");
            // The cap applies only when no review is needed; approved() counts joined and passed
            // rows. Example: MaxUsers 20 with 20 approved gives the full error. With IsNeedCheck
            // the reviewer checks the cap instead.
            if (!check && max > 0 && approved(a) >= max) throw new Err("报名人数已满");
            JsonObject u = user(me);
            if (fb == null) {
                fb = new JsonObject();
                fb.addProperty("ID", nextFeedbackId());
                fb.addProperty("UserId", me);
                Store.arr(a, "Feedbacks").add(fb);
            }
            fb.addProperty("Name", s(u, "TrueName"));
            fb.addProperty("Mobile", s(u, "TrueMobile"));
            fb.addProperty("Position", s(u, "Position"));
            fb.addProperty("BelongUnitName", s(unit(i(u, "BelongUnitId")), "ChiNameAbbr"));
            // With review the row waits as "request" and the user joins the group only when
            // Survey_SetFeedBackPassed passes it. Without review the user is joined and added to
            // the group at once.
            fb.addProperty("Kind", check ? "request" : "joined");
            fb.addProperty("IsRead", false);
            if (!check) joinGroup(i(a, "GroupId"), me);
        } else if (appointment(me, type, id) != null) throw new Err("您已预约");
        // Pub-unit surveys reach this point without the duplicate-appointment check, so an
        // existing appointment is updated rather than added twice.
        JsonObject ap = appointment(me, type, id);
        if (ap == null) {
            ap = new JsonObject();
            ap.addProperty("UserId", me);
            ap.addProperty("Type", type);
            ap.addProperty("ActId", id);
            st.add("appointments", ap);
        }
        ap.addProperty("AttendWay", way);
        ap.addProperty("CreateTime", Store.now());
        // Road show sign-ups join the road show's group here. Surveys joined the group, if at all,
        // in the feedback branch.
        if (isRoadshow(a)) joinGroup(i(a, "GroupId"), me);
        return true;
    }

    Object editReserve(Request c, JsonObject a) {
        int me = c.me();
        if (a == null) throw new Err("活动不存在");
        JsonObject ap = appointment(me, activityType(a), activityId(a));
        if (ap == null) throw new Err("您还没有预约");
        int way = c.i("UserAttendWay", 0);
        // Only AttendWay changes; 1 and 3 are the only ways accepted.
        if (way != 1 && way != 3) throw new Err("请选择参会方式");
        ap.addProperty("AttendWay", way);
        return true;
    }

    Object cancelReserve(Request c, JsonObject a) {
        int me = c.me();
        if (a == null) throw new Err("活动不存在");
        JsonObject ap = appointment(me, activityType(a), activityId(a));
        JsonObject fb = isRoadshow(a) ? null : feedbackOf(a, me);
        if (ap == null && fb == null) throw new Err("您还没有预约");
        // The appointment is removed, but the survey feedback row is kept and marked canceled and
        // unread. The reviewer sees the cancellation, and reserve() can reuse the row.
        if (ap != null) st.remove("appointments", ap);
        if (fb != null) {
            fb.addProperty("Kind", "canceled");
            fb.addProperty("IsRead", false);
        }
        return true;
    }

    long nextFeedbackId() {
        long max = 1000;
        // Feedback IDs are unique across all surveys: one more than the largest ID in any survey,
        // starting at 1001 when none exceeds 1000.
        for (JsonObject s : st.t("surveys"))
            for (JsonElement f : Store.arr(s, "Feedbacks")) max = Math.max(max, f.getAsJsonObject().get("ID").getAsLong());
        return max + 1;
    }

    int approved(JsonObject a) {
        int n = 0;
        for (JsonElement f : Store.arr(a, "Feedbacks")) {
            String k = s(f.getAsJsonObject(), "Kind");
            // Both joined (no review) and passed (approved after review) count toward MaxUsers.
            if ("joined".equals(k) || "passed".equals(k)) n++;
        }
        return n;
    }

    // ---- groups ------------------------------------------------------------------------------------

    JsonObject group(int id) {
        return st.find("groups", "GroupId", id);
    }

    void joinGroup(int groupId, int uid) {
        JsonObject g = group(groupId);
        // A missing or 0 group id is ignored, and a member already listed is not added again.
        if (g == null) return;
        JsonArray m = Store.arr(g, "Members");
        if (!Store.ints(g, "Members").contains(uid)) m.add(uid);
    }

    JsonObject groupJson(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("GroupId", i(g, "GroupId"));
        o.addProperty("GroupName", s(g, "GroupName"));
        o.addProperty("Admin", i(g, "Admin"));
        // The admin goes out as both Admin and Manager. UserTotel counts all members, while
        // GroupHead holds at most nine avatars in member order.
        o.addProperty("Manager", i(g, "Admin"));
        List<Integer> members = Store.ints(g, "Members");
        o.addProperty("UserTotel", members.size());
        JsonArray heads = new JsonArray();
        for (int m : members) if (heads.size() < 9) heads.add(s(user(m), "HeaderImage"));
        o.add("GroupHead", heads);
        return o;
    }

    JsonObject friendRow(int uid, int status) {
        JsonObject u = user(uid);
        JsonObject unit = unit(i(u, "BelongUnitId"));
        JsonObject o = new JsonObject();
        o.addProperty("FriendId", uid);
        o.addProperty("FriendName", s(u, "TrueName"));
        o.addProperty("Head", s(u, "HeaderImage"));
        o.addProperty("UnitName", s(unit, "ChiNameAbbr"));
        o.addProperty("UnitId", i(u, "BelongUnitId"));
        o.addProperty("Position", s(u, "Position"));
        o.addProperty("Status", status);
        return o;
    }

    Set<Integer> ids(String list) {
        Set<Integer> out = new LinkedHashSet<>();
        // Splits on ASCII or full-width commas and on whitespace, and keeps positive numbers once
        // each in input order. "3, 5，3 x" gives [3, 5].
        for (String x : list.split("[,，\\s]+")) if (!x.isEmpty() && num(x) > 0) out.add(num(x));
        return out;
    }

    // ---- pub-unit surveys --------------------------------------------------------------------------

    JsonObject pubSurveyJson(JsonObject a, boolean detail) {
        JsonObject o = new JsonObject();
        o.addProperty("SurveyID", i(a, "SurveyID"));
        o.addProperty("UserId", i(a, "CreatorId"));
        for (String k : new String[]{"Title", "Summary", "MainSpeaker", "Province", "City", "Area", "OfflineAddress"}) o.addProperty(k, s(a, k));
        o.addProperty("StartTime", Store.fmt(s(a, "StartTime"), "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("EndTime", Store.fmt(s(a, "EndTime"), "yyyy-MM-dd HH:mm:ss"));
        String end = s(a, "EndTime");
        // DetailShowTime is the start date and time, plus " 至 " and the end as MM-dd HH:mm when
        // EndTime is set.
        o.addProperty("DetailShowTime", Store.fmt(s(a, "StartTime"), "yyyy-MM-dd HH:mm") + (end.isEmpty() ? "" : " 至 " + Store.fmt(end, "MM-dd HH:mm")));
        o.addProperty("MaxUsers", a.has("MaxUsers") ? i(a, "MaxUsers") : -1);
        o.addProperty("IsNeedCheck", b(a, "IsNeedCheck"));
        o.addProperty("RealState", i(a, "RealState"));
        o.addProperty("GroupId", i(a, "GroupId"));
        o.add("RelatePeoples", Store.arr(a, "RelatePeoples").deepCopy());
        o.add("RelateClasses", Store.arr(a, "RelateClasses").deepCopy());
        // True when at least one person or class is invited.
        o.addProperty("HadInviteSomeone", Store.arr(a, "RelatePeoples").size() + Store.arr(a, "RelateClasses").size() > 0);
        Map<String, JsonArray> lists = new HashMap<>();
        // Each feedback Kind maps to a list key. A Kind outside these five is counted in
        // TotalUnRead but listed nowhere.
        String[][] names = {{"request", "JoinRequestUser"}, {"joined", "JoinedUser"}, {"passed", "JoinPerson"}, {"deny", "DenyPerson"}, {"canceled", "CanceledJoinUser"}};
        for (String[] n : names) lists.put(n[0], new JsonArray());
        int unread = 0;
        for (JsonElement f : Store.arr(a, "Feedbacks")) {
            JsonObject fo = f.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("ID", fo.get("ID").getAsLong());
            for (String k : new String[]{"Name", "Mobile", "Position", "BelongUnitName"}) row.addProperty(k, s(fo, k));
            row.addProperty("IsRead", b(fo, "IsRead"));
            // Unread counts every row, denied ones too, even in the list view that leaves
            // DenyPerson out.
            if (!b(fo, "IsRead")) unread++;
            JsonArray l = lists.get(s(fo, "Kind"));
            if (l != null) l.add(row);
        }
        // The list view (detail false) leaves out DenyPerson; the detail view includes all five
        // lists.
        for (String[] n : names) if (detail || !"deny".equals(n[0])) o.add(n[1], lists.get(n[0]));
        o.addProperty("TotalUnRead", unread);
        return o;
    }

    JsonObject pubSurveyOwned(Request c, int me) {
        // The long-parsed SurveyID is used unless it is 0; only then is SurveyId tried.
        JsonObject a = survey((int) c.l("SurveyID") != 0 ? (int) c.l("SurveyID") : c.i("SurveyId", 0));
        if (a == null || !b(a, "IsFromPubUnit")) throw new Err("调研不存在");
        // The creator or any user of the survey's unit passes here, admin or not. Marking and
        // passing feedback use the stricter reviews().
        if (i(a, "CreatorId") != me && i(user(me), "BelongUnitId") != i(a, "BelongUnitId")) throw new Err("无权操作该调研");
        return a;
    }

    /** Whether this user reviews the survey's sign-ups: its creator, or an admin of its unit. */
    boolean reviews(int uid, JsonObject survey) {
        JsonObject u = user(uid);
        return i(survey, "CreatorId") == uid || b(u, "IsPubUnitAdmin") && i(u, "BelongUnitId") == i(survey, "BelongUnitId");
    }

    /** Secretary flows: the SMS code went to the caller's own mobile (Mobile "" = caller's). */
    void checkOwnSms(Request c, int me) {
        String mobile = c.s("Mobile");
        // An empty Mobile falls back to the caller's own TrueMobile, the number
        // Sms_CheckCode2SendCaptcha uses when it is given no mobile.
        if (mobile.isEmpty()) mobile = s(user(me), "TrueMobile");
        checkSms(mobile, c.s("Captcha"));
    }

    int pubCaller(Request c) {
        // A Parameters UserID that names an existing user becomes the caller. Otherwise the
        // session user is used through me(), which refuses guests.
        int caller = c.i("UserID", 0);
        if (caller <= 0 || user(caller) == null) caller = c.me();
        // When the envelope itself carried a UserId and the resolved session user differs from the
        // chosen caller, the session user wins.
        if (c.uid != 0 && c.uid != caller && c.envUid > 0) caller = c.uid;
        return caller;
    }

    void fillPubSurvey(Request c, JsonObject a, boolean all) {
        // With all true (creation) every field is written, and Title and StartTime are required.
        // With all false only keys present in Parameters are touched, and a present Title or
        // StartTime must still be non-blank.
        if (all || c.has("Title")) {
            need(c.s("Title"), "请输入调研主题");
            a.addProperty("Title", c.s("Title"));
        }
        if (all || c.has("StartTime")) {
            // normIso runs before need(), so a start that does not normalize counts as missing.
            String start = Store.normIso(c.s("StartTime"));
            need(start, "请选择开始时间");
            a.addProperty("StartTime", start);
        }
        if (all || c.has("EndTime")) a.addProperty("EndTime", Store.normIso(c.s("EndTime")));
        // Free-text fields are copied as sent, after trimming; on creation a missing one becomes
        // "".
        for (String k : new String[]{"MainSpeaker", "Province", "City", "Area", "OfflineAddress", "Summary"})
            if (all || c.has(k)) a.addProperty(k, c.s(k));
        if (all || c.has("IsNeedCheck")) a.addProperty("IsNeedCheck", c.b("IsNeedCheck"));
        // On creation a missing MaxUsers becomes -1, meaning no limit.
        if (all || c.has("MaxUsers")) a.addProperty("MaxUsers", c.has("MaxUsers") ? c.i("MaxUsers", -1) : -1);
        // The invitation arrays are replaced only when sent as arrays, in both modes, and are
        // stored as deep copies of the request's elements.
        if (c.has("RelatePeoples") && c.get("RelatePeoples").isJsonArray()) a.add("RelatePeoples", c.get("RelatePeoples").deepCopy());
        if (c.has("RelateClasses") && c.get("RelateClasses").isJsonArray()) a.add("RelateClasses", c.get("RelateClasses").deepCopy());
    }

    // ---- publishing --------------------------------------------------------------------------------

    JsonObject ownRoadshow(Request c, int me, String... keys) {
        // Only the creator may edit or withdraw. A missing id, or another user's road show, gives
        // the same error.
        JsonObject a = roadshow(c.bare(keys));
        if (a == null || i(a, "CreatorId") != me) throw new Err("路演不存在或无权操作");
        return a;
    }

    JsonObject ownSurvey(Request c, int me, String... keys) {
        JsonObject a = survey(c.bare(keys));
        if (a == null || i(a, "CreatorId") != me) throw new Err("调研不存在或无权操作");
        return a;
    }

    /**
     * Maps a classify name to its code by substring, checked in this order. -1 means no match, and
     * then no Classify key is stored, so the road show drops out of every classify filter and
     * search group.
     */
    static int classifyOf(String name) {
        if (name.contains("机构交流")) return 0;
        if (name.contains("独家") || name.contains("视频调研")) return 1;
        if (name.contains("投资策略")) return 2;
        if (name.contains("私享会")) return 8;
        return -1;
    }

    // ======================================================================================
    // the handler table

    private void on(String method, Handler handler) {
        // Normalized like the path in call(): "User/Login" and "User_Login" register the same key,
        // and a later on() with an equal key replaces the earlier handler.
        handlers.put(method.replace('/', '_').toLowerCase(Locale.ROOT), handler);
    }

    private void register() {
        // ---------------- User ----------------
        on("User_Login", c -> {
            String name = c.s("UserName"), pw = c.s("Password");
            need(name, "请输入账号");
            need(pw, "请输入密码");
            JsonObject u = userByAccount(name);
            // The same message for an unknown account and a wrong password.
            if (u == null || !pw.equals(s(u, "Password"))) throw new Err("账号或密码错误");
            return loginRes(u, null);
        });
        on("User_RegisterLogin", c -> {
            String m = c.s("Mobile");
            checkMobile(m);
            checkSms(m, c.s("Captcha"));
            JsonObject u = userByMobile(m);
            // A first-time mobile creates an account with an empty password and no referrer; later
            // calls log in as that user.
            if (u == null) u = newUser(m, "", "");
            return loginRes(u, null);
        });
        on("User_Register", c -> {
            String m = c.s("Mobile"), pw = c.s("Password");
            checkMobile(m);
            need(pw, "请输入密码");
            // The mobile must be free both as a TrueMobile and as a UserName.
            if (userByMobile(m) != null || userByAccount(m) != null) throw new Err("该手机号已注册");
            String ref = c.s("RecommandMobile");
            if (!ref.isEmpty() && userByMobile(ref) == null) throw new Err("推荐人手机号不存在");
            // The SMS check comes after every other validation, so a rejected form does not use up
            // the single-use code.
            checkSms(m, c.s("Captcha"));
            newUser(m, pw, ref);
            return true;
        });
        on("User_FogotPassword", c -> {
            String m = c.s("Mobile"), pw = c.s("NewPassword");
            checkMobile(m);
            JsonObject u = userByMobile(m);
            if (u == null) throw new Err("该手机号未注册");
            need(pw, "请输入新密码");
            checkSms(m, c.s("Captcha"));
            // The password is stored as sent; it is not checked for length.
            u.addProperty("Password", pw);
            return true;
        });
        on("User_GetLastestUserInfo", c -> {
            // No token, or a token with neither an envelope UserId nor a resolved user, gives the
            // login error. When only the session no longer matches the named id, data is null
            // instead.
            if (c.token.isEmpty() || c.envUid <= 0 && c.uid == 0) throw new Err("请先登录", 1, null);
            if (c.uid == 0) return null;                       // stale token: the app logs out
            return latestUserInfo(user(c.uid));
        });
        on("User_GetUser", c -> userJson(user(c.me()), c.uid));
        on("User_GetUserDetail", c -> {
            JsonObject u = user(c.bare("UserId", "Id"));
            if (u == null) throw new Err("用户不存在");
            return userJson(u, c.uid);
        });
        on("User_UpdateAvatar", c -> {
            JsonObject u = user(c.me());
            String data = c.s("AvatarData");
            need(data, "请选择头像");
            byte[] bytes;
            try {
                // The MIME decoder tolerates line breaks. A data-URL prefix up to the first comma
                // is removed first.
                bytes = java.util.Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw new Err("头像数据无效");
            }
            if (bytes.length == 0) throw new Err("头像数据无效");
            // The extension comes from the first byte: 0x89, the first byte of the PNG signature,
            // gives .png, and anything else gives .jpg.
            String name = "u" + c.uid + "-" + System.currentTimeMillis() + (bytes.length > 1 && (bytes[0] & 0xff) == 0x89 ? ".png" : ".jpg");
            StubServer.uploads.put(name, bytes);
            u.addProperty("HeaderImage", "/img/upload/" + name);
            return true;
        });
        on("User_UpdateBirthday", c -> {
            JsonObject u = user(c.me());
            String d = Store.normIso(c.s("Birthday"));
            need(d, "请选择生日");
            u.addProperty("Birthday", d);
            return true;
        });
        on("User_UpdateGender", c -> {
            JsonObject u = user(c.me());
            int g = c.i("Gender", -1);
            if (g != 0 && g != 1) throw new Err("请选择性别");
            u.addProperty("Gender", g);
            return true;
        });
        on("User_UpdateNickName", c -> {
            JsonObject u = user(c.me());
            need(c.s("NickName"), "请输入昵称");
            u.addProperty("NickName", c.s("NickName"));
            u.addProperty("TrueName", c.s("NickName"));   // the app shows the new name as the TrueName
            return true;
        });
        on("User_UpdatePassword", c -> {
            JsonObject u = user(c.me());
            need(c.s("OldPassword"), "请输入原密码");
            need(c.s("NewPassword"), "请输入新密码");
            if (!c.s("OldPassword").equals(s(u, "Password"))) throw new Err("原密码错误");
            u.addProperty("Password", c.s("NewPassword"));
            return true;
        });
        on("User_UpdatePush", c -> {
            user(c.me()).addProperty("EnablePush", c.b("IsEnable"));
            return true;
        });
        on("User_UpdateSign", c -> {
            user(c.me()).addProperty("Sign", c.s("Sign"));
            return true;
        });
        on("User_UpdateMobile", c -> {
            JsonObject u = user(c.me());
            String m = c.s("NewMobile");
            checkMobile(m);
            // The 999 form passes checkMobile but cannot be bound here.
            if (m.startsWith("999")) throw new Err("手机号格式不正确");
            JsonObject other = userByMobile(m);
            if (other != null && other != u) throw new Err("该手机号已被其他账号绑定");
            String old = s(u, "TrueMobile");
            // The caller must name the current mobile before the new one is verified by SMS.
            if (!old.equals(c.s("OldMobile"))) throw new Err("原手机号不正确");
            checkSms(m, c.s("Captcha"));
            // UserName follows the new mobile only when it was the old mobile or empty; a chosen
            // user name is kept.
            if (s(u, "UserName").equals(old) || s(u, "UserName").isEmpty()) u.addProperty("UserName", m);
            u.addProperty("TrueMobile", m);
            return loginRes(u, c.token.isEmpty() ? null : c.token);
        });
        on("User_GetMyAppointList", c -> {
            int me = c.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ap : st.t("appointments")) {
                if (i(ap, "UserId") != me) continue;
                JsonObject a = appointed(ap);
                if (a == null) continue;
                JsonObject o = new JsonObject();
                // Tel meetings (Type 4) have no RealState. They show 2 while the start is still
                // ahead and 8 once it has passed.
                int state = i(ap, "Type") == 4 ? (Store.millis(s(a, "StartTime")) > System.currentTimeMillis() ? 2 : 8) : i(a, "RealState");
                o.addProperty("Id", i(ap, "ActId"));
                o.addProperty("Type", i(ap, "Type"));
                o.addProperty("Title", s(a, "Title"));
                o.addProperty("StartTime", s(a, "StartTime"));
                o.addProperty("State", state);
                o.addProperty("StatusStr", stateStr(state));
                o.addProperty("ActivityTime", show(s(a, "StartTime")));
                o.addProperty("CreateTime", s(ap, "CreateTime"));
                rows.add(o);
            }
            // The last-made appointment comes first, by CreateTime.
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject x, JsonObject y) {
                    return Long.compare(Store.millis(s(y, "CreateTime")), Store.millis(s(x, "CreateTime")));
                }
            });
            return arr(page(rows, c.pageIndex(), c.pageSize(18)));
        });
        on("User_GetIndexAppointments", c -> {
            List<JsonObject> rows = new ArrayList<>();
            if (c.uid == 0) return new JsonArray();
            // Keeps appointments whose start is at most three hours in the past: now minus 3 ×
            // 3,600,000 ms.
            long soon = System.currentTimeMillis() - 3 * 3600_000L;
            for (JsonObject ap : st.t("appointments")) {
                if (i(ap, "UserId") != c.uid) continue;
                JsonObject a = appointed(ap);
                if (a == null || Store.millis(s(a, "StartTime")) < soon) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Id", i(ap, "ActId"));
                o.addProperty("Type", i(ap, "Type"));
                o.addProperty("Title", s(a, "Title"));
                o.addProperty("StartTime", s(a, "StartTime"));
                // ShouYeFragmentNew.addYuYue parses it back (" " -> "T", first 19 characters).
                o.addProperty("StartTimeStr", Store.fmt(s(a, "StartTime"), "yyyy-MM-dd HH:mm:ss"));
                rows.add(o);
            }
            // Ascending by start, so the next one to begin comes first.
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject x, JsonObject y) {
                    return Long.compare(Store.millis(s(x, "StartTime")), Store.millis(s(y, "StartTime")));
                }
            });
            return arr(rows);
        });
        on("User_GetReauthentication", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("Qualify", i(user(c.me()), "Qualify"));
            return o;
        });

        // ---------------- Sms ----------------
        on("Sms_GetCheckCode", c -> {
            JsonObject o = new JsonObject();
            // The picture code is stored per DeviceId from the envelope, so the next step must
            // send the same DeviceId.
            o.addProperty("PictureData", StubServer.newPictureCode(deviceId(c)));
            return o;
        });
        on("Sms_CheckCode2SendCaptcha", c -> {
            String code = c.s("CheckCode");
            need(code, "请输入图形验证码");
            // The code is removed before it is compared, so any attempt, right or wrong, uses it
            // up. The comparison ignores case.
            String want = StubServer.pictureCodes.remove(deviceId(c));
            if (want == null || !want.equalsIgnoreCase(code)) throw new Err("图形验证码错误");
            String m = c.s("Mobile");
            if (m.isEmpty()) {
                // Without a Mobile, the TrueMobile of Parameters UserID, or else of the caller, is
                // used.
                JsonObject u = user(c.i("UserID", 0) > 0 ? c.i("UserID", 0) : c.uid);
                m = s(u, "TrueMobile");
            }
            checkMobile(m);
            StubServer.sendSms(m);
            return true;
        });
        on("Sms_SendCaptcha", c -> {
            String m = c.s("Mobile");
            checkMobile(m);
            JsonObject other = userByMobile(m);
            // A number bound to another account is refused; the caller's own number, or any free
            // number, is allowed.
            if (other != null && i(other, "UserId") != c.uid) throw new Err("该手机号已被其他账号绑定");
            StubServer.sendSms(m);
            return true;
        });

        // ---------------- Survey ----------------
        on("Survey_GetSurveyDetail", c -> detailCall(c, survey(c.bare("SurveyID", "SurveyId", "Id")), true));
        on("Survey_GetSurveyCommentList", c -> commentList(c, 2));
        on("Survey_AddSurveyComment", c -> addComment(c, 2));
        on("Survey_SurveyAppointment", c -> reserve(c, survey(c.bare("SurveyID", "SurveyId")), "调研"));
        on("Survey_SurveyAppointmentEdit", c -> editReserve(c, survey(c.bare("SurveyID", "SurveyId"))));
        on("Survey_CancelReserveSurvey", c -> cancelReserve(c, survey(c.bare("SurveyID", "SurveyId"))));
        on("Survey_GetSurveyList", c -> arr(page(items(activities(false, true), c.uid), c.pageIndex(), c.pageSize(18))));
        on("survey_GetSurveyCompanyList", c -> {
            int plate = c.i("IndustryPlateId", 0);
            String k = c.s("Keywords", "Keyword", "KeyWord");
            List<JsonObject> out = new ArrayList<>();
            // Only units open to surveys. A plate of 0 means any plate; the keyword matches short
            // name, full name or SecuCode.
            for (JsonObject u : st.t("units"))
                if (b(u, "CanBeSurveyed") && (plate == 0 || i(u, "IndustryPlateId") == plate) && matchesKeyword(k, s(u, "ChiNameAbbr"), s(u, "ChiName"), s(u, "SecuCode")))
                    out.add(unitJson(i(u, "UnitId"), c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(20)));
        });
        on("Survey_AddSurvey", c -> {
            int me = c.me();
            JsonObject u = unit(c.i("UnitId", 0));
            if (u == null) throw new Err("请选择调研公司");
            if (!b(u, "CanBeSurveyed")) throw new Err("该公司暂不接受调研");
            String date = Store.normIso(c.s("ExpectDate"));
            need(date, "请选择期望调研时间");
            need(c.s("Summary"), "请输入调研提纲");
            JsonObject a = new JsonObject();
            // New surveys start in review (RealState 1, ApprovalState 0) and stay out of every
            // list until approved. StartTime is set to the expected date.
            a.addProperty("SurveyID", st.nextId("surveys", "SurveyID"));
            a.addProperty("Title", "调研" + s(u, "ChiNameAbbr"));
            a.addProperty("Cover", "/img/cover-survey-" + c.i("UnitId", 0) + ".png");
            a.addProperty("Summary", c.s("Summary"));
            a.addProperty("ExpectDate", date);
            a.addProperty("StartTime", date);
            a.addProperty("Way", c.i("Way", 1));
            a.addProperty("MediaType", c.i("MediaType", 0));
            a.addProperty("AnonymousPublish", c.b("AnonymousPublish"));
            a.addProperty("RealState", 1);
            a.addProperty("ApprovalState", 0);
            a.addProperty("BelongUnitId", c.i("UnitId", 0));
            a.addProperty("CreatorId", me);
            a.addProperty("ClassifyName", "调研");
            a.addProperty("CreateTime", Store.now());
            st.add("surveys", a);
            return true;
        });
        on("Survey_GetEditSurvey", c -> {
            JsonObject a = ownSurvey(c, c.me(), "SurveyID", "SurveyId");
            JsonObject o = new JsonObject();
            o.addProperty("SurveyID", i(a, "SurveyID"));
            o.addProperty("BelongUnitId", i(a, "BelongUnitId"));
            o.addProperty("BelongUnitName", unitName(a));
            o.addProperty("ExpectDate", Store.fmt(s(a, "ExpectDate"), "yyyy年MM月dd日"));
            o.addProperty("Summary", s(a, "Summary"));
            o.addProperty("Way", i(a, "Way"));
            o.addProperty("MediaType", i(a, "MediaType"));
            return o;
        });
        on("Survey_UpdateSurvey", c -> {
            JsonObject a = ownSurvey(c, c.me(), "SurveyId", "SurveyID");
            // Approved surveys are locked. Any edit puts the survey back into review
            // (ApprovalState 0, RealState 1).
            if (i(a, "ApprovalState") == 1) throw new Err("已审核通过的调研不能修改");
            if (c.has("UnitId") && c.i("UnitId", 0) > 0) {
                JsonObject u = unit(c.i("UnitId", 0));
                if (u == null) throw new Err("请选择调研公司");
                a.addProperty("BelongUnitId", i(u, "UnitId"));
                a.addProperty("Title", "调研" + s(u, "ChiNameAbbr"));
            }
            String date = Store.normIso(c.s("ExpectDate"));
            need(date, "请选择期望调研时间");
            need(c.s("Summary"), "请输入调研提纲");
            a.addProperty("ExpectDate", date);
            a.addProperty("StartTime", date);
            a.addProperty("Summary", c.s("Summary"));
            a.addProperty("ApprovalState", 0);
            a.addProperty("RealState", 1);
            return true;
        });
        on("Survey_CancelPublishSurvey", c -> {
            JsonObject a = ownSurvey(c, c.me(), "SurveyId", "SurveyID");
            if (i(a, "ApprovalState") == 1) throw new Err("已审核通过的调研不能撤回");
            // Withdrawing deletes the row outright; only unapproved surveys can be withdrawn.
            st.remove("surveys", a);
            return true;
        });
        on("Survey_GetSurveyUserStatistics", c -> stats(2, c.bare("SurveyID", "SurveyId")));
        on("Survey_PubUnitSurveyList", c -> {
            int me = pubCaller(c);
            int unitId = i(user(me), "BelongUnitId");
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(st.t("surveys"));
            Collections.sort(all, NEWEST);
            // Lists pub-unit surveys of any state, canceled ones too, that the caller created or
            // that belong to the caller's unit. A unitId of 0 matches only the caller's own.
            for (JsonObject a : all)
                if (b(a, "IsFromPubUnit") && (i(a, "CreatorId") == me || unitId != 0 && i(a, "BelongUnitId") == unitId)) out.add(pubSurveyJson(a, false));
            return arr(page(out, c.pageIndex(), c.pageSize(18)));
        });
        on("Survey_PubUnitSurveyDetail", c -> pubSurveyJson(pubSurveyOwned(c, pubCaller(c)), true));
        on("Survey_PubUnitAddSurvey", c -> {
            int me = pubCaller(c);
            JsonObject u = user(me);
            // Only unit admins can publish.
            if (!b(u, "IsPubUnitAdmin")) throw new Err("只有上市公司管理员可以发布调研");
            JsonObject a = new JsonObject();
            // The form is validated before the SMS check, so a form error keeps the code for the
            // next try.
            fillPubSurvey(c, a, true);
            checkOwnSms(c, me);
            int id = st.nextId("surveys", "SurveyID");
            a.addProperty("SurveyID", id);
            a.addProperty("IsFromPubUnit", true);
            // Pub-unit surveys skip review: approved at once, RealState 2 and Way 3, with an empty
            // feedback list.
            a.addProperty("Way", 3);
            a.addProperty("MediaType", 0);
            a.addProperty("RealState", 2);
            a.addProperty("ApprovalState", 1);
            a.addProperty("BelongUnitId", i(u, "BelongUnitId"));
            a.addProperty("CreatorId", me);
            a.addProperty("ClassifyName", "实地调研");
            a.addProperty("Cover", "/img/cover-pubsurvey-" + id + ".png");
            a.addProperty("ExpectDate", s(a, "StartTime"));
            a.add("Feedbacks", new JsonArray());
            // Each gets its own chat group named after the title, with the creator as admin and
            // only member. Sign-ups join it later through joinGroup.
            int gid = st.nextId("groups", "GroupId");
            JsonObject g = new JsonObject();
            g.addProperty("GroupId", gid);
            g.addProperty("GroupName", s(a, "Title"));
            g.addProperty("Admin", me);
            g.add("Members", StubServer.array(me));
            st.add("groups", g);
            a.addProperty("GroupId", gid);
            st.add("surveys", a);
            // Returns the new SurveyID rather than true.
            return id;
        });
        on("Survey_ModifyPubUnitSurvey", c -> {
            int me = pubCaller(c);
            JsonObject a = pubSurveyOwned(c, me);
            // The SMS code is checked only when a Captcha is sent; the invitation and cancel
            // handlers always require one.
            if (c.has("Captcha")) checkOwnSms(c, me);
            fillPubSurvey(c, a, false);
            return true;
        });
        on("Survey_ModifyInvitationPeople", c -> {
            int me = pubCaller(c);
            JsonObject a = pubSurveyOwned(c, me);
            checkOwnSms(c, me);
            fillPubSurvey(c, a, false);
            return true;
        });
        on("Survey_CancelPubUnitSurvey", c -> {
            int me = pubCaller(c);
            JsonObject a = pubSurveyOwned(c, me);
            checkOwnSms(c, me);
            // Canceling sets RealState 0, which hides the survey from public lists; the row and
            // its feedback stay.
            if (i(a, "RealState") == 0) throw new Err("该调研已取消");
            a.addProperty("RealState", 0);
            return true;
        });
        on("Survey_SetFeedBackToReaded", c -> {
            JsonObject a = survey(c.bare("SurveyID"));
            if (a == null) throw new Err("调研不存在");
            if (!reviews(c.me(), a)) throw new Err("无权操作该调研");
            Set<Long> want = new java.util.HashSet<>();
            JsonElement ids = c.get("FeedBackIds");
            // Only the listed feedback IDs are marked read. IDs that match no row are ignored, and
            // a missing FeedBackIds marks nothing.
            if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) want.add(e.getAsLong());
            for (JsonElement f : Store.arr(a, "Feedbacks"))
                if (want.contains(f.getAsJsonObject().get("ID").getAsLong())) f.getAsJsonObject().addProperty("IsRead", true);
            return true;
        });
        on("Survey_SetFeedBackPassed", c -> {
            JsonObject a = survey(c.bare("SurveyID"));
            // This failure object goes out as data with every error, and a copy of it is the
            // success answer, so the app always gets the same shape.
            JsonObject fail = new JsonObject();
            fail.addProperty("Passed", false);
            fail.addProperty("IsSuccess", false);
            fail.addProperty("ExceedMaxLimit", false);
            fail.addProperty("TotalCount", 0);
            fail.addProperty("TotalPages", 0);
            fail.addProperty("FilePath", "");
            fail.addProperty("MessageContent", "");
            if (a == null) {
                fail.addProperty("ErrMsg", "调研不存在");
                throw new Err("调研不存在", 0, fail);
            }
            if (!reviews(c.me(), a)) {
                fail.addProperty("ErrMsg", "无权操作该调研");
                throw new Err("无权操作该调研", 0, fail);
            }
            long fid = c.l("FeedBackId");
            JsonObject fb = null;
            for (JsonElement f : Store.arr(a, "Feedbacks")) if (f.getAsJsonObject().get("ID").getAsLong() == fid) fb = f.getAsJsonObject();
            // Only a pending "request" row can be passed; joined, passed, denied and canceled rows
            // give the already-handled error.
            if (fb == null || !"request".equals(s(fb, "Kind"))) {
                fail.addProperty("ErrMsg", "报名记录不存在或已处理");
                throw new Err("报名记录不存在或已处理", 0, fail);
            }
            int max = a.has("MaxUsers") ? i(a, "MaxUsers") : -1;
            fail.addProperty("TotalCount", approved(a));
            // The cap is checked only when CheckMaxUser is true and MaxUsers is not -1. Example:
            // MaxUsers 10 with 10 approved sets ExceedMaxLimit. TotalCount holds the count before
            // this pass.
            if (c.b("CheckMaxUser") && max != -1 && approved(a) >= max) {
                fail.addProperty("ExceedMaxLimit", true);
                fail.addProperty("ErrMsg", "已超过最大报名人数");
                throw new Err("已超过最大报名人数", 0, fail);
            }
            fb.addProperty("Kind", "passed");
            fb.addProperty("IsRead", true);
            // Passing also adds the user to the survey's group, which reserve() skipped for
            // reviewed sign-ups.
            joinGroup(i(a, "GroupId"), i(fb, "UserId"));
            JsonObject ok = fail.deepCopy();
            ok.addProperty("Passed", true);
            ok.addProperty("IsSuccess", true);
            ok.addProperty("ErrMsg", "");
            return ok;
        });
        on("Survey_GetCloudInviteDict", c -> st.raw("cloudInviteDict"));

        // ---------------- RoadShow ----------------
        on("RoadShow_GetRoadShowDetail", c -> detailCall(c, roadshow(c.bare("RoadShowID", "RoadShowId", "Id")), false));
        on("RoadShow_GetRoadShowCommentList", c -> commentList(c, 1));
        on("RoadShow_AddRoadShowComment", c -> addComment(c, 1));
        on("RoadShow_RoadShowAppointment", c -> reserve(c, roadshow(c.bare("RoadShowID", "RoadShowId")), "路演"));
        on("RoadShow_RoadShowAppointmentEdit", c -> editReserve(c, roadshow(c.bare("RoadShowID", "RoadShowId"))));
        on("RoadShow_CancelReserveRoadShow", c -> cancelReserve(c, roadshow(c.bare("RoadShowID", "RoadShowId"))));
        on("RoadShow_GetRoadShowList", c -> {
            String k = c.s("Keyword", "KeyWord");
            List<JsonObject> out = new ArrayList<>();
            // The keyword is matched against title, unit short name and main speaker.
            for (JsonObject a : activities(true, false)) if (matchesKeyword(k, s(a, "Title"), unitName(a), s(a, "MainSpeaker"))) out.add(listItem(a, c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(18)));
        });
        on("RoadShow_GetRoadShowsByClassify", c -> {
            int cls = c.i("Classify", -1);
            String k = c.s("KeyWord", "Keyword");
            List<JsonObject> out = new ArrayList<>();
            // A Classify below 0, the default when it is not sent, takes everything. Otherwise
            // only activities with a stored Classify equal to it match, so unrecognized classify
            // names never appear.
            for (JsonObject a : activities(true, true))
                if ((cls < 0 || a.has("Classify") && i(a, "Classify") == cls) && matchesKeyword(k, s(a, "Title"), unitName(a), s(a, "MainSpeaker"))) out.add(listItem(a, c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(20)));
        });
        on("RoadShow_GetRecommandRoadShowsNEWS", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : activities(true, true)) if (b(a, "Recommend")) out.add(listItem(a, c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(20)));
        });
        on("RoadShow_GetIndexNewVedioSurveyCount", c -> {
            int since = c.bare("Id", "ID");
            int n = 0;
            // Counts visible Classify 1 activities whose id is greater than the one given. Road
            // show and survey ids are compared alike.
            for (JsonObject a : activities(true, true)) if (a.has("Classify") && i(a, "Classify") == 1 && activityId(a) > since) n++;
            return n;
        });
        on("RoadShow_GetRoadShowClassifyList", c -> st.raw("classifies"));
        on("RoadShow_AddRoadShow", c -> {
            int me = c.me();
            JsonObject u = user(me);
            // Only admins of unit type 1 may publish road shows.
            if (i(u, "BelongUnitType") != 1 || !b(u, "IsPubUnitAdmin")) throw new Err("只有上市公司管理员可以发布路演");
            String cls = c.s("Classify");
            need(cls, "请选择路演类型");
            String start = Store.normIso(c.s("StartTime"));
            need(start, "请选择路演时间");
            JsonObject a = new JsonObject();
            int id = st.nextId("roadshows", "RoadShowID");
            a.addProperty("RoadShowID", id);
            // The title is the unit's short name followed by the classify name as sent.
            a.addProperty("Title", s(unit(i(u, "BelongUnitId")), "ChiNameAbbr") + cls);
            a.addProperty("Cover", "/img/cover-roadshow-" + id + ".png");
            String content = c.s("RoadshowContent");
            a.addProperty("Summary", content);
            a.addProperty("RoadshowContent", content);
            a.addProperty("ClassifyName", cls);
            int k = classifyOf(cls);
            if (k >= 0) a.addProperty("Classify", k);
            a.addProperty("StartTime", start);
            a.addProperty("Way", c.i("Way", 1));
            a.addProperty("MediaType", c.i("MediaType", 0));
            a.addProperty("RealState", 1);
            a.addProperty("ApprovalState", 0);
            a.addProperty("BelongUnitId", i(u, "BelongUnitId"));
            a.addProperty("CreatorId", me);
            a.addProperty("MainSpeaker", s(u, "TrueName"));
            // The creator is the main speaker and sole listed speaker. The road show starts in
            // review like a survey.
            a.add("Speakers", StubServer.array(me));
            st.add("roadshows", a);
            return true;
        });
        on("RoadShow_GetEditRoadShow", c -> {
            JsonObject a = ownRoadshow(c, c.me(), "RoadShowID", "RoadShowId");
            JsonObject o = new JsonObject();
            o.addProperty("RoadShowID", i(a, "RoadShowID"));
            o.addProperty("MediaType", i(a, "MediaType"));
            o.addProperty("Way", i(a, "Way"));
            // Falls back to Summary for rows that have no RoadshowContent.
            o.addProperty("RoadshowContent", s(a, "RoadshowContent").isEmpty() ? s(a, "Summary") : s(a, "RoadshowContent"));
            o.addProperty("StartTime", s(a, "StartTime"));
            o.addProperty("StartTimeStr", Store.fmt(s(a, "StartTime"), "yyyy年MM月dd日"));
            o.addProperty("RoadshowClassify", s(a, "ClassifyName"));
            return o;
        });
        on("RoadShow_UpdateRoadShow", c -> {
            JsonObject a = ownRoadshow(c, c.me(), "RoadShowId", "RoadShowID");
            if (i(a, "ApprovalState") == 1) throw new Err("已审核通过的路演不能修改");
            // A recognized classify name sets Classify; an unrecognized one removes it, keeping
            // filters consistent with classifyOf.
            if (c.has("Classify")) {
                need(c.s("Classify"), "请选择路演类型");
                a.addProperty("ClassifyName", c.s("Classify"));
                int k = classifyOf(c.s("Classify"));
                if (k >= 0) a.addProperty("Classify", k);
                else a.remove("Classify");
            }
            if (c.has("Way")) a.addProperty("Way", c.i("Way", 1));
            if (c.has("MediaType")) a.addProperty("MediaType", c.i("MediaType", 0));
            if (c.has("RoadshowContent")) {
                a.addProperty("RoadshowContent", c.s("RoadshowContent"));
                a.addProperty("Summary", c.s("RoadshowContent"));
            }
            // StartTime changes only when a non-empty value is sent; other fields change only when
            // their key is present.
            if (!c.s("StartTime").isEmpty()) a.addProperty("StartTime", Store.normIso(c.s("StartTime")));
            a.addProperty("ApprovalState", 0);
            a.addProperty("RealState", 1);
            return true;
        });
        on("RoadShow_CancelPublishRoadShow", c -> {
            JsonObject a = ownRoadshow(c, c.me(), "RoadShowId", "RoadShowID");
            if (i(a, "ApprovalState") == 1) throw new Err("已审核通过的路演不能撤回");
            st.remove("roadshows", a);
            return true;
        });
        on("RoadShow_GetUserPublishList", c -> {
            int me = c.me();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.t("roadshows")) if (i(a, "CreatorId") == me) mine.add(a);
            // Own road shows and own non-pub-unit surveys in any approval state, so pending and
            // canceled ones show here too.
            for (JsonObject a : st.t("surveys")) if (i(a, "CreatorId") == me && !b(a, "IsFromPubUnit")) mine.add(a);
            Collections.sort(mine, NEWEST);
            return arr(page(items(mine, me), c.pageIndex(), c.pageSize(18)));
        });
        on("RoadShow_GetRoadShowUserStatistics", c -> stats(1, c.bare("RoadShowID", "RoadShowId")));

        // ---------------- Sns ----------------
        on("Sns_GetToken", c -> {                       // a logged-in caller gets the token of the UserId it names
            c.me();
            // The token is built from the requested UserId, not the caller's; a missing UserId
            // gives a 0 suffix.
            return "stub-rong-token-" + c.i("UserId", 0);
        });
        on("Sns_GroupSync", c -> {
            c.me();
            return true;
        });
        on("Sns_Friends", c -> {
            int me = c.me();
            List<JsonObject> out = new ArrayList<>();
            // Scans every user, so friends come in users-table order and each appears once.
            for (JsonObject u : st.t("users")) if (friendship(me, i(u, "UserId")) == 1) out.add(friendRow(i(u, "UserId"), 1));
            return arr(out);
        });
        on("Sns_FriendsNew", c -> {
            int me = c.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.t("friends")) {
                // Incoming pending requests are sent with Status 3 and accepted friendships with
                // Status 1 and the other side's id. Outgoing requests are left out, and the result
                // is in reverse table order.
                if (i(f, "Status") == 2 && i(f, "FriendId") == me) out.add(friendRow(i(f, "UserId"), 3));
                else if (i(f, "Status") == 1 && (i(f, "FriendId") == me || i(f, "UserId") == me))
                    out.add(friendRow(i(f, "FriendId") == me ? i(f, "UserId") : i(f, "FriendId"), 1));
            }
            Collections.reverse(out);
            return arr(out);
        });
        on("Sns_FriendAdd", c -> {
            int me = c.me(), other = c.i("FriendId", 0);
            if (user(other) == null) throw new Err("用户不存在");
            if (other == me) throw new Err("不能添加自己为好友");
            int f = friendship(me, other);
            if (f == 1) throw new Err("你们已经是好友了");
            if (f == 2) throw new Err("已发送好友申请，请等待对方验证");
            // When the other side has already asked, adding accepts that request instead of
            // creating a second row.
            if (f == 3) {
                relation(me, other).addProperty("Status", 1);
                return true;
            }
            JsonObject r = new JsonObject();
            r.addProperty("UserId", me);
            r.addProperty("FriendId", other);
            r.addProperty("Status", 2);
            r.addProperty("CreateTime", Store.now());
            st.add("friends", r);
            return true;
        });
        on("Sns_FriendAgree", c -> {
            int me = c.me(), other = c.i("FriendId", 0);
            // Only an incoming request (code 3) can be agreed to.
            if (friendship(me, other) != 3) throw new Err("好友申请不存在");
            relation(me, other).addProperty("Status", 1);
            return true;
        });
        on("Sns_FriendIgnore", c -> {
            int me = c.me(), other = c.i("FriendId", 0);
            // Removes the row in either direction and of any status.
            JsonObject r = relation(me, other);
            if (r == null) throw new Err("好友申请不存在");
            st.remove("friends", r);
            return true;
        });
        on("Sns_FriendDelete", c -> {
            int me = c.me(), other = c.i("FriendId", 0);
            JsonObject r = relation(me, other);
            if (r == null || i(r, "Status") != 1) throw new Err("你们还不是好友");
            st.remove("friends", r);
            return true;
        });
        on("Sns_Groups", c -> {
            int me = c.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : st.t("groups")) if (Store.ints(g, "Members").contains(me)) out.add(groupJson(g));
            return arr(out);
        });
        on("Sns_Group", c -> {
            JsonObject g = group(c.bare("GroupId"));
            if (g == null) throw new Err("群组不存在");
            return groupJson(g);
        });
        on("Sns_GroupUsers", c -> {
            JsonObject g = group(c.bare("GroupId"));
            if (g == null) throw new Err("群组不存在");
            JsonArray out = new JsonArray();
            for (int m : Store.ints(g, "Members")) {
                JsonObject u = user(m);
                JsonObject o = new JsonObject();
                // Row Id is GroupId × 1000 + member id: group 3 and user 42 give 3042. It stays
                // unique only while member ids are below 1000.
                o.addProperty("Id", i(g, "GroupId") * 1000 + m);
                o.addProperty("UserId", m);
                o.addProperty("UserName", s(u, "TrueName"));
                o.addProperty("UserHead", s(u, "HeaderImage"));
                o.addProperty("UnitName", s(unit(i(u, "BelongUnitId")), "ChiNameAbbr"));
                o.addProperty("UnitId", i(u, "BelongUnitId"));
                o.addProperty("Position", s(u, "Position"));
                // A group without CreateTime reports the current time for every member.
                o.addProperty("CreateTime", s(g, "CreateTime").isEmpty() ? Store.now() : s(g, "CreateTime"));
                o.addProperty("NoSpeak", false);
                out.add(o);
            }
            return out;
        });
        on("Sns_GroupJoinMore", c -> {
            int me = c.me();
            JsonObject g = group(c.i("GroupId", 0));
            if (g == null) throw new Err("群组不存在");
            // Only members may add people. Ids without a users row are skipped, and joinGroup
            // skips existing members.
            if (!Store.ints(g, "Members").contains(me)) throw new Err("您不是该群成员");
            Set<Integer> add = ids(c.s("UserList"));
            if (add.isEmpty()) throw new Err("请选择要添加的好友");
            for (int id : add) if (user(id) != null) joinGroup(i(g, "GroupId"), id);
            return true;
        });
        on("Sns_GroupQuit", c -> {
            int me = c.me();
            JsonObject g = group(c.i("GroupId", 0));
            if (g == null) throw new Err("群组不存在");
            Set<Integer> out = ids(c.s("UserList"));
            // An empty UserList means leaving oneself. A non-admin may only remove himself. The
            // admin may remove others but may not leave alone, and must dismiss the group instead.
            // Example: member 4 with an empty list gives {4}, which is allowed.
            if (out.isEmpty()) out.add(me);
            if (i(g, "Admin") != me && (out.size() != 1 || !out.contains(me))) throw new Err("只有群主可以移除成员");
            if (out.contains(i(g, "Admin")) && i(g, "Admin") == me && out.size() == 1) throw new Err("群主请解散群组");
            JsonArray keep = new JsonArray();
            for (int m : Store.ints(g, "Members")) if (!out.contains(m)) keep.add(m);
            g.add("Members", keep);
            return true;
        });
        on("Sns_GroupDismis", c -> {
            int me = c.me();
            JsonObject g = group(c.i("GroupId", 0));
            if (g == null) throw new Err("群组不存在");
            if (i(g, "Admin") != me) throw new Err("只有群主可以解散群组");
            st.remove("groups", g);
            return true;
        });

        // ---------------- Search ----------------
        on("Search_Search", c -> {
            String k = c.s("Keyword", "KeyWord", "Keywords");
            JsonObject o = new JsonObject();
            List<JsonObject> acts = new ArrayList<>();
            for (JsonObject a : activities(true, true)) if (matchesKeyword(k, s(a, "Title"), unitName(a), s(a, "MainSpeaker"), s(a, "ClassifyName"))) acts.add(a);
            // Each result key with the Classify code it collects, parsed with Integer.parseInt.
            String[][] groups = {{"InstitutionExchanges", "0"}, {"ExclusiveSurveys", "1"}, {"InvestmentPolicy", "2"}, {"PrivateMettings", "8"}};
            for (String[] gname : groups) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : acts) if (a.has("Classify") && i(a, "Classify") == Integer.parseInt(gname[1])) l.add(listItem(a, c.uid));
                o.add(gname[0], arr(l));
            }
            List<JsonObject> surveys = new ArrayList<>();
            // Surveys are listed here whatever their Classify, so a survey with a Classify can
            // appear in both places.
            for (JsonObject a : acts) if (!isRoadshow(a)) surveys.add(listItem(a, c.uid));
            o.add("Surveys", arr(surveys));
            o.add("Essences", arr(essences(k)));
            // users() returns nothing for a blank keyword, unlike the other lists, which match
            // everything.
            o.add("Users", arr(users(k, c.uid)));
            o.add("Units", arr(units(k, c.uid)));
            o.add("TelMeetings", arr(tels(k)));
            return o;
        });
        on("Search_SearchUser", c -> arr(page(users(c.s("Keyword", "KeyWord"), c.uid), c.pageIndex(), c.pageSize(18))));
        on("Search_SearchUnit", c -> arr(page(units(c.s("Keyword", "KeyWord"), c.uid), c.pageIndex(), c.pageSize(18))));
        on("Search_SearchSurvey", c -> {
            String k = c.s("Keyword", "KeyWord");
            List<JsonObject> out = new ArrayList<>();
            // the same fields Search_Search matches, so "more" lists what the combined result counted
            for (JsonObject a : activities(false, true)) if (matchesKeyword(k, s(a, "Title"), unitName(a), s(a, "MainSpeaker"), s(a, "ClassifyName"))) out.add(listItem(a, c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(18)));
        });
        on("Search_SearchPrivateMeeting", c -> {
            String k = c.s("Keyword", "KeyWord");
            List<JsonObject> out = new ArrayList<>();
            // Private meetings are Classify 8 among road shows and surveys alike.
            for (JsonObject a : activities(true, true))
                if (a.has("Classify") && i(a, "Classify") == 8 && matchesKeyword(k, s(a, "Title"), unitName(a), s(a, "MainSpeaker"))) out.add(listItem(a, c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(18)));
        });
        on("Search_SearchEssences", c -> arr(page(essences(c.s("Keyword", "KeyWord")), c.pageIndex(), c.pageSize(18))));
        on("Search_SearchTelMeeting", c -> arr(page(tels(c.s("Keyword", "KeyWord")), c.pageIndex(), c.pageSize(18))));
        on("Search_SearchCompany", c -> {
            String k = c.s("Keywords", "Keyword", "KeyWord");
            List<JsonObject> out = new ArrayList<>();
            // Like survey_GetSurveyCompanyList but without the plate filter.
            for (JsonObject u : st.t("units"))
                if (b(u, "CanBeSurveyed") && matchesKeyword(k, s(u, "ChiNameAbbr"), s(u, "ChiName"), s(u, "SecuCode"))) out.add(unitJson(i(u, "UnitId"), c.uid));
            return arr(page(out, c.pageIndex(), c.pageSize(20)));
        });
        on("Search_GetHotSearch", c -> {
            JsonArray out = new JsonArray();
            // hotWords is a plain string array; each word is wrapped as {Word}.
            for (JsonElement w : st.raw("hotWords").getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("Word", w.getAsString());
                out.add(o);
            }
            return out;
        });

        // ---------------- Unit ----------------
        on("Unit_Watch", c -> {
            int me = c.me(), id = c.bare("UnitId");
            if (unit(id) == null) throw new Err("公司不存在");
            // A second watch of the same unit is refused, so there is at most one watch row per
            // user and unit.
            if (watched(me, id)) throw new Err("已关注该公司");
            JsonObject w = new JsonObject();
            w.addProperty("UserId", me);
            w.addProperty("UnitId", id);
            w.addProperty("CreateTime", Store.now());
            st.add("watches", w);
            return true;
        });
        on("Unit_UnWatch", c -> {
            int me = c.me(), id = c.bare("UnitId");
            // Returns right after the removal, so the loop never goes on over the changed table.
            for (JsonObject w : st.t("watches"))
                if (i(w, "UserId") == me && i(w, "UnitId") == id) {
                    st.remove("watches", w);
                    return true;
                }
            throw new Err("尚未关注该公司");
        });
        on("Unit_GetUserWatchedUnits", c -> {
            int me = c.me();
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> ws = st.t("watches");
            // Reversed so the last-added watches come first.
            Collections.reverse(ws);
            // Watches of units whose row is gone are skipped.
            for (JsonObject w : ws) if (i(w, "UserId") == me && unit(i(w, "UnitId")) != null) out.add(unitJson(i(w, "UnitId"), me));
            return arr(out);
        });
        on("Unit_GetUnitDetail", c -> {
            int id = c.bare("UnitId");
            JsonObject u = unit(id);
            if (u == null) throw new Err("公司不存在");
            JsonObject o = unitJson(id, c.uid);
            o.addProperty("Report", s(u, "Report"));
            o.addProperty("ShowBriefIntro", s(u, "BriefIntro"));
            // IsFloow repeats IsWatched under the spelling this screen reads.
            o.addProperty("IsFloow", o.get("IsWatched").getAsBoolean());
            o.addProperty("IsListed", b(u, "IsListed"));
            JsonArray rsl = new JsonArray(), svl = new JsonArray();
            // Road shows get a short row with a state label; surveys reuse listItem plus
            // BelongUnit as the unit name. Both are taken only from visible activities of this
            // unit.
            for (JsonObject a : activities(true, true)) {
                if (i(a, "BelongUnitId") != id) continue;
                if (isRoadshow(a)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("Id", activityId(a));
                    r.addProperty("Title", s(a, "Title"));
                    r.addProperty("Cover", s(a, "Cover"));
                    r.addProperty("BookShowTime", show(s(a, "StartTime")));
                    r.addProperty("StartTime", s(a, "StartTime"));
                    r.addProperty("Classify", s(a, "ClassifyName"));
                    r.addProperty("ShowState", stateStr(i(a, "RealState")));
                    r.addProperty("State", i(a, "RealState"));
                    r.addProperty("ApprovalState", i(a, "ApprovalState"));
                    r.addProperty("Way", i(a, "Way"));
                    r.addProperty("PageShowCount", attend(a));
                    rsl.add(r);
                } else {
                    JsonObject r = listItem(a, c.uid);
                    r.addProperty("BelongUnit", unitName(a));
                    svl.add(r);
                }
            }
            o.add("RoadShows", rsl);
            o.add("Surveys", svl);
            return o;
        });
        on("Unit_GetUnitFilterModel", c -> st.obj("unitFilter"));
        on("Unit_GetUnits", c -> {
            int market = c.i("MarketType", 0), city = c.i("RegCity", 0), ind = c.i("IndustryPlateId", 0), concept = c.i("ConceptPlateId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.t("units")) {
                // Only listed units. Each nonzero filter must match, the concept through
                // membership in ConceptPlateIds.
                if (!b(u, "IsListed")) continue;
                if (market != 0 && i(u, "Market") != market || city != 0 && i(u, "RegCity") != city) continue;
                if (ind != 0 && i(u, "IndustryPlateId") != ind || concept != 0 && !Store.ints(u, "ConceptPlateIds").contains(concept)) continue;
                out.add(unitJson(i(u, "UnitId"), c.uid));
            }
            return arr(page(out, c.pageIndex(), c.pageSize(18)));
        });
        on("Unit_GetPlates", c -> st.raw("plates"));

        // ---------------- Index / Jhb / Activity / Notification ----------------
        on("Index_GetSlides", c -> st.raw("slides"));
        on("Jhb_GetSlides", c -> st.raw("slides"));
        on("Index_GetIndexActivitys", c -> {
            List<JsonObject> cur = new ArrayList<>();
            for (JsonObject a : activities(true, true)) {
                int r = i(a, "RealState");
                // States 2, 3, 4, 6 and 9 count as current. The list is reversed from newest-first
                // to soonest-first, and only the first five are sent, while "more" holds the full
                // count.
                if (r == 2 || r == 3 || r == 4 || r == 6 || r == 9) cur.add(a);
            }
            Collections.reverse(cur);
            JsonArray list = new JsonArray();
            for (JsonObject a : page(cur, 1, 5)) list.add(historyItem(a));
            JsonObject o = new JsonObject();
            o.addProperty("more", cur.size());
            o.add("list", list);
            return o;
        });
        on("Index_GetIndexHistoryActivitys", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : activities(true, true)) {
                int r = i(a, "RealState");
                // States 5 and 8 are history, newest start first.
                if (r == 5 || r == 8) out.add(historyItem(a));
            }
            return arr(page(out, c.pageIndex(), c.pageSize(20)));
        });
        on("Index_GetIndexTelMeetingList", c -> {
            // "more" is the full count; list is the requested page, five by default.
            List<JsonObject> all = tels("");
            JsonObject o = new JsonObject();
            o.addProperty("more", all.size());
            o.add("list", arr(page(all, c.pageIndex(), c.pageSize(5))));
            return o;
        });
        on("Activity_GetActivityList", c -> {
            // ActivityType 1 gives road shows only, 2 surveys only, and any other value (default
            // 99) both.
            int t = c.i("ActivityType", 99);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : activities(t != 2, t != 1)) out.add(historyItem(a));
            return arr(page(out, c.pageIndex(), c.pageSize(20)));
        });
        // Data is the stored pushSlide, or null when there is none.
        on("Jhb_GetPushSlide", c -> st.root.has("pushSlide") ? st.root.get("pushSlide") : null);
        on("Jhb_GetRecentActivityList", c -> {
            long now = System.currentTimeMillis();
            List<JsonObject> fut = new ArrayList<>();
            // Future starts only, reversed so the soonest comes first.
            for (JsonObject a : activities(true, true)) if (Store.millis(s(a, "StartTime")) > now) fut.add(a);
            Collections.reverse(fut);
            JsonArray out = new JsonArray();
            for (JsonObject a : fut) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", activityId(a));
                o.addProperty("Type", activityType(a));
                o.addProperty("Title", s(a, "Title"));
                o.addProperty("Image", s(a, "Cover"));
                o.addProperty("Classify", s(a, "ClassifyName"));
                o.addProperty("StartTime", s(a, "StartTime"));
                out.add(o);
            }
            return out;
        });
        on("Jhb_GetAndroidVersion", c -> {
            JsonObject set = st.obj("settings");
            // A plain "code|name|URL" string. The URL is built from base here because absolute()
            // only rewrites strings that start with /app/.
            return i(set, "AndroidVersionCode") + "|" + s(set, "AndroidVersionName") + "|" + c.base + "/app/JiHuiBaoRelease.apk";
        });
        on("Jhb_GetIfNeedForceUpdate", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("ForceUpdate", b(st.obj("settings"), "ForceUpdate"));
            return o;
        });
        on("Jhb_GetInviteRegisterWeChatShareInfo", c -> {
            JsonObject o = st.obj("settings").getAsJsonObject("InviteShare").deepCopy();
            // A logged-in caller's id is appended as inviter to the share URL of a copy; the
            // stored settings are untouched.
            if (c.uid > 0) o.addProperty("Url", s(o, "Url") + "?inviter=" + c.uid);
            return o;
        });
        on("Jhb_Citys", c -> st.raw("citys"));
        on("Notification_GetNotificationStatistic", c -> {
            // A guest (uid 0) gets zero counts and empty previews: notifications() returns
            // nothing, and the friend loop requires me != 0.
            int me = c.uid;
            JsonObject o = new JsonObject();
            for (String kind : new String[]{"Jhb", "Activity"}) {
                JsonObject last = null;
                int n = 0;
                for (JsonObject x : notifications(kind, me)) {
                    if (!Store.ints(x, "ReadBy").contains(me)) n++;
                    // The preview is the notification with the latest CreatedTime; on equal times
                    // the first one met is kept.
                    if (last == null || Store.millis(s(x, "CreatedTime")) > Store.millis(s(last, "CreatedTime"))) last = x;
                }
                o.addProperty(kind + "NotificationCount", n);
                o.add(kind + "NotificationPreview", preview(last == null ? "" : s(last, "Title"), last == null ? "" : s(last, "CreatedTime")));
            }
            int n = 0;
            JsonObject last = null;
            // Counts incoming pending friend requests. The preview names the sender of the last
            // such row in table order.
            for (JsonObject f : st.t("friends"))
                if (me != 0 && i(f, "Status") == 2 && i(f, "FriendId") == me) {
                    n++;
                    last = f;
                }
            o.addProperty("FriendNotificationCount", n);
            o.add("FriendNotificationPreview", preview(last == null ? "" : s(user(i(last, "UserId")), "TrueName") + " 请求添加您为好友",
                    last == null ? "" : s(last, "CreateTime")));
            return o;
        });
        // A helper's messages, newest first; those listed are marked read for the caller (the
        // statistic above counts only unread ones).
        on("Notification_GetNotifications", c -> {
            // NotificationType 1 reads the "Jhb" kind and 2 the "Activity" kind; any other value
            // is an error.
            int me = c.me(), type = c.i("NotificationType", 0);
            if (type != 1 && type != 2) throw new Err("通知类型错误");
            List<JsonObject> all = notifications(type == 1 ? "Jhb" : "Activity", me);
            Collections.sort(all, (x, y) -> Long.compare(Store.millis(s(y, "CreatedTime")), Store.millis(s(x, "CreatedTime"))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : page(all, c.pageIndex(), c.pageSize(20))) {
                JsonObject o = new JsonObject();
                o.addProperty("Title", s(x, "Title"));
                o.addProperty("Content", s(x, "Content"));
                o.addProperty("CreatedTime", s(x, "CreatedTime"));
                // ActivityType 2 links a survey and 1 a road show. Other values, or a missing
                // activity, send no Activity object.
                JsonObject a = i(x, "ActivityType") == 2 ? survey(i(x, "ActivityId")) : i(x, "ActivityType") == 1 ? roadshow(i(x, "ActivityId")) : null;
                if (a != null) {
                    JsonObject act = new JsonObject();
                    act.addProperty("ID", activityId(a));
                    act.addProperty("ActivityType", activityType(a));
                    act.addProperty("Title", s(a, "Title"));
                    act.addProperty("Cover", s(a, "Cover"));
                    act.addProperty("BookShowTime", show(s(a, "StartTime")));
                    o.add("Activity", act);
                }
                out.add(o);
                // Only the rows on the returned page are marked read for the caller. ReadBy is
                // created when it is missing or not an array.
                if (!Store.ints(x, "ReadBy").contains(me)) {
                    if (!x.has("ReadBy") || !x.get("ReadBy").isJsonArray()) x.add("ReadBy", new JsonArray());
                    x.getAsJsonArray("ReadBy").add(me);
                }
            }
            return arr(out);
        });

        // ---------------- Article / Essence / TelMeeting ----------------
        on("Article_GetArticles", c -> {
            // CategoryId 0, the default, takes every category.
            int cat = c.i("CategoryId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : articles(cat)) out.add(article(a));
            return arr(page(out, c.pageIndex(), c.pageSize(10)));
        });
        // Articles are paged first and then grouped by day, so one day can be split across two
        // pages.
        on("Article_GetArticlesByDate", c -> byDate(page(articles(c.i("CategoryId", 0)), c.pageIndex(), c.pageSize(20)), "Articles", true));
        on("Article_GetArticleFlashByDate", c -> {
            List<JsonObject> all = new ArrayList<>(st.t("flashes"));
            Collections.sort(all, BY_PUBLISH);
            return byDate(page(all, c.pageIndex(), c.pageSize(20)), "NewsFlashs", false);
        });
        on("Article_GetArticle", c -> {
            int id = c.bare("ArticleId", "Id");
            JsonObject a = st.find("articles", "ArticleId", id);
            if (a == null) throw new Err("文章不存在");
            // The view count grows before the answer is built, so the article shows the count
            // including this view.
            a.addProperty("ViewTimes", i(a, "ViewTimes") + 1);
            JsonObject o = new JsonObject();
            o.addProperty("ArticleId", id);
            o.addProperty("ShareUrl", "/app/article/" + id);
            JsonObject art = article(a);
            art.addProperty("PublishDateStr", Store.fmt(s(a, "PublishDate"), "yyyy-MM-dd HH:mm"));
            art.addProperty("FromTypeStr", i(a, "FromType") == 1 ? "原创" : "转载");
            o.add("Article", art);
            JsonArray ra = new JsonArray(), rat = new JsonArray();
            for (JsonObject x : articles(0)) {
                // Up to three other articles of the same category, latest publication first.
                if (x == a || ra.size() >= 3 || i(x, "CategoryId") != i(a, "CategoryId")) continue;
                JsonObject r = new JsonObject();
                r.addProperty("RelateType", 0);
                r.addProperty("RelateId", i(x, "ArticleId"));
                r.addProperty("ArticleId", i(x, "ArticleId"));
                r.addProperty("Title", s(x, "Title"));
                r.addProperty("Cover", s(x, "Cover"));
                r.addProperty("RelateName", s(x, "Author"));
                r.addProperty("PublicDate", s(x, "PublishDate"));
                r.addProperty("ViewTimes", i(x, "ViewTimes"));
                r.addProperty("AddTimes", 0);
                r.addProperty("Baseimes", 0);
                ra.add(r);
            }
            // Linked road shows come first, then linked surveys. Ids without a row are skipped by
            // relateAt.
            for (int rid : Store.ints(a, "RelateRoadShows")) relateAt(rat, roadshow(rid), id);
            for (int rid : Store.ints(a, "RelateSurveys")) relateAt(rat, survey(rid), id);
            o.add("RelateArticles", ra);
            o.add("RelateAts", rat);
            return o;
        });
        on("Essence_GetEssences", c -> arr(page(essences(""), c.pageIndex(), c.pageSize(18))));
        on("Essence_GetEssenceDetail", c -> {
            // Essence ids are matched as strings, since s() reads Id.
            JsonObject e = st.findStr("essences", "Id", c.s("Id"));
            if (e == null) throw new Err("精华不存在");
            e.addProperty("ViewTimes", i(e, "ViewTimes") + 1);
            JsonObject o = essenceJson(e);
            o.addProperty("ViewPoint", s(e, "ViewPoint"));
            o.addProperty("Summary", s(e, "Summary"));
            o.addProperty("SourceType", i(e, "SourceType"));
            JsonObject src = i(e, "SourceType") == 1 ? roadshow(i(e, "SourceId")) : survey(i(e, "SourceId"));
            int viewer = c.uid;
            if (src != null) {
                // The source's access level goes into the envelope just as in detailCall, but no
                // IsView check or view record happens here.
                int level = level(src, viewer);
                c.level = level;
                if (isRoadshow(src)) o.add("RoadShow", roadshowDetail(src, viewer, level));
                else o.add("Survey", surveyDetail(src, viewer, level));
            }
            JsonArray rel = new JsonArray();
            // The first three other essences in newest-start order.
            for (JsonObject x : essences("")) if (!s(x, "Id").equals(s(e, "Id")) && rel.size() < 3) rel.add(x);
            o.add("RelateEssences", rel);
            // The related road shows and surveys are reused from the source detail, or empty
            // arrays when the essence has no source.
            JsonObject d = src == null ? null : isRoadshow(src) ? o.getAsJsonObject("RoadShow") : o.getAsJsonObject("Survey");
            o.add("RelateRoadShows", d == null ? new JsonArray() : d.get("RelateRoadShows"));
            o.add("RelateSurveys", d == null ? new JsonArray() : d.get("RelateSurveys"));
            return o;
        });
        on("TelMeeting_GetTelMeetingList", c -> arr(page(tels(""), c.pageIndex(), c.pageSize(20))));
        on("TelMeeting_GetTelMeetingDetail", c -> {
            JsonObject t = st.find("telmeetings", "ID", c.bare("TelMeetingId", "ID", "Id"));
            if (t == null) throw new Err("电话会议不存在");
            JsonObject o = telMeetingJson(t);
            for (String k : new String[]{"Units", "Lines", "Room"}) o.addProperty(k, s(t, k));
            // One-key dial string: phone, two commas as dial pauses, then the room number and '#'.
            o.addProperty("OneKeyCall", s(t, "Phone") + ",," + s(t, "Room") + "#");
            o.addProperty("WxUrl", "/app/telmeeting/" + i(t, "ID"));
            // Tel meeting sign-ups are appointments of Type 4 keyed by the meeting ID.
            o.addProperty("IsEverJoined", c.uid != 0 && appointment(c.uid, 4, i(t, "ID")) != null);
            return o;
        });
        on("TelMeeting_TelMeetingAppointment", c -> {
            int me = c.me();
            JsonObject t = st.find("telmeetings", "ID", c.bare("TelMeetingId", "ID", "Id"));
            if (t == null) throw new Err("电话会议不存在");
            if (appointment(me, 4, i(t, "ID")) != null) throw new Err("您已预约");
            JsonObject ap = new JsonObject();
            ap.addProperty("UserId", me);
            ap.addProperty("Type", 4);
            ap.addProperty("ActId", i(t, "ID"));
            // Tel meeting appointments always use AttendWay 1.
            ap.addProperty("AttendWay", 1);
            ap.addProperty("CreateTime", Store.now());
            st.add("appointments", ap);
            return true;
        });

        // ---------------- Ipr / Comment ----------------
        on("Ipr_GetIprs", c -> st.raw("iprs"));
        on("Ipr_GetUserIprs", c -> {
            JsonObject u = user(c.me());
            JsonObject o = new JsonObject();
            // Recommended ids come from the root's recommendIprs. Ids without an iprs row are
            // skipped by iprs().
            o.add("RecommandIprs", iprs(Store.ints(st.root, "recommendIprs")));
            o.add("UserIprs", iprs(Store.ints(u, "Iprs")));
            return o;
        });
        on("Ipr_SetIpr", c -> {
            JsonObject u = user(c.me());
            JsonArray chosen = new JsonArray();
            // Parameters may be the id array itself or an object with Ids. Any unknown id rejects
            // the whole list before the user is changed, and a missing list clears the choice.
            JsonElement p = c.p.isJsonArray() ? c.p : c.get("Ids");
            if (p != null && p.isJsonArray()) for (JsonElement e : p.getAsJsonArray()) {
                int id = num(e);
                if (st.find("iprs", "Id", id) == null) throw new Err("投研偏好不存在: " + id);
                chosen.add(id);
            }
            u.add("Iprs", chosen);
            return true;
        });
        on("Comment_HasNewComment", c -> {
            int id = c.bare("Id");
            int read = 0;
            JsonObject marks = st.obj("commentReads");
            // The caller's read mark for this MainId, or 0 for a guest or an activity the caller
            // never opened.
            if (c.uid > 0 && marks.has(c.uid + ":" + id)) read = marks.get(c.uid + ":" + id).getAsInt();
            // True when any comment on this MainId by someone else has an Id above the mark. Any
            // RelateType with that MainId counts, matching readMark's key.
            for (JsonObject cm : st.t("comments"))
                if (i(cm, "MainId") == id && i(cm, "Id") > read && i(cm, "CreatorId") != c.uid) return true;
            return false;
        });
    }

    // ---- more helpers used by the table ------------------------------------------------------------------

    static String deviceId(Request c) {
        // DeviceId comes from the envelope, not Parameters. When it is missing, every such caller
        // shares the "" device slot for picture codes.
        JsonElement d = c.env.get("deviceid");
        return d == null || d.isJsonNull() ? "" : d.getAsString();
    }

    JsonObject newUser(String mobile, String password, String referrer) {
        JsonObject u = new JsonObject();
        int id = st.nextId("users", "UserId");
        // The last four digits of the mobile, or the whole number when it is shorter, name the new
        // user.
        String tail = mobile.substring(Math.max(0, mobile.length() - 4));
        u.addProperty("UserId", id);
        u.addProperty("UserName", mobile);
        u.addProperty("Password", password);
        u.addProperty("TrueName", "用户" + tail);
        u.addProperty("NickName", "用户" + tail);
        u.addProperty("TrueMobile", mobile);
        u.addProperty("Position", "");
        u.addProperty("HasQualified", false);
        u.addProperty("UserShowQualifyState", 0);
        u.addProperty("Qualify", 0);
        // The default avatar path depends on the new id.
        u.addProperty("HeaderImage", "/img/avatar-" + id + ".png");
        u.addProperty("BelongUnitId", 0);
        u.addProperty("BelongUnitType", 0);
        u.addProperty("UserCategory", "");
        u.addProperty("IsPubUnitAdmin", false);
        u.addProperty("BelongUnitIsRecord", false);
        u.addProperty("Birthday", "");
        u.addProperty("Sign", "");
        u.addProperty("Summary", "");
        u.addProperty("EnablePush", true);
        u.addProperty("RecommandMobile", referrer);
        u.add("Iprs", new JsonArray());
        st.add("users", u);
        return u;
    }

    JsonObject appointed(JsonObject ap) {
        int t = i(ap, "Type"), id = i(ap, "ActId");
        // Type 1 is a road show and 2 a survey; any other Type is looked up among tel meetings.
        return t == 1 ? roadshow(id) : t == 2 ? survey(id) : st.find("telmeetings", "ID", id);
    }

    List<JsonObject> users(String k, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        // A null or empty keyword gives no users, so a blank search never lists everyone.
        if (k == null || k.isEmpty()) return out;
        for (JsonObject u : st.t("users"))
            if (matchesKeyword(k, s(u, "TrueName"), s(unit(i(u, "BelongUnitId")), "ChiNameAbbr"), s(u, "Position"))) out.add(userJson(u, viewer));
        return out;
    }

    List<JsonObject> units(String k, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        // Units match on short name, full name, SecuCode or Industry; unlike the company searches,
        // every unit is included, not only surveyable ones.
        for (JsonObject u : st.t("units"))
            if (matchesKeyword(k, s(u, "ChiNameAbbr"), s(u, "ChiName"), s(u, "SecuCode"), s(u, "Industry"))) out.add(unitJson(i(u, "UnitId"), viewer));
        return out;
    }

    List<JsonObject> essences(String k) {
        List<JsonObject> all = new ArrayList<>(st.t("essences"));
        // Essences are sorted by StartTime through NEWEST before matching, so every essence list
        // is newest first.
        Collections.sort(all, NEWEST);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all) if (matchesKeyword(k, s(e, "Title"), s(e, "Summary"))) out.add(essenceJson(e));
        return out;
    }

    List<JsonObject> tels(String k) {
        List<JsonObject> all = new ArrayList<>(st.t("telmeetings"));
        Collections.sort(all, NEWEST);
        List<JsonObject> out = new ArrayList<>();
        // Tel meetings match on title, summary or units, newest start first.
        for (JsonObject t : all) if (matchesKeyword(k, s(t, "Title"), s(t, "Summary"), s(t, "Units"))) out.add(telMeetingJson(t));
        return out;
    }

    JsonArray iprs(List<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject p = st.find("iprs", "Id", id);
            if (p != null) out.add(p);
        }
        return out;
    }

    /** The notifications of this kind ("Jhb" or "Activity") sent to everyone or to this user; none for a guest. */
    List<JsonObject> notifications(String kind, int user) {
        List<JsonObject> out = new ArrayList<>();
        if (user == 0) return out;
        // UserId 0 marks a broadcast, which every logged-in user gets along with notifications
        // addressed to them.
        for (JsonObject x : st.t("notifications"))
            if (kind.equals(s(x, "Kind")) && (i(x, "UserId") == 0 || i(x, "UserId") == user)) out.add(x);
        return out;
    }

    static JsonObject preview(String title, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("Title", title);
        o.addProperty("CreatedTime", time);
        return o;
    }

    /**
     * Descending by PublishDate in milliseconds; articles and flashes are listed latest first.
     */
    static final Comparator<JsonObject> BY_PUBLISH = new Comparator<JsonObject>() {
        public int compare(JsonObject x, JsonObject y) {
            return Long.compare(Store.millis(s(y, "PublishDate")), Store.millis(s(x, "PublishDate")));
        }
    };

    List<JsonObject> articles(int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.t("articles")) if (category == 0 || i(a, "CategoryId") == category) out.add(a);
        Collections.sort(out, BY_PUBLISH);
        return out;
    }

    JsonObject article(JsonObject a) {
        // Works on a deep copy, so the extra keys and removed relate lists never reach the stored
        // article. The category row itself is added without a copy.
        JsonObject o = a.deepCopy();
        o.remove("RelateRoadShows");
        o.remove("RelateSurveys");
        JsonObject cat = st.find("articleCategories", "CategoryId", i(a, "CategoryId"));
        o.add("ArticleCategory", cat == null ? new JsonObject() : cat);
        o.addProperty("ViewTimesDisplay", i(a, "ViewTimes"));
        o.addProperty("CreateDate", s(a, "PublishDate"));
        o.addProperty("UpdateDate", s(a, "PublishDate"));
        o.addProperty("LinkUrl", "/app/article/" + i(a, "ArticleId"));
        o.addProperty("Status", 1);
        o.addProperty("AddTimes", 0);
        o.addProperty("BaseTimes", 0);
        return o;
    }

    /** Groups items (newest first) by the day of PublishDate: [{PublishDate, <listKey>:[...]}]. */
    JsonArray byDate(List<JsonObject> rows, String listKey, boolean articles) {
        JsonArray out = new JsonArray();
        JsonObject cur = null;
        for (JsonObject r : rows) {
            // The day string keeps only yyyy-MM-dd and appends T00:00:00, and groups are compared
            // by this string.
            String day = Store.fmt(s(r, "PublishDate"), "yyyy-MM-dd") + "T00:00:00";
            if (cur == null || !day.equals(s(cur, "PublishDate"))) {
                cur = new JsonObject();
                cur.addProperty("PublishDate", day);
                cur.add(listKey, new JsonArray());
                out.add(cur);
            }
            JsonObject item;
            if (articles) item = article(r);
            else {
                item = r.deepCopy();
                // Flashes are copied as stored plus a ShareUrl built from their Id.
                item.addProperty("ShareUrl", "/app/flash/" + i(r, "Id"));
            }
            cur.getAsJsonArray(listKey).add(item);
        }
        return out;
    }

    void relateAt(JsonArray out, JsonObject a, int articleId) {
        if (a == null) return;
        JsonObject r = new JsonObject();
        // RelateType here is 2 for road shows and 1 for surveys, the reverse of activityType();
        // article rows use 0.
        r.addProperty("RelateType", isRoadshow(a) ? 2 : 1);
        r.addProperty("RelateId", activityId(a));
        r.addProperty("ArticleId", articleId);
        r.addProperty("Title", s(a, "Title"));
        r.addProperty("Cover", s(a, "Cover"));
        r.addProperty("RelateName", unitName(a));
        r.addProperty("PublicDate", s(a, "StartTime"));
        r.addProperty("ViewTimes", i(a, "ViewTimes"));
        r.addProperty("AddTimes", 0);
        r.addProperty("Baseimes", 0);
        out.add(r);
    }
}
