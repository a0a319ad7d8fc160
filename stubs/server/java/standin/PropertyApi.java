// Stand-in for the app's backend: the property platform (joined companies and their applications, visitor registrations) and the platform staff, departments and devices.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A platform's records live in its group: "users" (people: personid, name, phoneNum, department, title, usertype,
 * endtime, imgurl, invite), "departments" (name), "devices" (serialnum, name, address, online, mode, type,
 * departments, groupids, ...), "property_visitors" (visitor registrations: audit_status "0" pending / "1" rejected /
 * "2" approved) and "recognitions" (date). Join applications are GLOBAL "property_joins" (groupid of the company,
 * company_name, property_groupid, audit_status 1 pending / 2 joined / 3 rejected, audit_time), as the companies'
 * side keeps them; a joined company's employees are its "people" of usertype 0, as CompanyApi keeps them.
 * Registrations and recognitions come from the seed. The department, device and people paths are
 * shared with other platforms: these handlers answer property and warehouse callers.
 */
public final class PropertyApi {
    /** The platform Types whose people, departments and devices these routes keep. */
    static final String[] MINE = {"property", "warehouse"};

    private PropertyApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- dashboard ----
        r.get("/facex/api/v1/property/home/company", q -> {
            int joined = 0, pending = 0;
            for (Map<String, Object> a : joins(s, group(q))) {
                if ("2".equals(Store.text(a.get("audit_status")))) joined++;
                if ("1".equals(Store.text(a.get("audit_status")))) pending++;
            }
            return Req.ok("data", Json.obj("total", joined, "pending_count", pending));
        });
        r.get("/facex/api/v1/property/home/visitors", q -> {
            String gid = group(q);
            // The registrations approved between start_time and end_time (the app asks for today's).
            String from = q.str("start_time", ""), to = q.str("end_time", "9999");
            int total = 0, accessible = 0, expired = 0;
            for (Map<String, Object> v : s.list(gid, "property_visitors")) {
                if (!"2".equals(Store.text(v.get("audit_status")))) continue;
                String approved = Store.text(v.getOrDefault("audit_time", ""));
                if (approved.compareTo(from) < 0 || approved.compareTo(to) > 0) continue;
                total++;
                if (overdue(v)) expired++;
                else accessible++;
            }
            return Req.ok("data", Json.obj("total", total, "accessible", accessible, "expired", expired));
        });
        r.get("/facex/api/v1/property/home/date_rec", q -> Req.ok("data", perDay(s.list(group(q), "recognitions"),
                q.num("days", 7))));

