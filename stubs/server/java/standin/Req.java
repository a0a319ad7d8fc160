// Stand-in for the app's backend: one request (path, query and body values, the caller's account) and reply helpers.
package standin;

import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    /** The JSON object or form fields of the body (empty when there is none). */
    public final Map<String, Object> body;
    public final Headers headers;
    public final Store store;

    public Req(String method, String path, Map<String, String> pathParams, String rawQuery, String rawBody,
               Headers headers, Store store) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = form(rawQuery);
        this.headers = headers;
        this.store = store;
        this.body = parseBody(rawBody, headers.getFirst("Content-Type"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseBody(String raw, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (raw == null || raw.isBlank()) return m;
        String t = raw.trim();
        if (t.startsWith("{") || (type != null && type.contains("json"))) {
            Object v = Json.parse(t);
            if (v instanceof Map) m.putAll((Map<String, Object>) v);
            else m.put("data", v);
        } else {
            m.putAll(form(raw));
        }
        return m;
    }

    /** Decodes a=1&b=2 (a query string or a form body). */
    public static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- values ----

    /** A value from the body, else the query, else the path; null when absent. */
    public Object get(String key) {
        if (body.containsKey(key)) return body.get(key);
        if (query.containsKey(key)) return query.get(key);
        return pathParams.get(key);
    }

    public String str(String key) {
        return Store.text(get(key));
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    public long num(String key, long def) {
        return Store.num(get(key), def);
    }

    public boolean bool(String key) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : "true".equals(Store.text(v));
    }

    /** A value that must be present and non-empty, else status 129. */
    public String need(String key) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) throw ApiError.fail(ApiError.EMPTY, key + " 不能为空");
        return v;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> obj(String key) {
        Object v = get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    // ---- caller ----

    /** The account of the Bearer token; an unknown token is status 127 so the app logs in again. */
    public Map<String, Object> account() {
        String h = headers.getFirst("Authorization");
        String token = h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        Map<String, Object> a = store.byToken(token);
        if (a == null) throw new ApiError(401, ApiError.EXPIRED, "token 已过期");
        return a;
    }

    /** The platform named by "groupid", else by "email"; status 123 when there is none. */
    public Map<String, Object> platform() {
        Map<String, Object> p = store.platformByGroup(str("groupid"));
        if (p == null) p = store.platformByEmail(str("email"));
        if (p == null) throw ApiError.fail(ApiError.NOT_FOUND, "平台不存在");
        return p;
    }

    // ---- replies ----

    /** {status:0, ...pairs}. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Json.obj("status", 0);
        m.putAll(Json.obj(kv));
        return m;
    }

    /** Page n (from 1) of a list; a size of 0 or less gives the whole list. */
    public static <T> List<T> page(List<T> all, long pageno, long pagesize) {
        if (pagesize <= 0) return new ArrayList<>(all);
        int from = (int) Math.min(all.size(), Math.max(0, (pageno - 1) * pagesize));
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + pagesize)));
    }
}
