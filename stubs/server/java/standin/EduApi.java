// Stand-in for the app's backend: the edu (campus) part: people, groups, devices, recognition, late returns, notices.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Per platform: "campus_users" (usertype 8 student, 9 teacher, 10 logistics), "departments" (the groups; a
 * person's category names one), "devices", "announcements" (notices published by the admin), "late_window"
 * (one record: solstart, solend). Device-made records come from the seed: "recognitions" and "late_returns".
 */
public final class EduApi {
    // Status codes of this part (StringUtils.getErrorString maps them).
    private static final int DUPLICATE_ID = 330;      // 工号重复
    private static final int NO_DEPARTMENT = 203;     // 部门不存在
    private static final int DEPARTMENT_EXISTS = 204; // 部门名称已存在
    private static final int NO_PERSON = 205;         // 人员不存在
    private static final int NO_DEVICE = 217;         // 设备不存在
    private static final int DEVICE_BOUND = 218;      // 设备已被绑定
    private static final int NO_NOTICE = 342;         // 公告不存在

    /** The platform Type whose callers these handlers answer on paths other platforms share. */
    static final String EDU = "edu";

    private EduApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- people ----
        r.get("/facex/api/v2/campus/users", EduApi::users);
        r.post("/facex/api/v2/campus/user", q -> {
            q.account();
            String gid = gid(q);
            Map<String, Object> u = person(q, Json.obj());
            checkEduid(q, gid, u, null);
            s.add(gid, "campus_users", u);
            return Req.ok();
        });
        r.put("/facex/api/v2/campus/user/{id}", q -> {
            q.account();
            String gid = gid(q);
            Map<String, Object> u = s.find(gid, "campus_users", q.pathParams.get("id"));
            if (u == null) throw ApiError.fail(NO_PERSON, "人员不存在");
            Map<String, Object> fresh = Json.obj();
            fresh.putAll(u);
            person(q, fresh);
            checkEduid(q, gid, fresh, u.get("id"));
            u.putAll(fresh);
            return Req.ok();
        });
        r.delete("/facex/api/v2/campus/user", q -> {
            String gid = ownerOf(q, "campus_users", q.need("id"));
            s.remove(gid, "campus_users", q.str("id"));
            return Req.ok();
        });
        r.get("/facex/api/v2/campus/frontpageinfo", q -> {
            q.account();
            String gid = gid(q);
            return Req.ok("data", Json.obj("numstudent", count(s, gid, "8", null), "numteacher", count(s, gid, "9", null),
                    "numlogistics", count(s, gid, "10", null), "numdevice", s.list(gid, "devices").size(),
                    "numdep", s.list(gid, "campus_users").size()));
        });
        r.add("POST", "/facex/api/v2/user/count/all", q -> {
            q.account();
            String gid = gid(q);
            String today = LocalDate.now().toString();
            int late = 0;
            for (Map<String, Object> l : s.list(gid, "late_returns"))
                if (String.valueOf(l.get("rectime")).startsWith(today)) late++;
            return Req.ok("laterReturn", late,
                    "stuRegisted", count(s, gid, "8", true), "stuUnRegisted", count(s, gid, "8", false),
                    "teaRegisted", count(s, gid, "9", true), "teaUnRegisted", count(s, gid, "9", false),
                    "logisRegisted", count(s, gid, "10", true), "logisUnRegisted", count(s, gid, "10", false),
                    "total", s.list(gid, "campus_users").size());
        }, EDU);