        // ---- joined companies and their applications ----
        r.get("/facex/api/v1/property/join/companies", q -> {
            String name = q.str("company_name", "");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : joins(s, group(q))) {
                if (!"2".equals(Store.text(a.get("audit_status"))) || !Store.text(a.get("company_name")).contains(name)) continue;
                String cg = Store.text(a.get("groupid"));
                rows.add(Json.obj("audit_time", a.getOrDefault("audit_time", ""), "company_name", a.get("company_name"),
                        "person_count", companyStaff(s, cg).size(), "groupid", cg));
            }
            return Req.ok("data", Json.obj("total", rows.size(), "results", Req.page(rows, q.num("pageno", 1), q.num("pagesize", 10))));
        });
        r.delete("/facex/api/v1/property/join/company/{company}", q -> {
            String gid = group(q);
            boolean gone = s.list(Store.GLOBAL, "property_joins").removeIf(a -> Store.same(a.get("property_groupid"), gid)
                    && "2".equals(Store.text(a.get("audit_status"))) && Store.same(a.get("groupid"), q.pathParams.get("company")));
            if (!gone) throw ApiError.fail(ApiError.NOT_FOUND, "公司不存在");
            return Req.ok();
        });
        r.get("/facex/api/v1/property/join/applies", q -> {
            String name = q.str("company_name", ""), status = q.str("audit_status", "");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : joins(s, group(q))) {
                if (!status.isEmpty() && !status.equals(Store.text(a.get("audit_status")))) continue;
                if (!Store.text(a.get("company_name")).contains(name)) continue;
                rows.add(Json.obj("id", Store.text(a.get("id")), "audit_status", Store.text(a.get("audit_status")),
                        "company_name", a.get("company_name"), "audit_time", a.getOrDefault("audit_time", "")));
            }
            return Req.ok("data", Json.obj("total", rows.size(), "results", Req.page(rows, q.num("pageno", 1), q.num("pagesize", 10))));
        });
        r.put("/facex/api/v1/property/join/applies", q -> {
            Map<String, Object> a = s.find(Store.GLOBAL, "property_joins", q.need("id"));
            if (a == null || !Store.same(a.get("property_groupid"), group(q))) throw ApiError.fail(ApiError.NOT_FOUND, "申请不存在");
            String status = q.need("audit_status");
            if (!"2".equals(status) && !"3".equals(status)) throw ApiError.fail(ApiError.EMPTY, "审核结果无效");
            a.put("audit_status", Integer.parseInt(status));
            a.put("audit_time", Store.now());
            return Req.ok();
        });

        // ---- visitor registrations ----
        r.get("/facex/api/v1/property/visitor/all", q -> {
            q.account();
            String gid = q.str("property_group_id");
            String status = q.str("audit_status", ""), name = q.str("name", ""), nameOrPhone = q.str("name_or_phone", "");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> v : s.list(gid, "property_visitors")) {
                if (!status.isEmpty() && !status.equals(Store.text(v.get("audit_status")))) continue;
                if (!Store.text(v.get("name")).contains(name)) continue;
                if (!Store.text(v.get("name")).contains(nameOrPhone) && !Store.text(v.get("phone")).contains(nameOrPhone)) continue;
                Map<String, Object> row = Json.obj("pic_url", "", "card_id", "", "company_name", "", "reason", "",
                        "starttime", "", "audit_time", "");
                row.putAll(v);
                row.put("id", Store.text(v.get("id")));
                row.put("audit_status", Store.text(v.get("audit_status")));
                row.put("overdue", overdue(v));
                rows.add(row);
            }
            return Req.ok("data", Json.obj("total", rows.size(), "infos", Req.page(rows, q.num("pageno", 1), q.num("pagesize", 10))));
        });
        r.put("/facex/api/v1/property/visitor/audit", q -> {
            q.account();
            Map<String, Object> v = s.find(q.str("property_group_id"), "property_visitors", q.need("id"));
            if (v == null) throw ApiError.fail(ApiError.NOT_FOUND, "访客不存在");
            String status = q.need("audit_status");
            if (!"1".equals(status) && !"2".equals(status)) throw ApiError.fail(ApiError.EMPTY, "审核结果无效");
            v.put("audit_status", status);
            v.put("audit_time", Store.now());
            return Req.ok();
        });
        r.delete("/facex/api/v1/property/visitor", q -> {
            q.account();
            String id = q.need("id");
            for (Map<String, Object> p : s.platforms)
                if (s.remove(Store.text(p.get("GroupID")), "property_visitors", id)) return Req.ok();
            throw ApiError.fail(ApiError.NOT_FOUND, "访客不存在");
        });
        r.get("/facex/api/v1/property/visitor/audit_on", q -> {
            q.account();
            Map<String, Object> p = platform(s, q.str("group_id"));
            return Req.ok("data", Json.obj("status", Boolean.TRUE.equals(p.get("visitor_audit_on"))));
        });
        r.put("/facex/api/v1/property/visitor/audit_on", q -> {
            q.account();
            platform(s, q.str("group_id")).put("visitor_audit_on", q.bool("status"));
            return Req.ok();
        });
        r.post("/facex/api/v1/property/visitor/qrcode", q -> {
            String gid = group(q);
            // The visitor registration page's code image, made as the other code images are, as a data URL (Glide loads it).
            return Req.ok("data", "data:image/png;base64," + SchoolApi.png("visitor-register-" + gid));
        });

        // ---- invite permission of a person ----
        r.add("GET", "/facex/api/v2/enterprise/invite", q -> Req.ok("permission", Store.num(person(q, s).get("invite"), 0)), MINE);
        r.add("POST", "/facex/api/v2/enterprise/invite", q -> {
            person(q, s).put("invite", Store.num(q.get("permissions"), 0));
            return Req.ok();
        }, MINE);

        shared(r, s);
    }

    /** Departments, people and devices of a platform, shared with the other platforms' screens. */
    static void shared(Routes r, Store s) {
        // ---- departments (by name) ----
        r.add("GET", "/facex/api/v1/copconfig/department/", q -> {
            String gid = group(q);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> d : s.list(gid, "departments")) {
                int count = 0;
                for (Map<String, Object> u : s.list(gid, "users")) if (Store.same(u.get("department"), d.get("name"))) count++;
                rows.add(Json.obj("id", Store.text(d.get("id")), "name", d.get("name"), "usercount", count));
            }
            return Req.ok("data", rows);
        }, MINE);
        r.add("POST", "/facex/api/v1/copconfig/department/", q -> {
            String gid = group(q);
            String name = q.need("name");
            if (department(s, gid, name) != null) throw ApiError.fail(ApiError.EXISTS, "部门已存在");
            s.add(gid, "departments", Json.obj("name", name));
            return Req.ok();
        }, MINE);
        r.add("PUT", "/facex/api/v1/copconfig/department/", q -> {
            String gid = group(q);
            Map<String, Object> d = department(s, gid, q.need("name"));
            String fresh = q.need("newname");
            if (d == null) throw ApiError.fail(ApiError.NOT_FOUND, "部门不存在");
            if (department(s, gid, fresh) != null) throw ApiError.fail(ApiError.EXISTS, "部门已存在");
            for (Map<String, Object> u : s.list(gid, "users")) if (Store.same(u.get("department"), d.get("name"))) u.put("department", fresh);
            d.put("name", fresh);
            return Req.ok();
        }, MINE);
        r.add("DELETE", "/facex/api/v1/copconfig/department/", q -> {
            String gid = group(q);
            Map<String, Object> d = department(s, gid, q.need("name"));
            if (d == null) throw ApiError.fail(ApiError.NOT_FOUND, "部门不存在");
            s.remove(gid, "departments", d.get("id"));
            return Req.ok();
        }, MINE);

        // ---- people ----
        r.add("GET", "/facex/api/v1/user/", q -> {
            String gid = q.str("company_groupid", "").isEmpty() ? group(q) : q.str("company_groupid");
            if (!q.str("company_groupid", "").isEmpty()) q.account();
            String name = q.str("username", ""), type = q.str("usertype", ""), outdated = q.str("outdated", "");
            List<Object> rows = new ArrayList<>();
            // A joined company's employees are the company's own records (CompanyApi keeps them in "people").
            for (Map<String, Object> u : q.str("company_groupid", "").isEmpty() ? s.list(gid, "users") : companyStaff(s, gid)) {
                String ut = Store.text(u.getOrDefault("usertype", ""));
                if ("7".equals(type) != "7".equals(ut)) continue;
                if (!outdated.isEmpty() && Boolean.parseBoolean(outdated) != (Store.text(u.getOrDefault("endtime", "")).compareTo(Store.now()) < 0)) continue;
                if (!Store.text(u.getOrDefault("name", "")).contains(name) && !Store.text(u.getOrDefault("phoneNum", "")).contains(name)) continue;
                rows.add(personRow(u));
            }
            List<Object> page = q.get("pageno") == null ? rows : Req.page(rows, q.num("pageno", 1), q.num("pagesize", 10));
            return Req.ok("total", rows.size(), "data", page);
        }, MINE);
        r.add("POST", "/facex/api/v2/enterprise/addStaff", q -> {
            String gid = group(q);
            String phone = q.need("phone");
            q.need("name");
            for (Map<String, Object> u : s.list(gid, "users"))
                if (Store.same(u.get("phoneNum"), phone)) throw ApiError.fail(ApiError.EXISTS, "手机号已存在");
            Map<String, Object> u = Json.obj("personid", "P" + s.nextId(), "name", q.str("name"), "phoneNum", phone,
                    "department", q.str("department", ""), "title", q.str("title", ""), "usertype", q.str("usertype", ""),
                    "endtime", q.str("endtime", ""), "starttime", q.str("starttime", ""), "gender", q.str("gender", ""),
                    "imgurl", "", "smson", false, "groupid", gid);
            s.add(gid, "users", u);
            return Req.ok("personid", u.get("personid"));
        }, MINE);
        r.add("PUT", "/facex/api/v1/kaytioncloud/{personid}", q -> {
            Map<String, Object> u = user(s, group(q), q.pathParams.get("personid"));
            if (u == null) throw ApiError.fail(ApiError.NOT_FOUND, "人员不存在");
            q.need("name");
            for (String k : new String[]{"name", "department", "title", "usertype", "endtime"})
                if (q.get(k) != null) u.put(k, q.str(k));
            if (q.get("phone") != null) u.put("phoneNum", q.str("phone"));
            return Req.ok();
        }, MINE);
        r.add("DELETE", "/facex/api/v1/kaytioncloud/delusers", q -> {
            String gid = group(q);
            Map<String, Object> u = user(s, gid, q.need("personid"));
            if (u == null) throw ApiError.fail(ApiError.NOT_FOUND, "人员不存在");
            s.remove(gid, "users", u.get("id"));
            return Req.ok();
        }, MINE);
        r.add("POST", "/facex/api/v2/user/count/all", q -> {
            int total = 0, registed = 0;
            for (Map<String, Object> u : s.list(group(q), "users")) {
                if ("7".equals(Store.text(u.get("usertype")))) continue;
                total++;
                if (!Store.text(u.getOrDefault("imgurl", "")).isEmpty()) registed++;
            }
            return Req.ok("total", total, "registed", registed, "unregisted", total - registed);
        }, MINE);

        // ---- devices ----
        r.add("GET", "/facex/api/v1/copconfig/device/", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> d : s.list(group(q), "devices")) {
                Map<String, Object> row = Json.obj("address", "", "online", false, "name", "", "access_ban", "0",
                        "visittime", "", "mode", "0", "auto_reg_visitor", false, "welcomemessage", "", "type", "1",
                        "departments", new ArrayList<>(), "groupids", new ArrayList<>(), "body_temp", false,
                        "mask_recognition", false);
                row.putAll(d);
                row.remove("passwd");
                rows.add(row);
            }
            return Req.ok("data", rows);
        }, MINE);
        r.add("POST", "/facex/api/v1/copconfig/device", q -> {
            String gid = group(q);
            String serial = q.need("serialnum");
            q.need("passwd");
            for (Map<String, Object> d : s.list(gid, "devices"))
                if (Store.same(d.get("serialnum"), serial)) throw ApiError.fail(ApiError.EXISTS, "设备已绑定");
            Map<String, Object> d = Json.obj("serialnum", serial, "name", q.str("name", ""), "address", q.str("address", ""),
                    "access_ban", q.str("access_ban", "0"), "passwd", q.str("passwd"), "mode", q.str("mode", "0"),
                    "scope", q.str("scope", "all"), "online", false, "type", "1", "departments", new ArrayList<>(),
                    "groupids", new ArrayList<>());
            s.add(gid, "devices", d);
            return Req.ok();
        }, MINE);
        r.add("PUT", "/facex/api/v1/copconfig/device", q -> {
            String gid = group(q);
            Map<String, Object> d = device(s, gid, q.need("serialnum"));
            for (Map<String, Object> o : s.list(gid, "devices"))
                if (o != d && !Store.text(o.getOrDefault("name", "")).isEmpty() && Store.same(o.get("name"), q.get("name")))
                    throw ApiError.fail(120202, "设备名字重复");
            for (Map.Entry<String, Object> e : q.body.entrySet())
                if (!e.getKey().equals("email") && !e.getKey().equals("serialnum")) d.put(e.getKey(), e.getValue());
            return Req.ok();
        }, MINE);
        r.add("POST", "/facex/api/v1/copconfig/device/default", q -> {
            Map<String, Object> d = device(s, group(q), q.need("serialnum"));
            Map<String, Object> change = q.obj("departments");
            List<Object> now = new ArrayList<>(d.get("departments") instanceof List ? (List<?>) d.get("departments") : List.of());
            if (change.get("delete") instanceof List) now.removeAll((List<?>) change.get("delete"));
            if (change.get("add") instanceof List)
                for (Object o : (List<?>) change.get("add")) if (!now.contains(o)) now.add(o);
            d.put("departments", now);
            return Req.ok();
        }, MINE);
        r.add("DELETE", "/facex/api/v2/copconfig/device/", q -> {
            String gid = group(q);
            Map<String, Object> d = device(s, gid, q.need("serialnum"));
            s.remove(gid, "devices", d.get("id"));
            return Req.ok();
        }, MINE);
    }

    // ---------------------------------------------------------------- helpers

    /** The caller's platform GroupID (from "groupid" or "email"), after checking the token. */
    static String group(Req q) {
        q.account();
        return Store.text(q.platform().get("GroupID"));
    }

    private static Map<String, Object> platform(Store s, String groupid) {
        Map<String, Object> p = s.platformByGroup(groupid);
        if (p == null) throw ApiError.fail(ApiError.NOT_FOUND, "平台不存在");
        return p;
    }

    /** The join applications made to this property (kept with the applying company's side, in GLOBAL). */
    private static List<Map<String, Object>> joins(Store s, String propertyGroup) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.list(Store.GLOBAL, "property_joins"))
            if (Store.same(a.get("property_groupid"), propertyGroup)) out.add(a);
        return out;
    }

    private static boolean overdue(Map<String, Object> visitor) {
        Object end = visitor.get("endtime");
        return end != null && !Store.text(end).isEmpty() && Store.text(end).compareTo(Store.now()) < 0;
    }

    /** Records counted per day over the last n days, oldest first, keyed yyyy-MM-dd. */
    static Map<String, Object> perDay(List<Map<String, Object>> records, long days) {
        Map<String, Object> out = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (long k = days - 1; k >= 0; k--) {
            String day = today.minusDays(k).toString();
            int n = 0;
            for (Map<String, Object> rec : records) if (Store.text(rec.getOrDefault("date", "")).startsWith(day)) n++;
            out.put(day, n);
        }
        return out;
    }

    private static Map<String, Object> department(Store s, String gid, String name) {
        for (Map<String, Object> d : s.list(gid, "departments")) if (Store.same(d.get("name"), name)) return d;
        return null;
    }

    /** A company's employees (usertype 0 of its "people", as CompanyApi keeps them). */
    private static List<Map<String, Object>> companyStaff(Store s, String companyGroup) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.list(companyGroup, "people")) if (Store.same(p.get("usertype"), "0")) out.add(p);
        return out;
    }

    static Map<String, Object> user(Store s, String gid, String personid) {
        for (Map<String, Object> u : s.list(gid, "users")) if (Store.same(u.get("personid"), personid)) return u;
        return null;
    }

    private static Map<String, Object> person(Req q, Store s) {
        Map<String, Object> u = user(s, group(q), q.need("personid"));
        if (u == null) throw ApiError.fail(ApiError.NOT_FOUND, "人员不存在");
        return u;
    }

    private static Map<String, Object> device(Store s, String gid, String serial) {
        for (Map<String, Object> d : s.list(gid, "devices")) if (Store.same(d.get("serialnum"), serial)) return d;
        throw ApiError.fail(ApiError.NOT_FOUND, "设备不存在");
    }

    private static Map<String, Object> personRow(Map<String, Object> u) {
        Map<String, Object> row = Json.obj("name", "", "phoneNum", "", "imgurl", "", "imgtimestamp", "", "department", "",
                "personid", "", "title", "", "endtime", "", "smson", false, "groupid", "", "usertype", "",
                "intervieweename", "", "permission", Json.obj());
        for (Map.Entry<String, Object> e : u.entrySet()) if (row.containsKey(e.getKey())) row.put(e.getKey(), e.getValue());
        return row;
    }
}
