// Stand-in for the app's backend: the workplace (construct) part (counts, teams, workers, devices, recognitions, attendance, warnings).
package standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Per platform (GroupID) collections: "departments" {name, serialnums}, "people" {personid, name, phoneNum, department,
 * usertype, endtime, ...}, "devices" {serialnum, name, address, online}, "prewarn" {department_id, person_ids},
 * "attend_setting" (one record {ontime, offtime, weekday, onserials, offserials, holidays}); device-made records come
 * from the seed: "recognitions" {timestamp, serialnum, name, department, usertype, baseurl, camurl}, "attendance"
 * {personid, date, cometime, leavetime} and "warnings" {name, department, phone, card_id, pic_url, pre_warn_content,
 * serial_name, warn_time, warn_status}.
 */
public final class WorkplaceApi {
    // Status codes the app maps (StringUtils.getErrorString) beside ApiError's.
    private static final int NO_DEPARTMENT = 203, DEPARTMENT_EXISTS = 204, NO_PERSON = 205, PHONE_USED = 208, NO_RECORD = 139;
    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thur", "Fri", "Sat", "Sun"};

    private WorkplaceApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- dashboard counts ----
        shared(r, "POST", "/facex/api/v2/user/count/all", q -> {
            int registed = 0;
            List<Map<String, Object>> users = s.list(group(q), "people");
            for (Map<String, Object> u : users) if (!Store.text(u.getOrDefault("imgurl", "")).isEmpty()) registed++;
            return Req.ok("total", users.size(), "registed", registed, "unregisted", users.size() - registed);
        });
        shared(r, "GET", "/facex/api/v1/facerec/count", q -> {
            Map<String, Object> days = Json.obj();
            LocalDate today = LocalDate.now();
            for (long k = q.num("days", 7) - 1; k >= 0; k--) days.put(today.minusDays(k).toString(), 0);
            for (Map<String, Object> rec : s.list(group(q), "recognitions")) {
                String day = Store.text(rec.get("timestamp")).substring(0, 10);
                if (days.containsKey(day)) days.put(day, Store.num(days.get(day), 0) + 1);
            }
            return Req.ok("data", days);
        });
        shared(r, "POST", "/facex/api/v2/user/count/pass", q -> {
            int n = 0;
            for (Map<String, Object> rec : s.list(group(q), "recognitions"))
                if (Store.text(rec.get("timestamp")).startsWith(LocalDate.now().toString())) n++;
            return Req.ok("data", n);
        });