        // ---- groups (departments) ----
        r.add("GET", "/facex/api/v1/copconfig/department/", q -> {
            q.account();
            String gid = gid(q);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : s.list(gid, "departments")) {
                int n = 0;
                for (Map<String, Object> u : s.list(gid, "campus_users")) if (Store.same(u.get("category"), d.get("name"))) n++;
                data.add(Json.obj("id", d.get("id"), "name", d.get("name"), "usercount", n));
            }
            return Req.ok("data", data);
        }, EDU);
        r.add("POST", "/facex/api/v1/copconfig/department/", q -> {
            q.account();
            String gid = gid(q);
            String name = q.need("name");
            if (department(s, gid, name) != null) throw ApiError.fail(DEPARTMENT_EXISTS, "群体名称重复");
            s.add(gid, "departments", Json.obj("name", name));
            return Req.ok();
        }, EDU);
        r.add("PUT", "/facex/api/v1/copconfig/department/", q -> {
            q.account();
            String gid = gid(q);
            Map<String, Object> d = department(s, gid, q.need("name"));
            String fresh = q.need("newname");
            if (d == null) throw ApiError.fail(NO_DEPARTMENT, "群体不存在");
            if (department(s, gid, fresh) != null) throw ApiError.fail(DEPARTMENT_EXISTS, "群体名称重复");
            for (Map<String, Object> u : s.list(gid, "campus_users"))
                if (Store.same(u.get("category"), d.get("name"))) u.put("category", fresh);
            d.put("name", fresh);
            return Req.ok();
        }, EDU);
        r.add("DELETE", "/facex/api/v1/copconfig/department/", q -> {
            q.account();
            String gid = gid(q);
            Map<String, Object> d = department(s, gid, q.need("name"));
            if (d == null) throw ApiError.fail(NO_DEPARTMENT, "群体不存在");
            s.remove(gid, "departments", d.get("id"));
            return Req.ok();
        }, EDU);

        // ---- devices ----
        r.add("GET", "/facex/api/v1/copconfig/device/", q -> {
            q.account();
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : s.list(gid(q), "devices")) {
                Map<String, Object> row = Json.obj("name", "", "type", "1", "address", "", "online", false,
                        "visittime", "", "welcomemessage", "", "departments", new ArrayList<>());
                row.putAll(d);
                data.add(row);
            }
            return Req.ok("total", data.size(), "data", data);
        }, EDU);
        r.add("POST", "/facex/api/v1/copconfig/device/", q -> {
            q.account();
            String gid = gid(q);
            String serial = q.need("serialnum");
            q.need("passwd");
            String address = q.need("address");
            for (Map<String, Object> p : s.platforms)
                if (device(s, Store.text(p.get("GroupID")), serial) != null) throw ApiError.fail(DEVICE_BOUND, "设备已被绑定");
            s.add(gid, "devices", Json.obj("serialnum", serial, "name", address, "address", address, "type", "1",
                    "online", false, "visittime", "", "welcomemessage", "", "departments", new ArrayList<>()));
            return Req.ok();
        }, EDU);
        r.add("PUT", "/facex/api/v1/copconfig/device/", q -> {
            q.account();
            Map<String, Object> d = needDevice(q);
            for (String k : new String[]{"address", "visittime", "welcomemessage", "scope"})
                if (q.get(k) != null) d.put(k, q.get(k));
            if (q.get("address") != null) d.put("name", q.get("address"));
            return Req.ok();
        }, EDU);
        r.add("POST", "/facex/api/v1/copconfig/device/default", q -> {
            q.account();
            Map<String, Object> d = needDevice(q);
            List<Object> ids = new ArrayList<>();
            if (d.get("departments") instanceof List) ids.addAll((List<?>) d.get("departments"));
            Map<String, Object> change = q.obj("departments");
            if (change.get("add") instanceof List)
                for (Object id : (List<?>) change.get("add")) if (ids.stream().noneMatch(x -> Store.same(x, id))) ids.add(id);
            if (change.get("delete") instanceof List)
                for (Object id : (List<?>) change.get("delete")) ids.removeIf(x -> Store.same(x, id));
            d.put("departments", ids);
            return Req.ok();
        }, EDU);
        r.add("DELETE", "/facex/api/v2/copconfig/device/", q -> {
            q.account();
            Map<String, Object> d = needDevice(q);
            s.remove(gid(q), "devices", d.get("id"));
            return Req.ok();
        }, EDU);

        // ---- recognition records (from the seed) ----
        r.add("GET", "/facex/api/v1/facerec/", q -> {
            q.account();
            String name = q.str("name", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> rec : s.list(gid(q), "recognitions"))
                if (String.valueOf(rec.get("name")).contains(name)) all.add(rec);
            all.sort((a, b) -> String.valueOf(b.get("timestamp")).compareTo(String.valueOf(a.get("timestamp"))));
            return Req.ok("total", all.size(), "data", Req.page(all, q.num("pageno", 1), q.num("pagesize", 10)));
        }, EDU);
        r.add("GET", "/facex/api/v1/facerec/count/", q -> {
            q.account();
            List<Map<String, Object>> recs = s.list(gid(q), "recognitions");
            Map<String, Object> data = Json.obj();
            LocalDate today = LocalDate.now();
            for (long k = q.num("days", 7) - 1; k >= 0; k--) {
                String day = today.minusDays(k).toString();
                int n = 0;
                for (Map<String, Object> rec : recs) if (String.valueOf(rec.get("timestamp")).startsWith(day)) n++;
                data.put(day, n);
            }
            return Req.ok("data", data);
        }, EDU);

        // ---- late returns (records from the seed) and their time window ----
        r.post("/facex/api/v2/dormattend/query", q -> {
            q.account();
            String from = q.str("starttime", ""), to = q.str("endtime", "9999"), name = q.str("name", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> l : s.list(gid(q), "late_returns")) {
                String t = String.valueOf(l.get("rectime"));
                if (t.compareTo(from) >= 0 && t.compareTo(to) <= 0 && String.valueOf(l.get("name")).contains(name)) all.add(l);
            }
            all.sort((a, b) -> String.valueOf(b.get("rectime")).compareTo(String.valueOf(a.get("rectime"))));
            return Req.ok("total", all.size(), "data", Req.page(all, q.num("pageno", 1), q.num("pagesize", 15)));
        });
        r.post("/facex/api/v2/dormattend/getSet", q -> {
            q.account();
            Map<String, Object> w = window(s, gid(q));
            return Req.ok("data", Json.obj("solstart", w.getOrDefault("solstart", ""), "solend", w.getOrDefault("solend", "")));
        });
        r.put("/facex/api/v2/dormattend/set", q -> {
            q.account();
            Map<String, Object> w = window(s, gid(q));
            w.put("solstart", q.need("solstart"));
            w.put("solend", q.need("solend"));
            w.put("status", q.str("status", "used"));
            return Req.ok();
        });

        // ---- notices published by the admin ----
        r.add("POST", "/facex/api/v1/copconfig/notice/querynotice", q -> {
            q.account();
            List<Map<String, Object>> all = new ArrayList<>(s.list(gid(q), "announcements"));
            Collections.reverse(all);
            return Req.ok("data", all);
        }, EDU);
        // The notice types (GET copconfig/notice/alltypes, asked with no platform) are one global list, CommunityApi's.
        r.add("POST", "/facex/api/v1/copconfig/notice/", q -> {
            q.account();
            String gid = gid(q);
            s.add(gid, "announcements", Json.obj("title", q.need("title"), "content", q.need("content"),
                    "type", q.need("type"), "date", q.str("date", Store.now()), "Status", "published"));
            return Req.ok();
        }, EDU);
        r.add("DELETE", "/facex/api/v1/copconfig/notice/", q -> {
            q.account();
            if (!s.remove(gid(q), "announcements", q.need("id"))) throw ApiError.fail(NO_NOTICE, "公告不存在");
            return Req.ok();
        }, EDU);
    }

    /** The GroupID of the platform the request names; the caller must own it. */
    private static String gid(Req q) {
        Map<String, Object> p = q.platform();
        if (Store.num(p.get("root_account_id"), -2) != Store.rootId(q.account())) throw ApiError.fail(ApiError.NO_RIGHT, "无权操作该平台");
        return Store.text(p.get("GroupID"));
    }

    /** The GroupID of the caller's platform that holds this record (requests that send only an id). */
    private static String ownerOf(Req q, String collection, String id) {
        long me = Store.rootId(q.account());
        for (Map<String, Object> p : q.store.platforms) {
            String gid = Store.text(p.get("GroupID"));
            if (Store.num(p.get("root_account_id"), -2) == me && q.store.find(gid, collection, id) != null) return gid;
        }
        throw ApiError.fail(NO_PERSON, "人员不存在");
    }

    /** Copies the person fields of the body onto a record; a name is required. */
    private static Map<String, Object> person(Req q, Map<String, Object> u) {
        for (String k : new String[]{"name", "phone", "cardid", "class", "school", "category", "eduid", "gender",
                "usertype", "dormitory", "starttime", "endtime", "picurl"})
            if (q.body.containsKey(k)) u.put(k, q.body.get(k));
        if (u.get("name") == null || Store.text(u.get("name")).trim().isEmpty()) throw ApiError.fail(ApiError.EMPTY, "name 不能为空");
        u.putIfAbsent("usertype", "8");
        return u;
    }

    /** Work and student numbers are unique within one kind of person. */
    private static void checkEduid(Req q, String gid, Map<String, Object> u, Object self) {
        String eduid = Store.text(u.get("eduid"));
        if (eduid == null || eduid.isEmpty()) return;
        for (Map<String, Object> o : q.store.list(gid, "campus_users"))
            if (!Store.same(o.get("id"), self) && Store.same(o.get("usertype"), u.get("usertype")) && Store.same(o.get("eduid"), eduid))
                throw ApiError.fail(DUPLICATE_ID, "工号重复");
    }

    private static Map<String, Object> users(Req q) {
        q.account();
        String type = q.str("usertype", "");
        String name = q.str("name", "");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> u : q.store.list(gid(q), "campus_users")) {
            if ((type.isEmpty() || Store.same(u.get("usertype"), type)) && String.valueOf(u.get("name")).contains(name)) {
                Map<String, Object> row = Json.obj("picurl", "", "phone", "", "school", "", "class", "", "category", "",
                        "gender", "", "cardid", "", "eduid", "", "dormitory", "");
                row.putAll(u);
                data.add(row);
            }
        }
        return Req.ok("total", data.size(), "data", data);
    }

    /** People of a kind; registered (a face photo is on file) or not when the flag is given. */
    private static int count(Store s, String gid, String usertype, Boolean registered) {
        int n = 0;
        for (Map<String, Object> u : s.list(gid, "campus_users")) {
            boolean face = u.get("picurl") != null && !Store.text(u.get("picurl")).isEmpty();
            if (Store.same(u.get("usertype"), usertype) && (registered == null || registered == face)) n++;
        }
        return n;
    }

    private static Map<String, Object> department(Store s, String gid, String name) {
        for (Map<String, Object> d : s.list(gid, "departments")) if (Store.same(d.get("name"), name)) return d;
        return null;
    }

    private static Map<String, Object> device(Store s, String gid, String serial) {
        for (Map<String, Object> d : s.list(gid, "devices")) if (Store.same(d.get("serialnum"), serial)) return d;
        return null;
    }

    private static Map<String, Object> needDevice(Req q) {
        Map<String, Object> d = device(q.store, gid(q), q.need("serialnum"));
        if (d == null) throw ApiError.fail(NO_DEVICE, "设备不存在");
        return d;
    }

    private static Map<String, Object> window(Store s, String gid) {
        List<Map<String, Object>> l = s.list(gid, "late_window");
        return l.isEmpty() ? s.add(gid, "late_window", Json.obj()) : l.get(0);
    }
}
