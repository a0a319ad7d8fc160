// Stand-in for the app's backend: the school platform (students, parents, cards, teachers, offices, grades, classes, devices, visitors).
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Collections of a school platform: "students" {id, name, card_id, grade_id, class_id, stu_type, pic_url, created_at},
 * "parents" {id, student_id, name, phone, relation, is_prime, pic_url, end_time} (made by parents, so seeded),
 * "cards" {id, card_id, personid, owner:"student"|"teacher", owner_id, name, remark, is_self, bind_count} (seeded),
 * "teachers" {id, person_id, name, phone, office_id, occupation, invite, add_family, familys:[...]},
 * "offices" {id, name}, "grades" {id, name, parent_access, ban_times_day, ban_times_boarding},
 * "classes" {id, grade_id, name, teacher_id}, "devices" (bound from the seeded global "device_stock") and the seeded
 * "school_visitors" (teacher invitations) and "school_machine_visitors" (visitor machine).
 */
public final class SchoolApi {
    static final int STUDENT_EXISTS = 130004;
    static final int NAME_EXISTS = 131001;
    static final int PHONE_EXISTS = 400;
    static final int TIMES_OVERLAP = 100004;
    static final int DEVICE_NAME_EXISTS = 120202;
    static final int NO_SUCH_SERIAL = 100442;

    /** The platform Type whose callers these handlers answer on paths other platforms share. */
    static final String SCHOOL = "school";

