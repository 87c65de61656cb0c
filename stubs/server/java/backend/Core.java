// Stand-in for the publisher's backend: the request parsing, session, table and list core of BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

abstract class Core implements HttpHandler {
    static final String UNAUTH = "当前用户会话未认证";
    static final List<String> NO_FLAG = Arrays.asList("limit", "search", "sort");
    /**
     * An OSS object's path, outside /api/ (its key in the group): the SDK sends /<bucket>/<key> to an endpoint
     * whose host it takes for an IP address (localhost, under Robolectric), else /<key> (a custom domain).
     */
    static final String OBJECT = "/(?:\\w+/)?([^/]+\\.\\w+)";
    /** Foreign keys: a row's key, the object it is answered under, the table it points into. */
    static final String[][] FK = {{"bookId", "book", "books"}, {"greatUserId", "greatUser", "greatUsers"},
            {"goodsId", "goods", "goods"}, {"goodsSizeId", "goodsSize", "goodsSizes"}, {"courseId", "course", "courses"},
            {"resourceId", "bookResource", "bookResources"}, {"couponId", "coupon", "coupons"},
            {"bookGroupId", "bookGroup", "bookGroups"}, {"createUser", "sysUser", "sysUsers"}};
    /** Child lists: parent table, list key, child table, the child's key holding the parent id. */
    static final String[][] KIDS = {{"books", "ebookList", "ebooks", "bookId"},
            {"goods", "goodsSizeList", "goodsSizes", "goodsId"}, {"bookGroups", "joinList", "bookGroupBooks", "bookGroupId"}};

    interface H {
        JsonElement run(Req r) throws Exception;
    }

    static class Req {
        String method, path, id, token;
        Map<String, String> q = new HashMap<>();
        JsonObject d;
        /** The body as sent (an uploaded object). */
        byte[] body;
        /** An image answer (a poster, a kept object) sent in place of the JSON envelope, with these headers. */
        byte[] png;
        Map<String, String> headers = new HashMap<>();
    }

    static class Fail extends RuntimeException {
        final int status;
        final String code;
        final JsonElement data;

        Fail(int status, String code, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }

    JsonObject root;
    JsonObject me;
    final Map<String, Object> tokens = new HashMap<>();
    final List<Object[]> routes = new ArrayList<>();
    long ids = 10000;
    volatile long lastRequest;

    abstract void extra(String table, JsonObject row);

