// Stand-in for the app's backend: the company part (departments, people, devices, recognition, attendance, joining a property).
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per platform collections: "departments" {name}, "people" {personid, name, phoneNum, department, usertype, ...},
 * "devices" {serialnum, name, online, type, departments, sim, ...}, "recognitions" and "attendance" (device-made, from
 * the seed), "invite_records" {record_id, ...}, "attend_settings" (one record) and "join_images". GLOBAL collections:
 * "device_stock" {serialnum, passwd, type, sim} (made devices that can be bound) and "property_joins" {groupid,
 * property_groupid, join_code, audit_status, ...}. A property platform's code for companies to join is its own
 * "join_code", the one its 我的平台 shows.
 */
public final class CompanyApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int DEPARTMENT_MISSING = 203;
    private static final int DEPARTMENT_EXISTS = 204;
    private static final int PERSON_MISSING = 205;
    private static final int PHONE_USED = 208;
    private static final int DEVICE_MISSING = 217;
    private static final int DEVICE_BOUND = 218;
    private static final int NO_ATTENDANCE = 322;
    private static final int RECORD_MISSING = 139;
    private static final int DEVICE_NAME_USED = 120202;
    private static final int NO_SUCH_SERIAL = 100442;

    private CompanyApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- dashboard ----
        r.post("/facex/api/v2/user/count/all", q -> {
            List<Map<String, Object>> staff = people(q, "0");
            int registed = 0;
            for (Map<String, Object> p : staff) if (!Store.text(p.getOrDefault("imgurl", "")).isEmpty()) registed++;
            return Req.ok("total", staff.size(), "registed", registed, "unregisted", staff.size() - registed);
        });
        r.get("/facex/api/v1/facerec/count", CompanyApi::recognitionDays);
        r.post("/facex/api/v2/user/count/pass", q -> {
            String today = LocalDate.now().toString();
            int n = 0;
            for (Map<String, Object> rec : list(q, "recognitions"))
                if (Store.text(rec.get("timestamp")).startsWith(today)) n++;
            return Req.ok("data", n);
        });

        // ---- departments ----
        r.get("/facex/api/v1/copconfig/department", CompanyApi::departments);
        r.post("/facex/api/v1/copconfig/department", q -> {
            String name = q.need("name").trim();
            if (department(q, name) != null) throw ApiError.fail(DEPARTMENT_EXISTS, "部门名称已存在");
            s.add(gid(q), "departments", Json.obj("name", name));
            return Req.ok();
        });
        r.put("/facex/api/v1/copconfig/department", q -> {
            Map<String, Object> d = department(q, q.need("name"));
            if (d == null) throw ApiError.fail(DEPARTMENT_MISSING, "部门不存在");
            String fresh = q.need("newname").trim();
            if (!fresh.equals(d.get("name")) && department(q, fresh) != null) throw ApiError.fail(DEPARTMENT_EXISTS, "部门名称已存在");
            for (Map<String, Object> p : list(q, "people")) if (Store.same(p.get("department"), d.get("name"))) p.put("department", fresh);
            d.put("name", fresh);
            return Req.ok();
        });
        r.delete("/facex/api/v1/copconfig/department", q -> {
            Map<String, Object> d = department(q, q.need("name"));
            if (d == null) throw ApiError.fail(DEPARTMENT_MISSING, "部门不存在");
            for (Map<String, Object> p : list(q, "people")) if (Store.same(p.get("department"), d.get("name"))) p.put("department", "其它");
            s.remove(gid(q), "departments", d.get("id"));
            return Req.ok();
        });

        // ---- people: employees (usertype 0), visitors (7), VIP customers (28) ----
        r.get("/facex/api/v1/user", CompanyApi::users);
        r.post("/facex/api/v2/enterprise/addStaff", CompanyApi::addStaff);
        r.put("/facex/api/v1/kaytioncloud/{personid}", q -> {
            Map<String, Object> p = person(q, q.str("personid"));
            for (String k : new String[]{"name", "department", "title", "endtime", "cardid", "usertype"})
                if (q.body.containsKey(k)) p.put(k, q.body.get(k));
            if (!q.str("imgbase64", "").isEmpty()) p.put("imgurl", "data:image/jpeg;base64," + q.str("imgbase64"));
            return Req.ok();
        });
        r.delete("/facex/api/v1/kaytioncloud/delusers", q -> {
            Object ids = q.get("personid");
            for (Object id : ids instanceof List ? (List<?>) ids : List.of(q.need("personid")))
                list(q, "people").remove(person(q, Store.text(id)));
            return Req.ok();
        });
        // Only the record's id is sent: it is looked up among the platforms of the caller's account.
        r.delete("/facex/api/v2/enterprise/guest", q -> {
            long me = Store.rootId(q.account());
            for (Map<String, Object> platform : q.store.platforms) {
                String g = Store.text(platform.get("GroupID"));
                if (Store.num(platform.get("root_account_id"), -2) == me && q.store.find(g, "people", q.need("id")) != null) {
                    q.store.remove(g, "people", q.str("id"));
                    return Req.ok();
                }
            }
            throw ApiError.fail(PERSON_MISSING, "人员不存在");
        });
        r.get("/facex/api/v2/enterprise/invite", q -> {
            Map<String, Object> p = person(q, q.need("personid"));
            return Req.ok("permission", p.getOrDefault("invite_permission", "0"),
                    "permission_short", p.getOrDefault("permission_short", "0"),
                    "open_receive_visitor", Boolean.TRUE.equals(p.get("open_receive_visitor")));
        });
        r.post("/facex/api/v2/enterprise/invite", q -> {
            Map<String, Object> p = person(q, q.need("personid"));
            p.put("invite_permission", q.str("permission", "0"));
            if (q.body.containsKey("permission_short")) p.put("permission_short", q.str("permission_short"));
            if (q.body.containsKey("open_receive_visitor")) p.put("open_receive_visitor", q.bool("open_receive_visitor"));
            return Req.ok();
        });
        r.post("/facex/api/v2/kaytioncloud/permission", q -> {
            Map<String, Object> p = person(q, q.need("personid"));
            Map<String, Object> permission = permission(p);
            for (Object serial : q.get("enable_serialnums") instanceof List ? (List<?>) q.get("enable_serialnums") : List.of())
                permission.put(Store.text(device(q, Store.text(serial)).get("serialnum")), "0");
            for (Object serial : q.get("disable_serialnums") instanceof List ? (List<?>) q.get("disable_serialnums") : List.of())
                permission.put(Store.text(serial), "1");
            return Req.ok();
        });

        // ---- devices ----
        r.get("/facex/api/v1/copconfig/device", q -> {
            List<Map<String, Object>> all = list(q, "devices");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : all) data.add(deviceRow(d));
            return Req.ok("total", all.size(), "data", data);
        });
        r.post("/facex/api/v1/copconfig/device", CompanyApi::bindDevice);
        r.put("/facex/api/v1/copconfig/device", q -> {
            Map<String, Object> d = device(q, q.need("serialnum"));
            String name = q.need("name").trim();
            for (Map<String, Object> o : list(q, "devices"))
                if (o != d && name.equals(o.get("name"))) throw ApiError.fail(DEVICE_NAME_USED, "设备名字重复");
            d.put("name", name);
            for (String k : new String[]{"visittime", "welcomemessage", "access_ban", "allow_visitor", "body_temp", "mask_recognition"})
                if (q.body.containsKey(k)) d.put(k, q.body.get(k));
            return Req.ok();
        });
        r.delete("/facex/api/v2/copconfig/device", q -> {
            Map<String, Object> d = device(q, q.need("serialnum"));
            list(q, "devices").remove(d);
            for (Map<String, Object> p : list(q, "people")) permission(p).remove(d.get("serialnum"));
            return Req.ok();
        });
        r.post("/facex/api/v1/copconfig/device/default", q -> {
            Map<String, Object> d = device(q, q.need("serialnum"));
            List<Object> ids = new ArrayList<>(d.get("departments") instanceof List ? (List<?>) d.get("departments") : List.of());
            Map<String, Object> change = q.obj("departments");
            for (Object id : change.get("delete") instanceof List ? (List<?>) change.get("delete") : List.of())
                ids.removeIf(x -> Store.same(x, id));
            for (Object id : change.get("add") instanceof List ? (List<?>) change.get("add") : List.of()) {
                if (q.store.find(gid(q), "departments", id) == null) throw ApiError.fail(DEPARTMENT_MISSING, "部门不存在");
                if (ids.stream().noneMatch(x -> Store.same(x, id))) ids.add(Store.text(id));
            }
            d.put("departments", ids);
            return Req.ok();
        });
        r.get("/facex/api/v1/copconfig/device/sim", q -> Req.ok("data", Json.obj("sim", device(q, q.need("serialnum")).getOrDefault("sim", ""))));

        // ---- recognition records ----
        r.get("/facex/api/v1/facerec", q -> {
            List<Map<String, Object>> all = new ArrayList<>();
            String name = q.str("name", "");
            for (Map<String, Object> rec : list(q, "recognitions"))
                if (Store.text(rec.getOrDefault("name", "")).contains(name)) all.add(rec);
            all.sort((a, b) -> Store.text(b.get("timestamp")).compareTo(Store.text(a.get("timestamp"))));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> rec : Req.page(all, q.num("pageno", 1), q.num("pagesize", 10))) {
                Map<String, Object> row = Json.obj("baseurl", "", "camurl", "", "department", "", "usertype", "0", "multiple_invite", false);
                row.putAll(rec);
                row.put("id", Store.text(rec.get("id")));
                row.put("usertype", Store.text(row.get("usertype")));
                data.add(row);
            }
            return Req.ok("total", all.size(), "data", data);
        });
        r.get("/facex/api/v1/inviteRecords", q -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> i : list(q, "invite_records")) if (Store.same(i.get("record_id"), q.need("record_id"))) mine.add(i);
            return Req.ok("data", Json.obj("total", mine.size(), "results", Req.page(mine, q.num("pageno", 1), q.num("pagesize", 50))));
        });

        // ---- attendance ----
        r.get("/facex/api/v3/attend", q -> {
            List<Map<String, Object>> set = list(q, "attend_settings");
            if (set.isEmpty()) throw ApiError.fail(NO_ATTENDANCE, "未设置考勤");
            return Req.ok("data", set.get(0));
        });
        r.post("/facex/api/v3/attend/set", q -> {
            List<Map<String, Object>> set = list(q, "attend_settings");
            Map<String, Object> rules = Json.obj();
            rules.putAll(q.body);
            rules.remove("email");
            if (!set.isEmpty()) rules.put("id", set.get(0).get("id"));
            set.clear();
            q.store.add(gid(q), "attend_settings", rules);
            return Req.ok();
        });
        r.put("/facex/api/v3/attend/openclose", q -> {
            List<Map<String, Object>> set = list(q, "attend_settings");
            if (set.isEmpty()) throw ApiError.fail(NO_ATTENDANCE, "未设置考勤");
            set.get(0).put("status", q.need("status"));
            return Req.ok();
        });
        r.get("/facex/api/v3/attend/stats", CompanyApi::attendanceStats);
        r.get("/facex/api/v3/attend/stat/{personid}", q -> {
            attendanceRules(q);
            List<Object> days = new ArrayList<>();
            for (Map<String, Object> a : attendance(q)) if (Store.same(a.get("personid"), q.str("personid"))) days.add(a);
            return Req.ok("data", days);
        });

        // ---- joining a property ----
        r.get("/facex/api/v1/property/join/apply", q -> {
            Map<String, Object> j = join(q);
            return Req.ok("data", j == null ? Json.obj("audit_status", 0, "audit_time", "", "property_company_name", "") : j);
        });
        r.post("/facex/api/v1/property/join/images", q -> {
            String image = q.need("imagebase64");
            Map<String, Object> i = s.add(gid(q), "join_images", Json.obj("imagebase64", image));
            return Req.ok("data", Json.obj("ID", i.get("id")));
        });
        r.delete("/facex/api/v1/property/join/image/{ID}", q -> {
            if (!s.remove(gid(q), "join_images", q.str("ID"))) throw ApiError.fail(RECORD_MISSING, "记录不存在");
            return Req.ok();
        });
        r.post("/facex/api/v1/property/join/applies", CompanyApi::applyToJoin);
        r.post("/facex/api/v1/property/join/exit", q -> {
            Map<String, Object> j = join(q);
            if (j == null) throw ApiError.fail(RECORD_MISSING, "记录不存在");
            s.list(Store.GLOBAL, "property_joins").remove(j);
            return Req.ok();
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String gid(Req q) {
        q.account();
        return Store.text(q.platform().get("GroupID"));
    }

    private static List<Map<String, Object>> list(Req q, String name) {
        return q.store.list(gid(q), name);
    }

    private static List<Map<String, Object>> people(Req q, String usertype) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list(q, "people")) if (Store.same(p.get("usertype"), usertype)) out.add(p);
        return out;
    }

    private static Map<String, Object> person(Req q, String personid) {
        for (Map<String, Object> p : list(q, "people")) if (Store.same(p.get("personid"), personid)) return p;
        throw ApiError.fail(PERSON_MISSING, "人员不存在");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> permission(Map<String, Object> p) {
        if (!(p.get("permission") instanceof Map)) p.put("permission", new LinkedHashMap<String, Object>());
        return (Map<String, Object>) p.get("permission");
    }

    private static Map<String, Object> department(Req q, String name) {
        for (Map<String, Object> d : list(q, "departments")) if (Store.same(d.get("name"), name)) return d;
        return null;
    }

    private static Map<String, Object> device(Req q, String serial) {
        for (Map<String, Object> d : list(q, "devices")) if (Store.same(d.get("serialnum"), serial)) return d;
        throw ApiError.fail(DEVICE_MISSING, "设备不存在");
    }

    private static Map<String, Object> deviceRow(Map<String, Object> d) {
        Map<String, Object> row = Json.obj("address", "", "online", false, "access_ban", "enter", "visittime", "",
                "welcomemessage", "", "type", "1", "departments", List.of(), "doors", List.of(), "allow_visitor", false,
                "body_temp", false, "mask_recognition", false);
        row.putAll(d);
        row.remove("passwd");
        row.remove("sim");
        return row;
    }

    private static Map<String, Object> recognitionDays(Req q) {
        long days = Math.max(1, q.num("days", 7));
        Map<String, Object> counts = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (long k = days - 1; k >= 0; k--) counts.put(today.minusDays(k).toString(), 0);
        for (Map<String, Object> rec : list(q, "recognitions")) {
            String day = Store.text(rec.get("timestamp"));
            day = day == null || day.length() < 10 ? "" : day.substring(0, 10);
            if (counts.containsKey(day)) counts.put(day, Store.num(counts.get(day), 0) + 1);
        }
        return Req.ok("data", counts);
    }

    private static Map<String, Object> departments(Req q) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> d : list(q, "departments")) {
            int n = 0;
            for (Map<String, Object> p : people(q, "0")) if (Store.same(p.get("department"), d.get("name"))) n++;
            data.add(Json.obj("id", Store.text(d.get("id")), "name", d.get("name"), "usercount", String.valueOf(n),
                    "serialnums", List.of()));
        }
        return Req.ok("total", data.size(), "data", data);
    }

    /** People of the platform, filtered by usertype, name or phone, department, and whether their time ran out. */
    private static Map<String, Object> users(Req q) {
        String now = LocalDateTime.now().format(TIME);
        String usertype = q.str("usertype", "");
        String username = q.str("username", "");
        String outdated = q.str("outdated", "");
        String department = q.str("department", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : list(q, "people")) {
            if (!usertype.isEmpty() && !Store.same(p.get("usertype"), usertype)) continue;
            if (!department.isEmpty() && !Store.same(p.get("department"), department)) continue;
            if (!q.str("auditstatus", "").isEmpty() && !Store.same(p.get("auditstatus"), q.str("auditstatus"))) continue;
            if (!Store.text(p.getOrDefault("name", "")).contains(username)
                    && !Store.text(p.getOrDefault("phoneNum", "")).contains(username)) continue;
            boolean past = Store.text(p.getOrDefault("endtime", "2038-01-01 00:00:00")).compareTo(now) < 0;
            if (!outdated.isEmpty() && past != "true".equals(outdated)) continue;
            all.add(p);
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : Req.page(all, q.num("pageno", 1), q.num("pagesize", 0))) {
            Map<String, Object> row = Json.obj("name", "", "phoneNum", "", "imgurl", "", "department", "", "title", "",
                    "starttime", "", "endtime", "2038-01-01 00:00:00", "cardid", "", "smson", false, "remark", "",
                    "intervieweename", "", "submittime", "", "permission", Json.obj());
            row.putAll(p);
            row.remove("invite_permission");
            // Read without writing: people of other platforms keep the permission shape their own callers read.
            Object held = p.get("permission");
            Map<String, Object> permission = Json.obj();
            for (Map<String, Object> d : list(q, "devices")) {
                Object one = held instanceof Map ? ((Map<?, ?>) held).get(Store.text(d.get("serialnum"))) : null;
                permission.put(Store.text(d.get("serialnum")), one == null ? "1" : one);
            }
            row.put("permission", permission);
            row.put("groupid", gid(q));
            data.add(row);
        }
        return Req.ok("total", all.size(), "data", data);
    }

    private static Map<String, Object> addStaff(Req q) {
        String phone = q.need("phone");
        q.need("name");
        for (Map<String, Object> p : people(q, q.str("usertype", "0")))
            if (Store.same(p.get("phoneNum"), phone)) throw ApiError.fail(PHONE_USED, "手机号已被使用");
        String dep = q.str("department", "其他");
        if (department(q, dep) == null && !"其他".equals(dep) && !"其它".equals(dep))
            throw ApiError.fail(DEPARTMENT_MISSING, "部门不存在");
        long id = q.store.nextId();
        Map<String, Object> p = Json.obj();
        p.putAll(q.body);
        p.remove("email");
        p.remove("phone");
        Object image = p.remove("imgbase64");
        p.putAll(Json.obj("id", id, "personid", String.valueOf(id), "phoneNum", phone, "usertype", q.str("usertype", "0"),
                "imgurl", image == null ? "" : "data:image/jpeg;base64," + image, "permission", new LinkedHashMap<>()));
        q.store.add(gid(q), "people", p);
        return Req.ok("personid", p.get("personid"));
    }

    /** Binds a device from the stock of made devices; its serial and password must match one there. */
    private static Map<String, Object> bindDevice(Req q) {
        String serial = q.need("serialnum").trim();
        String name = q.need("name").trim();
        Map<String, Object> stock = null;
        for (Map<String, Object> d : q.store.list(Store.GLOBAL, "device_stock")) if (Store.same(d.get("serialnum"), serial)) stock = d;
        if (stock == null) throw ApiError.fail(NO_SUCH_SERIAL, "该序列码不存在");
        if (!Store.same(stock.get("passwd"), q.str("passwd"))) throw ApiError.fail(ApiError.BAD_LOGIN, "设备密码错误");
        for (Map<String, Object> p : q.store.platforms)
            for (Map<String, Object> d : q.store.list(Store.text(p.get("GroupID")), "devices"))
                if (Store.same(d.get("serialnum"), serial)) throw ApiError.fail(DEVICE_BOUND, "设备已被绑定");
        for (Map<String, Object> d : list(q, "devices"))
            if (name.equals(d.get("name"))) throw ApiError.fail(DEVICE_NAME_USED, "设备名字重复");
        q.store.add(gid(q), "devices", Json.obj("serialnum", serial, "name", name, "online", true,
                "access_ban", q.str("access_ban", "enter"), "type", Store.text(stock.getOrDefault("type", "1")),
                "sim", stock.getOrDefault("sim", ""), "departments", new ArrayList<>(), "visittime", "", "welcomemessage", ""));
        return Req.ok();
    }

    private static Map<String, Object> attendanceRules(Req q) {
        List<Map<String, Object>> set = list(q, "attend_settings");
        if (set.isEmpty() || "unused".equals(set.get(0).get("status"))) throw ApiError.fail(NO_ATTENDANCE, "未设置考勤");
        return set.get(0);
    }

    /** The seeded day records between start_date and end_date. */
    private static List<Map<String, Object>> attendance(Req q) {
        String from = q.str("start_date", "0000-00-00");
        String to = q.str("end_date", "9999-99-99");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : list(q, "attendance")) {
            String day = Store.text(a.get("attendance_date"));
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) out.add(a);
        }
        out.sort((a, b) -> Store.text(a.get("attendance_date")).compareTo(Store.text(b.get("attendance_date"))));
        return out;
    }

    /** Per employee counts of the day records: present, absent (status 3), late, early, missed punches (status 2). */
    private static Map<String, Object> attendanceStats(Req q) {
        attendanceRules(q);
        String key = q.str("nameorphone", "");
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> p : people(q, "0")) {
            if (!Store.text(p.get("name")).contains(key) && !Store.text(p.getOrDefault("phoneNum", "")).contains(key)) continue;
            long present = 0, absent = 0, late = 0, early = 0, miss = 0, hours = 0;
            for (Map<String, Object> a : attendance(q)) {
                if (!Store.same(a.get("personid"), p.get("personid"))) continue;
                long in = Store.num(a.get("sign_work_status"), 0), out = Store.num(a.get("sign_off_status"), 0);
                if (in == 3 || out == 3) absent++;
                else if (in != 4) present++;
                if (in == 2) miss++;
                if (out == 2) miss++;
                if (Store.num(a.get("work_late_time"), 0) > 0) late++;
                if (Store.num(a.get("off_early_time"), 0) > 0) early++;
                hours += Store.num(a.get("working_time_hours"), 0);
            }
            results.add(Json.obj("personid", p.get("personid"), "name", p.get("name"), "department", p.getOrDefault("department", ""),
                    "present_day_count", present, "absent_day_count", absent, "work_late_count", late,
                    "off_early_count", early, "sign_miss_count", miss, "working_time_hours", hours));
        }
        return Req.ok("data", Json.obj("total", results.size(),
                "results", Req.page(results, q.num("pageno", 1), q.num("pagesize", 10))));
    }

    private static Map<String, Object> join(Req q) {
        String g = gid(q);
        for (Map<String, Object> j : q.store.list(Store.GLOBAL, "property_joins")) if (Store.same(j.get("groupid"), g)) return j;
        return null;
    }

    /** Files an application to the property platform whose join_code is given; it waits (audit_status 1) for the property. */
    private static Map<String, Object> applyToJoin(Req q) {
        String code = q.need("join_code");
        Map<String, Object> property = null;
        for (Map<String, Object> p : q.store.platforms)
            if ("property".equals(p.get("Type")) && Store.same(p.get("join_code"), code)) property = p;
        if (property == null) throw ApiError.fail(RECORD_MISSING, "专属码不存在");
        List<Object> images = new ArrayList<>();
        for (Object id : q.get("image_ids") instanceof List ? (List<?>) q.get("image_ids") : Collections.emptyList()) {
            if (q.store.find(gid(q), "join_images", id) == null) throw ApiError.fail(RECORD_MISSING, "图片不存在");
            images.add(Store.num(id, 0));
        }
        Map<String, Object> j = join(q);
        if (j != null) q.store.list(Store.GLOBAL, "property_joins").remove(j);
        q.store.add(Store.GLOBAL, "property_joins", Json.obj("groupid", gid(q), "company_name", q.platform().get("Name"),
                "property_groupid", Store.text(property.get("GroupID")), "property_company_name", property.get("Name"),
                "join_code", code, "remark", q.str("remark", ""), "image_ids", images, "audit_status", 1,
                "audit_time", LocalDateTime.now().format(TIME)));
        return Req.ok();
    }
}