        // ---- devices ----
        shared(r, "GET", "/facex/api/v1/copconfig/device", q -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : s.list(group(q), "devices")) {
                Map<String, Object> row = Json.obj("name", "", "address", "", "online", false, "access_ban", "enter",
                        "type", "1", "departments", List.of(), "doors", "", "visittime", "", "welcomemessage", "");
                row.putAll(d);
                data.add(row);
            }
            return Req.ok("total", data.size(), "data", data);
        });

        // ---- teams (departments) ----
        shared(r, "GET", "/facex/api/v1/copconfig/department", q -> {
            String gid = group(q);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : s.list(gid, "departments")) {
                Map<String, Object> row = Json.obj("serialnums", List.of());
                row.putAll(d);
                row.put("usercount", users(s, gid, d.get("name")).size());
                data.add(row);
            }
            return Req.ok("data", data);
        });
        shared(r, "POST", "/facex/api/v1/copconfig/department", q -> {
            String gid = group(q);
            String name = q.need("name");
            if (department(s, gid, name) != null) throw ApiError.fail(DEPARTMENT_EXISTS, "班组已存在");
            s.add(gid, "departments", Json.obj("name", name, "serialnums", new ArrayList<>()));
            return Req.ok();
        });
        shared(r, "PUT", "/facex/api/v1/copconfig/department", q -> {
            String gid = group(q);
            Map<String, Object> d = department(s, gid, q.need("name"));
            if (d == null) throw ApiError.fail(NO_DEPARTMENT, "班组不存在");
            String fresh = q.need("newname");
            if (department(s, gid, fresh) != null) throw ApiError.fail(DEPARTMENT_EXISTS, "班组已存在");
            for (Map<String, Object> u : users(s, gid, d.get("name"))) u.put("department", fresh);
            d.put("name", fresh);
            return Req.ok();
        });
        shared(r, "DELETE", "/facex/api/v1/copconfig/department", q -> {
            String gid = group(q);
            Map<String, Object> d = department(s, gid, q.need("name"));
            if (d == null) throw ApiError.fail(NO_DEPARTMENT, "班组不存在");
            s.remove(gid, "departments", d.get("id"));
            return Req.ok();
        });
        r.get("/facex/api/v2/construct/dep/preWarn", q -> Req.ok("data",
                Json.obj("person_ids", preWarn(s, warnGroup(q), q.need("department_id")).get("person_ids"))));
        r.put("/facex/api/v2/construct/dep/preWarn", q -> {
            Object ids = q.get("person_ids");
            preWarn(s, warnGroup(q), q.need("department_id")).put("person_ids", ids instanceof List ? ids : new ArrayList<>());
            return Req.ok();
        });

        // ---- workers ----
        shared(r, "GET", "/facex/api/v1/user", q -> {
            String gid = group(q);
            String name = q.str("username", ""), dep = q.str("department", ""), type = q.str("usertype", "");
            String outdated = q.str("outdated", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> u : s.list(gid, "people")) {
                if (!Store.text(u.getOrDefault("name", "")).contains(name)) continue;
                if (!dep.isEmpty() && !dep.equals(u.get("department"))) continue;
                if (!type.isEmpty() && !type.equals(Store.text(u.get("usertype")))) continue;
                if (!outdated.isEmpty() && outdated.equals("true") != (Store.text(u.get("endtime")).compareTo(Store.now()) < 0)) continue;
                found.add(person(u));
            }
            return Req.ok("total", found.size(), "data", Req.page(found, q.num("pageno", 1), q.num("pagesize", 0)));
        });
        shared(r, "POST", "/facex/api/v2/enterprise/addStaff", q -> {
            String gid = group(q);
            q.need("name");
            String phone = q.need("phone");
            for (Map<String, Object> u : s.list(gid, "people"))
                if (phone.equals(u.get("phoneNum"))) throw ApiError.fail(PHONE_USED, "该手机号已被使用");
            Map<String, Object> u = Json.obj();
            u.putAll(q.body);
            u.remove("email");
            u.remove("phone");
            u.remove("imgbase64");
            long id = s.nextId();
            u.putAll(Json.obj("id", id, "personid", String.valueOf(id), "phoneNum", phone,
                    "imgurl", q.str("imgbase64", "").isEmpty() ? "" : "/facex/img/" + id + ".jpg"));
            s.add(gid, "people", u);
            return Req.ok("personid", String.valueOf(id));
        });
        shared(r, "PUT", "/facex/api/v1/kaytioncloud/{personid}", q -> {
            Map<String, Object> u = user(s, group(q), q.pathParams.get("personid"));
            for (Map.Entry<String, Object> e : q.body.entrySet()) {
                if (e.getKey().equals("email") || e.getKey().equals("phone")) continue;
                if (e.getKey().equals("imgbase64")) {
                    if (!Store.text(e.getValue()).isEmpty()) u.put("imgurl", "/facex/img/" + u.get("personid") + ".jpg");
                } else {
                    u.put(e.getKey(), e.getValue());
                }
            }
            return Req.ok();
        });
        shared(r, "DELETE", "/facex/api/v1/kaytioncloud/delusers", q -> {
            String gid = group(q);
            Map<String, Object> u = user(s, gid, q.need("personid"));
            s.remove(gid, "people", u.get("id"));
            return Req.ok();
        });

        // ---- records the devices made (from the seed) ----
        shared(r, "GET", "/facex/api/v1/facerec", q -> {
            String name = q.str("name", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> rec : s.list(group(q), "recognitions")) {
                if (!Store.text(rec.getOrDefault("name", "")).contains(name)) continue;
                Map<String, Object> row = Json.obj("baseurl", "", "camurl", "", "department", "", "usertype", "0",
                        "multiple_invite", false);
                row.putAll(rec);
                row.put("id", Store.text(rec.get("id")));
                found.add(row);
            }
            found.sort((a, b) -> Store.text(b.get("timestamp")).compareTo(Store.text(a.get("timestamp"))));
            return Req.ok("total", found.size(), "data", Req.page(found, q.num("pageno", 1), q.num("pagesize", 10)));
        });
        r.get("/facex/api/v2/construct/preWarning/all", q -> {
            List<Map<String, Object>> all = new ArrayList<>(s.list(warnGroup(q), "warnings"));
            Collections.reverse(all);
            return Req.ok("data", Json.obj("total", all.size(), "infos", Req.page(all, q.num("pageno", 1), q.num("pagesize", 10))));
        });
        r.post("/facex/api/v2/construct/preWarning/cancel", q -> {
            Map<String, Object> w = s.find(warnGroup(q), "warnings", q.need("id"));
            if (w == null) throw ApiError.fail(NO_RECORD, "预警不存在");
            w.put("warn_status", 2);
            return Req.ok();
        });

        // ---- attendance ----
        r.post("/facex/api/v2/attend/get", q -> {
            Map<String, Object> set = setting(s, group(q));
            if (set == null) throw ApiError.fail(322, "attendance not set");
            Map<String, Object> data = Json.obj("onserial", "", "onserials", List.of(), "offserials", List.of(), "holidays", List.of());
            data.putAll(set);
            return Req.ok("data", data);
        });
        r.post("/facex/api/v2/attend/set", q -> {
            String gid = group(q);
            if (!inDay(q.str("ontime", "")) || !inDay(q.str("offtime", ""))) throw ApiError.fail(ApiError.EMPTY, "invalid attend time");
            List<Object> serials = new ArrayList<>();
            for (String k : new String[]{"onserials", "offserials"}) if (q.get(k) instanceof List) serials.addAll((List<?>) q.get(k));
            for (Object serial : serials) {
                boolean known = false;
                for (Map<String, Object> d : s.list(gid, "devices")) known |= Store.same(d.get("serialnum"), serial);
                if (!known) throw ApiError.fail(ApiError.EMPTY, "invalid serialnum");
            }
            Map<String, Object> set = setting(s, gid);
            if (set == null) set = s.add(gid, "attend_setting", Json.obj());
            for (String k : new String[]{"ontime", "offtime", "weekday", "onserials", "offserials", "holidays", "status"})
                if (q.body.containsKey(k)) set.put(k, q.body.get(k));
            return Req.ok();
        });
        r.post("/facex/api/v2/attend/query", WorkplaceApi::attendance);
    }

    // ---------------------------------------------------------------- helpers

    /** A path that other platforms' areas answer too: this handler answers callers whose platform is a construct one. */
    private static void shared(Routes r, String method, String path, Routes.Handler h) {
        r.add(method, path, h, "construct");
    }

    /** The platform's GroupID (by "groupid" or "email"), after checking the caller's token. */
    private static String group(Req q) {
        q.account();
        return Store.text(q.platform().get("GroupID"));
    }

    /** The GroupID the warning requests send as "group_id". */
    private static String warnGroup(Req q) {
        q.account();
        Map<String, Object> p = q.store.platformByGroup(q.str("group_id"));
        if (p == null) throw ApiError.fail(ApiError.NOT_FOUND, "平台不存在");
        return Store.text(p.get("GroupID"));
    }

    private static Map<String, Object> department(Store s, String gid, Object name) {
        for (Map<String, Object> d : s.list(gid, "departments")) if (Store.same(d.get("name"), name)) return d;
        return null;
    }

    private static List<Map<String, Object>> users(Store s, String gid, Object department) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> u : s.list(gid, "people")) if (Store.same(u.get("department"), department)) found.add(u);
        return found;
    }

    private static Map<String, Object> user(Store s, String gid, Object personid) {
        for (Map<String, Object> u : s.list(gid, "people")) if (Store.same(u.get("personid"), personid)) return u;
        throw ApiError.fail(NO_PERSON, "人员不存在");
    }

    /** A worker as the lists read it: every string field the screens read, "" when unset. */
    private static Map<String, Object> person(Map<String, Object> u) {
        Map<String, Object> row = Json.obj();
        for (String k : new String[]{"name", "phoneNum", "imgurl", "department", "personid", "title", "endtime", "starttime",
                "cardid", "usertype", "remark", "group", "team_name", "work_type", "is_special_work", "politic",
                "staff_type", "is_default_user", "default_user", "smson", "groupid"})
            row.put(k, u.get(k) == null ? "" : Store.text(u.get(k)));
        row.put("permission", u.getOrDefault("permission", Json.obj()));
        return row;
    }

    private static Map<String, Object> preWarn(Store s, String gid, String departmentId) {
        for (Map<String, Object> p : s.list(gid, "prewarn")) if (Store.same(p.get("department_id"), departmentId)) return p;
        return s.add(gid, "prewarn", Json.obj("department_id", departmentId, "person_ids", new ArrayList<>()));
    }

    private static Map<String, Object> setting(Store s, String gid) {
        List<Map<String, Object>> l = s.list(gid, "attend_setting");
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean inDay(String time) {
        try {
            LocalTime t = LocalTime.parse(time.length() == 5 ? time + ":00" : time);
            return !t.isBefore(LocalTime.of(6, 0));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The month's summary per worker, from the seeded punches and the platform's setting: late after ontime, leave
     * before offtime, lackcard when one punch is missing, absence on a working day (up to today) with no punch.
     * An empty month or year means the current one.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> attendance(Req q) {
        Store s = q.store;
        String gid = group(q);
        Map<String, Object> set = setting(s, gid);
        if (set == null) throw ApiError.fail(322, "attendance not set");
        String on = Store.text(set.get("ontime")), off = Store.text(set.get("offtime"));
        Map<String, Object> week = set.get("weekday") instanceof Map ? (Map<String, Object>) set.get("weekday") : Json.obj();
        YearMonth month = YearMonth.now();
        if (!q.str("month", "").isEmpty() && !q.str("year", "").isEmpty())
            month = YearMonth.of((int) q.num("year", 0), (int) q.num("month", 0));
        LocalDate last = month.atEndOfMonth().isAfter(LocalDate.now()) ? LocalDate.now() : month.atEndOfMonth();
        List<?> holidays = set.get("holidays") instanceof List ? (List<?>) set.get("holidays") : List.of();
        String name = q.str("name", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : s.list(gid, "people")) {
            if (!Store.text(u.getOrDefault("name", "")).contains(name)) continue;
            int late = 0, leave = 0, lack = 0, normal = 0, absence = 0;
            List<Object> details = new ArrayList<>();
            for (LocalDate day = month.atDay(1); !day.isAfter(last); day = day.plusDays(1)) {
                String weekday = DAYS[day.getDayOfWeek().getValue() - 1];
                Map<String, Object> punch = null;
                for (Map<String, Object> a : s.list(gid, "attendance"))
                    if (Store.same(a.get("personid"), u.get("personid")) && day.toString().equals(a.get("date"))) punch = a;
                if (punch == null) {
                    if (Boolean.TRUE.equals(week.get(weekday)) && !holidays.contains(day.toString())) absence++;
                    continue;
                }
                String come = Store.text(punch.getOrDefault("cometime", "")), go = Store.text(punch.getOrDefault("leavetime", ""));
                long lateMin = come.isEmpty() ? 0 : Math.max(0, minutes(come) - minutes(on));
                long leaveMin = go.isEmpty() ? 0 : Math.max(0, minutes(off) - minutes(go));
                if (come.isEmpty() || go.isEmpty()) lack++;
                if (lateMin > 0) late++;
                if (leaveMin > 0) leave++;
                if (!come.isEmpty() && !go.isEmpty() && lateMin == 0 && leaveMin == 0) normal++;
                // The day's English name, and for a missing punch "t2" (no punch) with "t3" (none) for its minutes.
                details.add(Json.obj("date", day.toString(), "weekday", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                        "ontime", on, "offtime", off, "cometime", come.isEmpty() ? "t2" : come, "leavetime", go.isEmpty() ? "t2" : go,
                        "latemin", come.isEmpty() ? "t3" : String.valueOf(lateMin), "leavemin", go.isEmpty() ? "t3" : String.valueOf(leaveMin)));
            }
            rows.add(Json.obj("name", u.get("name"), "department", u.getOrDefault("department", ""), "absence", absence,
                    "normalday", normal, "late", late, "leave", leave, "lackcard", lack, "details", details));
        }
        return Req.ok("total", rows.size(), "data", Req.page(rows, q.num("pageno", 1), q.num("pagesize", 10)));
    }

    private static long minutes(String time) {
        LocalTime t = LocalTime.parse(time.length() == 5 ? time + ":00" : time);
        return t.getHour() * 60L + t.getMinute();
    }
}