    void on(String spec, H h) {
        String[] p = spec.split(" ");
        routes.add(new Object[]{p[0], Pattern.compile(p[1].replace("{id}", "([^/]+)")), h});
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        int status = 200;
        JsonObject out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/api/", "").replaceFirst("/$", "");
            parse(ex.getRequestURI().getRawQuery(), r.q);
            r.body = read(ex.getRequestBody());
            String body = new String(r.body, StandardCharsets.UTF_8), type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.trim().isEmpty()) r.q.put("data", body);
            else parse(body, r.q);
            r.d = obj(r.q.get("data"));
            r.token = ex.getRequestHeaders().getFirst("Access-Token");
            me = r.token == null ? null : find("sysUsers", tokens.get(r.token));
            H h = null;
            for (Object[] rt : routes) {
                Matcher m = ((Pattern) rt[1]).matcher(r.path);
                if (rt[0].equals(r.method) && m.matches()) {
                    h = (H) rt[2];
                    r.id = m.groupCount() > 0 ? m.group(1) : null;
                    break;
                }
            }
            if (h == null) throw new Fail(404, "404", "接口不存在: " + r.method + " " + r.path, null);
            // a protected path (not open/, not login, not an OSS object) needs a known Access-Token: uid() answers 401
            if (me == null && !r.path.startsWith("open/") && !r.path.matches("login(/.*)?|" + OBJECT)) uid();
            JsonElement data = h.run(r);
            if (r.png != null) {
                r.headers.forEach(ex.getResponseHeaders()::set);
                send(ex, 200, "image/png", r.png);
                return;
            }
            out = meta(true, "200", "操作成功");
            out.add("data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            status = f.status;
            out = meta(false, f.code, f.getMessage());
            if (f.data != null) out.add("data", f.data);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = meta(false, "500", String.valueOf(e));
        }
        send(ex, status, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static JsonObject meta(boolean ok, String code, String message) {
        return jo("meta", jo("success", ok, "message", message, "code", code));
    }

    static Fail fail(String message) {
        return new Fail(200, "R0001", message, null);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Form or query pairs, decoded once; a raw JSON value may hold a bare '%', which is kept. */
    static void parse(String s, Map<String, String> m) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) throws IOException {
        return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
    }

    // ---- JSON helpers ----

    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], je(kv[i + 1]));
        return o;
    }

    static JsonElement je(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(je(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A JSON string holding an object or array (the app nests some) is parsed again. */
    static JsonElement J(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().trim();
            if (s.startsWith("{") || s.startsWith("[")) return new JsonParser().parse(s);
        }
        return e;
    }

    static JsonObject obj(String s) {
        JsonElement e = s == null ? null : J(new JsonPrimitive(s));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject o(JsonObject d, String k) {
        JsonElement e = J(d.get(k));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray a(JsonObject d, String k) {
        JsonElement e = J(d.get(k));
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k) {
        return str(o.get(k));
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A dotted path such as book.name. */
    static JsonElement path(JsonObject o, String p) {
        JsonElement e = o;
        for (String k : p.split("\\.")) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
        return e;
    }

    static int cmp(JsonElement a, JsonElement b) {
        boolean na = a == null || !a.isJsonPrimitive(), nb = b == null || !b.isJsonPrimitive();
        if (na || nb) return na == nb ? 0 : na ? -1 : 1;
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isBoolean() && y.isBoolean()) return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        try {
            return new BigDecimal(x.getAsString()).compareTo(new BigDecimal(y.getAsString()));
        } catch (NumberFormatException e) {
            return x.getAsString().compareTo(y.getAsString());
        }
    }

    static boolean eq(JsonElement e, String v) {
        if (e == null || !e.isJsonPrimitive()) return false;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() == ("true".equalsIgnoreCase(v) || "1".equals(v));
        return cmp(e, new JsonPrimitive(v)) == 0;
    }

    static boolean match(JsonObject o, JsonObject s) {
        String k = s(s, "key"), v = s(s, "val");
        JsonElement e = o.get(k);
        switch (k.isEmpty() ? "" : s(s, "op").toLowerCase()) {
            case "eq": return eq(e, v);
            case "ne": return !eq(e, v);
            case "like": return str(e).toLowerCase().contains(v.toLowerCase());
            case "gt": return e != null && !e.isJsonNull() && cmp(e, new JsonPrimitive(v)) > 0;
            default: return true;
        }
    }

    /** Rows where any of the dotted paths contains q ("" keeps all). */
    static List<JsonObject> like(List<JsonObject> l, String q, String... paths) {
        if (!q.isEmpty()) l.removeIf(o -> Arrays.stream(paths).noneMatch(p -> str(path(o, p)).contains(q)));
        return l;
    }

    // ---- tables ----

    JsonArray t(String table) {
        if (!root.has(table)) root.add(table, new JsonArray());
        return root.getAsJsonArray(table);
    }

    /** Live rows of a table whose keys equal the given values. */
    List<JsonObject> where(String table, Object... kv) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : t(table)) {
            boolean ok = true;
            for (int i = 0; ok && i < kv.length; i += 2) ok = eq(e.getAsJsonObject().get((String) kv[i]), str(je(kv[i + 1])));
            if (ok) l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject find(String table, Object id) {
        List<JsonObject> l = id == null ? new ArrayList<>() : where(table, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String table, Object id) {
        JsonObject o = find(table, id);
        if (o == null) throw fail("数据不存在");
        return o;
    }

    /** A row of the caller's own, or a failure. */
    JsonObject own(String table, Object id) {
        JsonObject o = need(table, id);
        if (!eq(o.get("userId"), uid())) throw fail("数据不存在");
        return o;
    }

    int count(String table, Object... kv) {
        return where(table, kv).size();
    }

    JsonObject add(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", ids++);
        if (!o.has("createDate")) o.addProperty("createDate", System.currentTimeMillis());
        t(table).add(o);
        return o;
    }

    void del(String table, JsonObject o) {
        t(table).remove(o);
    }

    /** Answer copies of the matching rows, with their linked objects and computed fields. */
    List<JsonObject> rows(String table, Object... kv) {
        return where(table, kv).stream().map(o -> x(table, o, 2)).collect(Collectors.toList());
    }

    JsonObject x(String table, JsonObject o, int depth) {
        JsonObject c = o.deepCopy();
        c.remove("password");
        if (depth == 0) return c;
        for (String[] f : FK) {
            JsonObject r = c.has(f[1]) ? null : find(f[2], c.get(f[0]));
            if (r != null) c.add(f[1], x(f[2], r, depth - 1));
        }
        for (String[] k : KIDS) {
            if (!k[0].equals(table)) continue;
            JsonArray l = new JsonArray();
            for (JsonObject r : where(k[2], k[3], c.get("id"))) l.add(x(k[2], r, depth - 1));
            c.add(k[1], l);
        }
        extra(table, c);
        return c;
    }

    String uid() {
        if (me == null) throw new Fail(401, "401", UNAUTH, null);
        return s(me, "id");
    }

    // ---- lists: search [{key, op, val}], plain flags beside it, sort [{key, dir}], limit {pn, ps} ----

    static List<JsonObject> filter(JsonObject d, List<JsonObject> l) {
        for (JsonElement s : a(d, "search")) l.removeIf(o -> !match(o, J(s).getAsJsonObject()));
        for (Map.Entry<String, JsonElement> f : d.entrySet()) {
            JsonElement v = f.getValue();
            if (NO_FLAG.contains(f.getKey()) || !v.isJsonPrimitive() || v.getAsString().isEmpty()) continue;
            l.removeIf(o -> o.has(f.getKey()) && !eq(o.get(f.getKey()), v.getAsString()));
        }
        return l;
    }

    static JsonObject page(Req r, List<JsonObject> l) {
        l = filter(r.d, l);
        Comparator<JsonObject> c = null;
        for (JsonElement e : a(r.d, "sort")) {
            JsonObject so = J(e).getAsJsonObject();
            String k = s(so, "key");
            int dir = "desc".equalsIgnoreCase(s(so, "dir")) ? -1 : 1;
            Comparator<JsonObject> c1 = (x, y) -> dir * cmp(x.get(k), y.get(k));
            if (!k.isEmpty()) c = c == null ? c1 : c.thenComparing(c1);
        }
        if (c != null) l.sort(c);
        JsonObject lim = r.d.has("limit") ? o(r.d, "limit") : r.d;
        int total = l.size(), ps = (int) num(lim, "ps"), pn = Math.max(1, (int) num(lim, "pn"));
        if (ps > 0) l = l.subList(Math.min(total, (pn - 1) * ps), Math.min(total, pn * ps));
        return jo("list", l, "total", total);
    }
}
