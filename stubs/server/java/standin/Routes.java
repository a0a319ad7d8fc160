// Stand-in for the app's backend: the route table; each area registers its handlers from its own class.
package standin;

import java.util.ArrayList;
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
        final Handler handler;
        final boolean literal;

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
        routes.add(new Route(method, pattern, h));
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
                if (ok) return new Match(r.handler, params);
            }
        }
        return null;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+$", "").replaceAll("^/+", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
