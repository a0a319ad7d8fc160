// Stand-in for the app's backend: the route table; each area registers its handlers from its own class.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Routes {
    public interface Handler {
        /** Returns the reply object (it should hold "status"), or throws ApiError. */
        Map<String, Object> handle(Req q);
    }

    /** A found route: its handler and the {name} values of the path. */
    public static final class Match {
        public final Handler handler;
        public final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        Handler handler;
        final boolean literal;
        /** Handlers for callers whose platform is of a given Type; the plain handler answers the others. */
        final Map<String, Handler> byType = new LinkedHashMap<>();

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
            this.literal = !pattern.contains("{");
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    public void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    public void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    public void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    /** Patterns are paths with {name} segments; a trailing slash does not count. */
    public void add(String method, String pattern, Handler h) {
        Route same = same(method, pattern);
        if (same != null && same.handler == null) same.handler = h;
        else routes.add(new Route(method, pattern, h));
    }

    /**
     * A handler for a path that several platforms share: it answers callers whose platform (named by "groupid",
     * else "email") has one of these Types, whichever area added the path first.
     */
    public void add(String method, String pattern, Handler h, String... platformTypes) {
        Route same = same(method, pattern);
        if (same == null) routes.add(same = new Route(method, pattern, null));
        for (String t : platformTypes) same.byType.put(t, h);
    }

    private Route same(String method, String pattern) {
        for (Route r : routes) if (r.method.equals(method) && Arrays.equals(r.parts, split(pattern))) return r;
        return null;
    }

    private static Map<String, Object> dispatch(Route r, Req q) {
        Map<String, Object> p = q.store.platformByGroup(q.str("groupid"));
        if (p == null) p = q.store.platformByEmail(q.str("email"));
        Handler h = p == null ? null : r.byType.get(Store.text(p.get("Type")));
        if (h == null) h = r.handler;
        if (h == null) throw new ApiError(404, 404, "no route for " + r.method + " /" + String.join("/", r.parts));
        return h.handle(q);
    }

    /** The route for a request; literal routes win over ones with {name} segments. */
    public Match find(String method, String path) {
        String[] parts = split(path);
        for (int pass = 0; pass < 2; pass++) {
            for (Route r : routes) {
                if (r.literal != (pass == 0) || !r.method.equals(method) || r.parts.length != parts.length) continue;
                Map<String, String> params = new LinkedHashMap<>();
                boolean ok = true;
                for (int k = 0; k < parts.length && ok; k++) {
                    String p = r.parts[k];
                    if (p.startsWith("{") && p.endsWith("}")) params.put(p.substring(1, p.length() - 1), parts[k]);
                    else ok = p.equals(parts[k]);
                }
                if (ok) return new Match(r.byType.isEmpty() ? r.handler : q -> dispatch(r, q), params);
            }
        }
        return null;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+$", "").replaceAll("^/+", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
