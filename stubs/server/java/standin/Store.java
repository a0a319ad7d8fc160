// Stand-in for the app's backend: the in-memory store (accounts, platforms, per-platform collections, logs).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in knows. Accounts carry {@code id, name, password, phone, email}; a sub-account also
 * {@code groupid, permission, root_account_id}. Platforms carry the keys the app's platform list reads
 * ({@code ID, GroupID, Name, Email, Type, GroupAddr, Avatar, IsDg, IsRental, ...}) plus {@code root_account_id},
 * {@code telephone} and {@code account_address}. Every other record lives in a named collection of a platform
 * (keyed by its GroupID, e.g. "devices", "notices", "recognitions") or of {@link #GLOBAL}; the store gives each
 * record an "id". Callers lock on the store while they work (the server does it per request).
 */
public final class Store {
    public static final String GLOBAL = "";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final List<Map<String, Object>> accounts = new ArrayList<>();
    public final List<Map<String, Object>> platforms = new ArrayList<>();
    /** Device commands (open a door, push an image, ...): groupid, serialnum, command, body, time. */
    public final List<Map<String, Object>> commands = new ArrayList<>();
    /** Verification codes sent: target, kind (sms or email), code, sent (millis). */
    public final List<Map<String, Object>> codes = new ArrayList<>();
    private final Map<String, Map<String, List<Map<String, Object>>>> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;

    /**
     * Reads the seed file, then every seed-*.json beside it: {accounts:[], platforms:[], global:{name:[]},
     * groups:{groupid:{name:[]}}}, after any leading "//" comment lines.
     */
    public static Store load(Path seed) throws IOException {
        Store s = new Store();
        s.read(seed);
        // Each area may keep its own records beside the seed file, as seed-<area>.json.
        try (java.util.stream.Stream<Path> more = Files.list(seed.toAbsolutePath().getParent())) {
            for (Path p : (Iterable<Path>) more.sorted()::iterator) {
                String name = p.getFileName().toString();
                if (name.startsWith("seed-") && name.endsWith(".json")) s.read(p);
            }
        }
        for (Map<String, Object> a : s.accounts) s.lastId = Math.max(s.lastId, num(a.get("id"), 0));
        for (Map<String, Object> p : s.platforms) s.lastId = Math.max(s.lastId, num(p.get("ID"), 0));
        for (Map<String, List<Map<String, Object>>> g : s.groups.values())
            for (List<Map<String, Object>> l : g.values())
                for (Map<String, Object> r : l) s.lastId = Math.max(s.lastId, num(r.get("id"), 0));
        for (Map<String, Object> a : s.accounts) s.giveId(a, "id");
        for (Map<String, Object> p : s.platforms) s.giveId(p, "ID");
        for (Map<String, List<Map<String, Object>>> g : s.groups.values())
            for (List<Map<String, Object>> l : g.values())
                for (Map<String, Object> r : l) s.giveId(r, "id");
        return s;
    }

    @SuppressWarnings("unchecked")
    private void read(Path seed) throws IOException {
        Store s = this;
        String text = Files.readString(seed, StandardCharsets.UTF_8);
        while (text.startsWith("//")) text = text.substring(text.indexOf('\n') + 1);
        Map<String, Object> root = (Map<String, Object>) Json.parse(text);
        for (Object o : (List<Object>) root.getOrDefault("accounts", List.of())) s.accounts.add((Map<String, Object>) o);
        for (Object o : (List<Object>) root.getOrDefault("platforms", List.of())) s.platforms.add((Map<String, Object>) o);
        Map<String, Object> groups = new LinkedHashMap<>((Map<String, Object>) root.getOrDefault("groups", Map.of()));
        groups.put(GLOBAL, root.getOrDefault("global", Map.of()));
        for (Map.Entry<String, Object> g : groups.entrySet()) {
            for (Map.Entry<String, Object> c : ((Map<String, Object>) g.getValue()).entrySet()) {
                for (Object o : (List<Object>) c.getValue()) s.list(g.getKey(), c.getKey()).add((Map<String, Object>) o);
            }
        }
    }

    public long nextId() {
        return ++lastId;
    }

    private void giveId(Map<String, Object> item, String key) {
        if (!item.containsKey(key)) item.put(key, nextId());
    }

    // ---- generic collections ----

    /** The named collection of a platform (or of GLOBAL); made empty on first use. */
    public List<Map<String, Object>> list(String groupid, String name) {
        return groups.computeIfAbsent(groupid == null ? GLOBAL : groupid, k -> new LinkedHashMap<>())
                .computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a record, giving it a new "id" unless it has one. */
    public Map<String, Object> add(String groupid, String name, Map<String, Object> item) {
        giveId(item, "id");
        list(groupid, name).add(item);
        return item;
    }

    public Map<String, Object> find(String groupid, String name, Object id) {
        for (Map<String, Object> r : list(groupid, name)) if (same(r.get("id"), id)) return r;
        return null;
    }

    public boolean remove(String groupid, String name, Object id) {
        return list(groupid, name).removeIf(r -> same(r.get("id"), id));
    }

    // ---- accounts and tokens ----

    /** The account whose name, phone or email is this login. */
    public Map<String, Object> account(String login) {
        if (login == null || login.isEmpty()) return null;
        for (Map<String, Object> a : accounts) if (login.equals(a.get("name"))) return a;
        for (Map<String, Object> a : accounts)
            if (login.equals(a.get("phone")) || login.equals(a.get("email"))) return a;
        return null;
    }

    public Map<String, Object> accountById(Object id) {
        for (Map<String, Object> a : accounts) if (same(a.get("id"), id)) return a;
        return null;
    }

    /** The main account's id: its own, or the owner's for a sub-account. */
    public static long rootId(Map<String, Object> account) {
        return num(account.containsKey("groupid") ? account.get("root_account_id") : account.get("id"), -1);
    }

    /** A new random token for this login; earlier tokens stay valid. */
    public String newToken(Map<String, Object> account) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), account);
        return t.toString();
    }

    public Map<String, Object> byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Forgets every token, as when the backend expires them. */
    public void expireTokens() {
        tokens.clear();
    }

    // ---- platforms ----

    public Map<String, Object> platformByGroup(String groupid) {
        for (Map<String, Object> p : platforms) if (same(p.get("GroupID"), groupid)) return p;
        return null;
    }

    public Map<String, Object> platformByEmail(String email) {
        for (Map<String, Object> p : platforms) if (same(p.get("Email"), email)) return p;
        return null;
    }

    // ---- logs ----

    /** Makes a random 6-digit code for a phone or email, keeps it and prints it (no message is sent). */
    public String newCode(String target, String kind) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.add(Json.obj("target", target, "kind", kind, "code", code, "sent", System.currentTimeMillis()));
        System.out.println("verification code for " + target + " (" + kind + "): " + code);
        return code;
    }

    /** The last code sent to this target, or null. */
    public Map<String, Object> lastCode(String target) {
        for (int k = codes.size() - 1; k >= 0; k--) if (same(codes.get(k).get("target"), target)) return codes.get(k);
        return null;
    }

    /** Records a command for a device; the device is taken to acknowledge it. */
    public Map<String, Object> command(String groupid, String serialnum, String command, Object body) {
        Map<String, Object> c = Json.obj("id", nextId(), "groupid", groupid, "serialnum", serialnum,
                "command", command, "body", body, "time", now());
        commands.add(c);
        System.out.println("device command " + command + " -> " + serialnum + " (" + groupid + ")");
        return c;
    }

    // ---- small helpers ----

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A value as text: numbers without a trailing ".0", null stays null. */
    public static String text(Object v) {
        if (v == null) return null;
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    public static long num(Object v, long def) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? def : (long) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double dbl(Object v, double def) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? def : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }
}