    private SchoolApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- students and parents ----
        r.get("/facex/api/v1/school/backStage/stu", SchoolApi::students);
        r.post("/facex/api/v1/school/backStage/stu", SchoolApi::addStudent);
        r.put("/facex/api/v1/school/app/stu", SchoolApi::editStudent);
        r.delete("/facex/api/v1/school/backStage/stu", q -> {
            String g = gid(q);
            if (!s.remove(g, "students", q.need("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "学生不存在");
            s.list(g, "parents").removeIf(p -> Store.same(p.get("student_id"), q.str("id")));
            return Req.ok();
        });
        r.get("/facex/api/v1/school/backStage/stu/parents", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : s.list(gid(q), "parents"))
                if (Store.same(p.get("student_id"), q.need("student_id"))) out.add(p);
            // Like the backend's JSON of an empty (nil) list: a student without parents gets null.
            return Req.ok("data", Json.obj("parent_infos", out.isEmpty() ? null : out));
        });
        r.delete("/facex/api/v1/school/backStage/parent", q -> {
            if (!s.remove(gid(q), "parents", q.need("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "家长不存在");
            return Req.ok();
        });
        r.post("/facex/api/v2/customer/checkface", q -> {
            q.need("imagebase64");
            return Req.ok("message", "ok");
        });

        // ---- IC cards (the card bag of a student or a teacher) ----
        r.get("/facex/api/v2/user/cardbag/school/students", q -> {
            List<Map<String, Object>> cards = cards(q, "student");
            return Req.ok("data", cards.isEmpty() ? Json.obj() : cards.get(0));
        });
        r.get("/facex/api/v2/user/cardbag/school/teachers", q -> Req.ok("data", cards(q, "teacher")));
        r.delete("/facex/api/v2/user/cardbag/school/{card_id}", q -> {
            Map<String, Object> c = card(q, q.str("card_id"));
            c.put("bind_count", 0);
            return Req.ok();
        });
        r.add("PUT", "/facex/api/v3/district/card/u_remark", q -> {
            Map<String, Object> c = card(q, q.need("cardid"));
            c.put("remark", q.str("remark", ""));
            return Req.ok();
        }, SCHOOL);

        // ---- registration QR codes ----
        r.add("POST", "/facex/api/v2/district/audit/info/officialqrcode", q -> {
            q.account();
            return Req.ok("data", png(q.platform().get("GroupID").toString()));
        }, SCHOOL);
        r.post("/facex/api/v1/school/miniPro/qrcode/url", q -> {
            q.account();
            return Req.ok("data", "http://127.0.0.1/school/register?groupid=" + q.platform().get("GroupID"));
        });

        // ---- teachers and their families ----
        r.get("/facex/api/v1/school/teachers", SchoolApi::teachers);
        r.post("/facex/api/v1/school/teacher", q -> saveTeacher(q, null));
        r.put("/facex/api/v1/school/teacher/{id}", q -> {
            // An edit of a teacher that is gone (deleted meanwhile) is refused in the reply's status.
            if (s.find(gid(q), "teachers", q.str("id")) == null) return Req.ok("status", ApiError.NOT_FOUND, "message", "教工不存在");
            return saveTeacher(q, q.str("id"));
        });
        r.delete("/facex/api/v1/school/teacher/{id}", q -> {
            String g = gid(q);
            if (s.remove(g, "teachers", q.str("id"))) return Req.ok();
            for (Map<String, Object> t : s.list(g, "teachers"))
                if (family(t).removeIf(f -> Store.same(f.get("id"), q.str("id")))) return Req.ok();
            throw ApiError.fail(ApiError.NOT_FOUND, "教工不存在");
        });
        r.post("/facex/api/v1/school/teacher/invite", q -> {
            String g = gid(q);
            for (Map<String, Object> t : s.list(g, "teachers")) {
                if (Store.same(t.get("person_id"), q.need("personid"))) {
                    t.put("invite", q.bool("permission"));
                    t.put("add_family", q.bool("add_family"));
                    return Req.ok();
                }
            }
            throw ApiError.fail(ApiError.NOT_FOUND, "教工不存在");
        });

        // ---- offices ----
        r.get("/facex/api/v1/school/offices", q -> {
            String g = gid(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : s.list(g, "offices")) {
                int count = 0;
                for (Map<String, Object> t : s.list(g, "teachers")) if (Store.same(t.get("office_id"), o.get("id"))) count++;
                out.add(Json.obj("id", o.get("id"), "department_id", o.get("id"), "name", o.get("name"),
                        "teacher_count", count));
            }
            // The office screen reads total beside data, the other callers only data.results.
            return Req.ok("total", out.size(), "data", Json.obj("total", out.size(),
                    "results", Req.page(out, q.num("pageno", 1), q.num("pagesize", 0))));
        });
        r.post("/facex/api/v1/school/offices", q -> {
            String g = gid(q);
            unique(s.list(g, "offices"), null, q.need("name"), "科室名称已存在");
            return Req.ok("data", s.add(g, "offices", Json.obj("name", q.str("name"))));
        });
        r.put("/facex/api/v1/school/office/{id}", q -> {
            String g = gid(q);
            Map<String, Object> o = found(s.find(g, "offices", q.str("id")), "科室不存在");
            unique(s.list(g, "offices"), o, q.need("name"), "科室名称已存在");
            o.put("name", q.str("name"));
            return Req.ok();
        });
        r.delete("/facex/api/v1/school/office/{id}", q -> {
            if (!s.remove(gid(q), "offices", q.str("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "科室不存在");
            return Req.ok();
        });

        // ---- grades and classes ----
        r.get("/facex/api/v1/school/grades", q -> {
            String g = gid(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> grade : s.list(g, "grades")) {
                Map<String, Object> m = new LinkedHashMap<>(grade);
                if (q.bool("with_classes")) m.put("classes", classes(q, grade.get("id")));
                out.add(m);
            }
            return Req.ok("data", out);
        });
        r.post("/facex/api/v1/school/grades", q -> {
            String g = gid(q);
            unique(s.list(g, "grades"), null, q.need("name"), "年级名称已存在");
            Map<String, Object> grade = Json.obj("name", q.str("name"));
            banTimes(q, grade);
            return Req.ok("data", s.add(g, "grades", grade));
        });
        r.put("/facex/api/v1/school/grade/{id}", q -> {
            String g = gid(q);
            Map<String, Object> grade = found(s.find(g, "grades", q.str("id")), "年级不存在");
            if (q.str("name") != null) {
                unique(s.list(g, "grades"), grade, q.need("name"), "年级名称已存在");
                grade.put("name", q.str("name"));
            }
            banTimes(q, grade);
            return Req.ok();
        });
        r.delete("/facex/api/v1/school/grade/{id}", q -> {
            String g = gid(q);
            if (!s.remove(g, "grades", q.str("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "年级不存在");
            s.list(g, "classes").removeIf(c -> Store.same(c.get("grade_id"), q.str("id")));
            return Req.ok();
        });
        r.get("/facex/api/v1/school/classes", q -> Req.ok("data", classes(q, q.need("grade_id"))));
        r.post("/facex/api/v1/school/classes", q -> {
            String g = gid(q);
            Map<String, Object> grade = found(s.find(g, "grades", q.need("grade_id")), "年级不存在");
            List<Map<String, Object>> same = new ArrayList<>();
            for (Map<String, Object> c : s.list(g, "classes")) if (Store.same(c.get("grade_id"), grade.get("id"))) same.add(c);
            Object names = q.get("names");
            if (!(names instanceof List) || ((List<?>) names).isEmpty()) throw ApiError.fail(ApiError.EMPTY, "names 不能为空");
            for (Object n : (List<?>) names) unique(same, null, Store.text(n), "班级名称已存在");
            for (Object n : (List<?>) names)
                s.add(g, "classes", Json.obj("grade_id", grade.get("id"), "name", Store.text(n), "teacher_id", 0));
            return Req.ok();
        });
        r.put("/facex/api/v1/school/class/{id}", q -> {
            String g = gid(q);
            Map<String, Object> c = found(s.find(g, "classes", q.str("id")), "班级不存在");
            if (q.get("teacher_id") != null) {
                found(s.find(g, "teachers", q.str("teacher_id")), "教工不存在");
                c.put("teacher_id", q.num("teacher_id", 0));
            }
            if (q.get("name") != null || q.get("teacher_id") == null) {
                List<Map<String, Object>> same = new ArrayList<>();
                for (Map<String, Object> o : s.list(g, "classes")) if (Store.same(o.get("grade_id"), c.get("grade_id"))) same.add(o);
                unique(same, c, q.need("name"), "班级名称已存在");
                c.put("name", q.str("name"));
            }
            return Req.ok();
        });
        r.delete("/facex/api/v1/school/class/{id}", q -> {
            if (!s.remove(gid(q), "classes", q.str("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "班级不存在");
            return Req.ok();
        });

        // ---- devices (a platform's devices, found by its email) ----
        r.add("GET", "/facex/api/v1/copconfig/device", q -> {
            q.account();
            return Req.ok("data", s.list(q.platform().get("GroupID").toString(), "devices"));
        }, SCHOOL);
        r.add("POST", "/facex/api/v1/copconfig/device", q -> {
            q.account();
            String g = q.platform().get("GroupID").toString();
            String serial = q.need("serialnum");
            // Devices that can be bound are the seeded stock (global "device_stock": serialnum, passwd, type).
            Map<String, Object> stock = null;
            for (Map<String, Object> d : s.list(Store.GLOBAL, "device_stock")) if (Store.same(d.get("serialnum"), serial)) stock = d;
            if (stock == null) throw ApiError.fail(NO_SUCH_SERIAL, "该序列码不存在");
            if (!Store.same(stock.get("passwd"), q.need("passwd"))) throw ApiError.fail(ApiError.BAD_LOGIN, "设备密码错误");
            for (Map<String, Object> p : s.platforms)
                for (Map<String, Object> d : s.list(p.get("GroupID").toString(), "devices"))
                    if (Store.same(d.get("serialnum"), serial)) throw ApiError.fail(ApiError.EXISTS, "设备已绑定");
            deviceName(s.list(g, "devices"), null, q.need("name"));
            Map<String, Object> d = Json.obj("serialnum", serial, "name", q.str("name"), "access_ban", q.str("access_ban", "enter"),
                    "scope", q.str("scope", "all"), "stu_pass_limit_on", q.bool("stu_pass_limit_on"), "online", false,
                    "type", Store.text(stock.getOrDefault("type", "1")), "address", "", "visittime", "", "welcomemessage", "",
                    "office_ids", new ArrayList<>(), "stu_class_ids", new ArrayList<>(), "departments", new ArrayList<>());
            return Req.ok("data", s.add(g, "devices", d));
        }, SCHOOL);
        r.add("PUT", "/facex/api/v1/copconfig/device", q -> {
            q.account();
            String g = q.platform().get("GroupID").toString();
            Map<String, Object> d = device(s, g, q.need("serialnum"));
            deviceName(s.list(g, "devices"), d, q.need("name"));
            // Keeps every setting sent (name, visittime, scope, access_ban, welcomemessage, stu_pass_limit_on,
            // body_temp, mask_recognition, office_ids, stu_class_ids, ...).
            for (Map.Entry<String, Object> e : q.body.entrySet())
                if (!e.getKey().equals("email") && !e.getKey().equals("serialnum")) d.put(e.getKey(), e.getValue());
            return Req.ok();
        }, SCHOOL);
        r.add("DELETE", "/facex/api/v2/copconfig/device", q -> {
            q.account();
            String g = q.platform().get("GroupID").toString();
            s.list(g, "devices").remove(device(s, g, q.need("serialnum")));
            return Req.ok();
        }, SCHOOL);

        // ---- visitors (made by teachers' invitations and the visitor machine, so seeded) ----
        r.get("/facex/api/v1/school/backStage/visitor", q -> visitors(q, "school_visitors"));
        r.get("/facex/api/v1/school/backStage/visitor/machine", q -> visitors(q, "school_machine_visitors"));
        r.delete("/facex/api/v1/school/backStage/visitor", q -> {
            String g = gid(q);
            if (!s.remove(g, "school_visitors", q.need("id")) && !s.remove(g, "school_machine_visitors", q.str("id")))
                throw ApiError.fail(ApiError.NOT_FOUND, "访客不存在");
            return Req.ok();
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The caller's school: checks the token, then takes the platform from group_id, groupid or email. */
    private static String gid(Req q) {
        q.account();
        Map<String, Object> p = q.store.platformByGroup(q.str("group_id"));
        if (p == null) p = q.platform();
        return p.get("GroupID").toString();
    }

    private static <T> T found(T v, String message) {
        if (v == null) throw ApiError.fail(ApiError.NOT_FOUND, message);
        return v;
    }

    /** Status 131001 when another record of the list already has this name. */
    private static void unique(List<Map<String, Object>> list, Map<String, Object> self, String name, String message) {
        for (Map<String, Object> o : list)
            if (o != self && Store.same(o.get("name"), name)) throw ApiError.fail(NAME_EXISTS, message);
    }

    private static Map<String, Object> named(Store s, String g, String list, Object id) {
        Map<String, Object> o = s.find(g, list, id);
        return o == null ? Json.obj("name", "") : o;
    }

    // ---- students ----

    private static Map<String, Object> students(Req q) {
        String g = gid(q);
        String name = q.str("name", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> st : q.store.list(g, "students")) {
            if (!Store.text(st.get("name")).contains(name)) continue;
            int parents = 0;
            for (Map<String, Object> p : q.store.list(g, "parents")) if (Store.same(p.get("student_id"), st.get("id"))) parents++;
            Map<String, Object> m = new LinkedHashMap<>(st);
            m.put("grade", named(q.store, g, "grades", st.get("grade_id")).get("name"));
            m.put("class", named(q.store, g, "classes", st.get("class_id")).get("name"));
            m.put("parent_cnt", parents);
            out.add(m);
        }
        return Req.ok("data", Json.obj("total", out.size(),
                "student_infos", Req.page(out, q.num("pageno", 1), q.num("pagesize", 10))));
    }

    private static Map<String, Object> addStudent(Req q) {
        String g = gid(q);
        String card = q.need("card_id");
        for (Map<String, Object> st : q.store.list(g, "students"))
            if (Store.same(st.get("card_id"), card)) throw ApiError.fail(STUDENT_EXISTS, "学生已存在");
        Map<String, Object> st = Json.obj("name", q.need("name"), "card_id", card, "pic_url", "", "is_default_pic", 1,
                "created_at", Store.now());
        studentFields(q, g, st);
        return Req.ok("data", q.store.add(g, "students", st));
    }

    private static Map<String, Object> editStudent(Req q) {
        String g = gid(q);
        Map<String, Object> st = found(q.store.find(g, "students", q.need("id")), "学生不存在");
        st.put("name", q.need("name"));
        studentFields(q, g, st);
        if (q.str("pic") != null && !q.str("pic").isEmpty()) {
            st.put("pic", q.str("pic"));
            st.put("pic_url", "/facex/pic/student/" + st.get("id") + ".jpg");
            st.put("is_default_pic", 0);
        }
        return Req.ok();
    }

    private static void studentFields(Req q, String g, Map<String, Object> st) {
        Map<String, Object> c = found(q.store.find(g, "classes", q.need("class_id")), "班级不存在");
        if (!Store.same(c.get("grade_id"), q.need("grade_id"))) throw ApiError.fail(ApiError.NOT_FOUND, "班级不在该年级");
        st.put("grade_id", q.num("grade_id", 0));
        st.put("class_id", q.num("class_id", 0));
        st.put("stu_type", q.need("stu_type"));
    }

    // ---- cards ----

    private static List<Map<String, Object>> cards(Req q, String owner) {
        q.account();
        String g = q.platform().get("GroupID").toString();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : q.store.list(g, "cards"))
            if (owner.equals(c.get("owner")) && Store.same(c.get("owner_id"), q.need("id"))) out.add(c);
        return out;
    }

    private static Map<String, Object> card(Req q, String cardId) {
        q.account();
        String g = q.platform().get("GroupID").toString();
        for (Map<String, Object> c : q.store.list(g, "cards"))
            if (Store.same(c.get("card_id"), cardId) && (q.str("personid") == null || Store.same(c.get("personid"), q.str("personid"))))
                return c;
        throw ApiError.fail(ApiError.NOT_FOUND, "卡不存在");
    }

    /** A small PNG (base64) that stands for a code image: a pattern made from the text (e.g. the group id). */
    static String png(String text) {
        BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
        int h = text.hashCode();
        for (int y = 0; y < 21; y++)
            for (int x = 0; x < 21; x++)
                img.setRGB(x, y, ((h >>> ((x * 7 + y * 3) % 31)) & 1) == 0 ? Color.WHITE.getRGB() : Color.BLACK.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- teachers ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> family(Map<String, Object> t) {
        Object f = t.get("familys");
        if (!(f instanceof List)) {
            f = new ArrayList<>();
            t.put("familys", f);
        }
        return (List<Map<String, Object>>) f;
    }

    private static Map<String, Object> teachers(Req q) {
        String g = gid(q);
        String content = q.str("content", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : q.store.list(g, "teachers")) {
            if (!Store.text(t.get("name")).contains(content) && !Store.text(t.get("phone")).contains(content)) continue;
            Map<String, Object> m = new LinkedHashMap<>(t);
            m.put("office", named(q.store, g, "offices", t.get("office_id")).get("name"));
            m.put("familys", family(t));
            out.add(m);
        }
        return Req.ok("data", Json.obj("total", out.size(),
                "result", Req.page(out, q.num("pageno", 1), q.num("pagesize", 10))));
    }

    private static Map<String, Object> saveTeacher(Req q, String id) {
        String g = gid(q);
        Map<String, Object> t = id == null ? null : found(q.store.find(g, "teachers", id), "教工不存在");
        String phone = q.need("phone");
        for (Map<String, Object> o : q.store.list(g, "teachers"))
            if (o != t && Store.same(o.get("phone"), phone)) throw ApiError.fail(PHONE_EXISTS, "该手机号码对应的教工已经存在");
        found(q.store.find(g, "offices", q.need("office_id")), "科室不存在");
        if (t == null) {
            t = Json.obj("pic_url", "", "invite", false, "add_family", false, "created_at", Store.now(),
                    "familys", new ArrayList<>());
            q.store.add(g, "teachers", t);
            t.put("person_id", "P" + t.get("id"));
        }
        t.put("name", q.need("name"));
        t.put("phone", phone);
        t.put("office_id", q.num("office_id", 0));
        t.put("occupation", q.str("occupation", ""));
        return Req.ok("data", t);
    }

    // ---- grades and classes ----

    private static List<Object> classes(Req q, Object gradeId) {
        String g = gid(q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : q.store.list(g, "classes")) {
            if (!Store.same(c.get("grade_id"), gradeId)) continue;
            int students = 0;
            for (Map<String, Object> st : q.store.list(g, "students")) if (Store.same(st.get("class_id"), c.get("id"))) students++;
            Map<String, Object> teacher = q.store.find(g, "teachers", c.get("teacher_id"));
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("department_id", c.get("id"));
            m.put("student_count", students);
            m.put("teacher_name", teacher == null ? "" : teacher.get("name"));
            out.add(m);
        }
        return out;
    }

    /** Keeps the ban times and parent access that were sent; status 100004 when two periods of a kind overlap. */
    @SuppressWarnings("unchecked")
    private static void banTimes(Req q, Map<String, Object> grade) {
        for (String kind : new String[]{"ban_times_day", "ban_times_boarding"}) {
            if (!(q.get(kind) instanceof List)) continue;
            List<Map<String, Object>> times = new ArrayList<>();
            for (Object o : (List<Object>) q.get(kind)) if (o instanceof Map) times.add((Map<String, Object>) o);
            for (int i = 0; i < times.size(); i++)
                for (int j = i + 1; j < times.size(); j++)
                    if (Store.text(times.get(i).get("start_time")).compareTo(Store.text(times.get(j).get("end_time"))) < 0
                            && Store.text(times.get(j).get("start_time")).compareTo(Store.text(times.get(i).get("end_time"))) < 0)
                        throw ApiError.fail(TIMES_OVERLAP, "时间区间重合");
            grade.put(kind, times);
        }
        if (q.get("parent_access") != null) grade.put("parent_access", q.bool("parent_access"));
    }

    // ---- devices ----

    private static Map<String, Object> device(Store s, String g, String serial) {
        for (Map<String, Object> d : s.list(g, "devices")) if (Store.same(d.get("serialnum"), serial)) return d;
        throw ApiError.fail(ApiError.NOT_FOUND, "设备不存在");
    }

    private static void deviceName(List<Map<String, Object>> list, Map<String, Object> self, String name) {
        for (Map<String, Object> d : list)
            if (d != self && Store.same(d.get("name"), name)) throw ApiError.fail(DEVICE_NAME_EXISTS, "设备名字重复");
    }

    // ---- visitors ----

    private static Map<String, Object> visitors(Req q, String list) {
        String g = gid(q);
        String name = q.str("name", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : q.store.list(g, list)) if (Store.text(v.get("name")).contains(name)) out.add(v);
        long pageno = q.num("pageno", 1);
        long pagesize = q.num("pagesize", 10);
        return Req.ok("data", Json.obj("pageno", String.valueOf(pageno), "pagesize", String.valueOf(pagesize),
                "total", out.size(), "visitor_infos", Req.page(out, pageno, pagesize)));
    }
}
