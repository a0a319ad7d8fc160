// Stand-in for the app's backend: the community platform (dashboard, audits, fee service, balance, notices, recognition, visitors, work orders).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Per platform (GroupID) it keeps: "audits" and "audit_proves" (residents' join requests, seeded), "people"
 * (residents, visitors usertype 1, property staff usertype 7), "recognitions" (seeded), "devices", "property_orders"
 * (monthly fee bills, seeded), "balance_records" (balance flow, seeded; withdrawals add to it), "withdraws",
 * "bank_cards", "announcements", "work_orders" with "work_pics" and "work_deals" (seeded), "coupons" (seeded),
 * "car_barns" and "dginfo" (seeded), and one "settings" record (fee service, audit types, work-order switch).
 * Calls made with the app's "token" preference carry an empty bearer (it is written only after a token refresh),
 * so an empty bearer is taken; a non-empty unknown one is status 127.
 */
public final class CommunityApi {
    /** The platform Types whose callers these handlers answer on paths other platforms share. */
    static final String[] DISTRICT = {"district", "renter"};

    private CommunityApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- dashboard ----
        r.add("GET", "/facex/api/v1/facerec/count", CommunityApi::recognitionCount, DISTRICT);
        r.add("POST", "/facex/api/v2/user/count/all", CommunityApi::userCount, DISTRICT);
        r.get("/facex/api/v2/district/relativeDistribute", q -> {
            List<Object> data = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> p : list(q, "people")) {
                String t = Store.text(p.get("usertype"));
                if (!"1".equals(t) && !"7".equals(t)) counts.merge(t, 1, Integer::sum);
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) data.add(Json.obj("usertype", e.getKey(), "count", e.getValue()));
            return Req.ok("data", data);
        });
        r.add("POST", "/facex/api/v2/user/count/pass", q -> {
            String today = LocalDate.now().toString();
            int n = 0;
            for (Map<String, Object> rec : list(q, "recognitions")) if (String.valueOf(rec.get("timestamp")).startsWith(today)) n++;
            return Req.ok("data", n);
        }, DISTRICT);
        // The platform's device list (GET copconfig/device) is CommunityPeopleApi's, which the device screens share.
        r.get("/facex/api/v1/car_barn/count", q -> {
            List<Map<String, Object>> barns = list(q, "car_barns");
            Map<String, Object> d = Json.obj("total_barn", barns.size(), "temp_port", 0, "total_port", 0, "fixed_port", 0, "total_car", 0);
            for (Map<String, Object> b : barns)
                for (String k : new String[]{"temp_port", "total_port", "fixed_port", "total_car"})
                    d.put(k, Store.num(d.get(k), 0) + Store.num(b.get(k), 0));
            return Req.ok("data", d);
        });

        // ---- audits of residents ----
        r.get("/facex/api/v2/district/audit/info/all", q -> {
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> a : list(q, "audits"))
                if (Store.same(a.get("audit_status"), q.str("audit_status", "0"))) match.add(a);
            Collections.reverse(match);
            return Req.ok("data", Json.obj("total", match.size(), "audits", Req.page(match, q.num("pageno", 1), q.num("pagesize", 10))));
        });
        r.post("/facex/api/v2/district/audit/info/pending", q -> {
            int n = 0;
            for (Map<String, Object> a : list(q, "audits")) if (Store.same(a.get("audit_status"), "0")) n++;
            return Req.ok("data", Json.obj("count", n));
        });
        r.get("/facex/api/v2/district/audit/info", q -> Req.ok("data", audit(q)));
        r.get("/facex/api/v2/district/audit/proves", q -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> p : list(q, "audit_proves"))
                if (Store.same(p.get("district_audit_id"), q.str("district_audit_id"))) data.add(p);
            return Req.ok("data", data);
        });
        r.post("/facex/api/v2/district/audit", q -> {
            Map<String, Object> a = audit(q);
            String decision = q.need("audit_status");
            if (!"1".equals(decision) && !"2".equals(decision)) throw ApiError.fail(ApiError.EMPTY, "audit_status 不正确");
            a.put("audit_status", decision);
            a.put("audited_at", Store.now());
            return Req.ok();
        });
        r.post("/facex/api/v2/district/audit/types", q -> {
            settings(q).put("audit_types", q.get("auditTypes") instanceof List ? q.get("auditTypes") : List.of());
            return Req.ok();
        });
        // The platform's codes, shown by the join screen and (for one of its devices, by serialnum) the bind-card screen.
        r.post("/facex/api/v2/district/audit/info/officialqrcode", q -> {
            if (q.str("serialnum") != null && q.store.list(gid(q), "devices").stream()
                    .noneMatch(d -> Store.same(d.get("serialnum"), q.str("serialnum")))) throw ApiError.fail(217, "设备不存在");
            return Req.ok("data", png(platform(q)));
        });
        r.post("/facex/api/v2/district/audit/info/qrcode/url", q -> Req.ok("data",
                "https://qr.example/facex/app/join?groupid=" + platform(q).get("GroupID") + "&type=join"));

        // ---- DG settings ----
        r.post("/facex/api/v1/dginfo/verify", q -> {
            List<Map<String, Object>> dg = list(q, "dginfo");
            if (dg.isEmpty() || !Store.same(dg.get(0).get("password"), q.need("password")))
                throw ApiError.fail(ApiError.BAD_LOGIN, "密码错误");
            return Req.ok();
        });
        r.post("/facex/api/v1/dginfo/v2/generate_dg", q -> {
            settings(q).put("dg_house_type", q.num("house_type", 1));
            settings(q).put("dg_code", q.str("code", ""));
            return Req.ok();
        });

        // ---- property-fee service and its orders ----
        r.get("/facex/api/v3/propertyservice", q -> Req.ok("data", propertyService(q)));
        r.post("/facex/api/v3/propertyservice", CommunityApi::saveService);
        r.post("/api/v3/propertyservice", CommunityApi::saveService);
        r.post("/facex/api/v3/propertyservice/order/list", CommunityApi::orderList);
        r.post("/facex/api/v3/propertyservice/order", q -> {
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> o : list(q, "property_orders"))
                if (Store.same(o.get("unit_id"), q.str("unit_id")) && Store.same(o.get("room_name"), q.str("room_name"))) match.add(bill(q, o));
            Collections.reverse(match);
            return Req.ok("data", Json.obj("Total", match.size(), "PropertyOrders", Req.page(match, q.num("pageno", 1), q.num("pagesize", 30))));
        });
        r.post("/facex/api/v3/propertyservice/order/push", q -> {
            int owed = 0;
            for (Map<String, Object> o : list(q, "property_orders")) if (Store.dbl(o.get("unpay_price"), 0) > 0) owed++;
            q.store.add(gid(q), "fee_reminders", Json.obj("time", Store.now(), "owed", owed));
            return Req.ok();
        });
        r.post("/facex/api/v3/propertyservice/order/pay/offline", q -> {
            Map<String, Object> o = q.store.find(gid(q), "property_orders", q.need("id"));
            if (o == null) throw ApiError.fail(ApiError.NOT_FOUND, "账单不存在");
            if (Store.dbl(o.get("unpay_price"), 0) <= 0) throw ApiError.fail(ApiError.EXISTS, "该账单已缴费");
            o.put("pay_price", o.get("price"));
            o.put("unpay_price", 0);
            o.put("user_type", "100");
            o.put("name", platform(q).getOrDefault("Name", ""));
            o.put("UpdatedAt", Store.now());
            return Req.ok();
        });

        // ---- balance, bank cards, withdrawals ----
        r.get("/facex/api/v2/account/balance", q -> {
            String month = LocalDate.now().toString().substring(0, 7);
            int success = 0, process = 0;
            for (Map<String, Object> w : list(q, "withdraws")) {
                if (!String.valueOf(w.get("created_at")).startsWith(month)) continue;
                if ("success".equals(w.get("status"))) success++;
                if ("pend".equals(w.get("status"))) process++;
            }
            return Req.ok("data", Json.obj("balance", String.format("%.2f", balance(q)), "success_count", success, "process_count", process));
        });
        r.get("/facex/api/v2/fbankcards", q -> Req.ok("data", new ArrayList<>(list(q, "bank_cards"))));
        r.post("/facex/api/v2/fbankcard", q -> {
            String id = q.need("bank_card_id");
            if (!id.matches("\\d{12,19}")) throw ApiError.fail(ApiError.EMPTY, "银行卡号不正确");
            if (list(q, "bank_cards").size() >= 10) throw ApiError.fail(ApiError.EXISTS, "最多添加10张银行卡");
            q.store.add(gid(q), "bank_cards", Json.obj("bank_card_id", id, "bank_name", q.need("bank_name"),
                    "name", q.need("name"), "sub_bank_name", q.need("sub_bank_name"), "city_id", q.need("city_id")));
            return Req.ok();
        });
        r.delete("/facex/api/v2/fbankcard/{id}", q -> {
            if (!q.store.remove(gid(q), "bank_cards", q.pathParams.get("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "银行卡不存在");
            return Req.ok();
        });
        r.get("/facex/api/v1/renter/pos/provinces", q -> Req.ok("data", q.store.list(Store.GLOBAL, "provinces")));
        r.get("/facex/api/v1/renter/pos/cities", q -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : q.store.list(Store.GLOBAL, "cities"))
                if (Store.same(c.get("province_id"), q.str("province_id"))) data.add(c);
            return Req.ok("data", data);
        });
        r.post("/facex/api/v2/account/balance/f_withdraw", CommunityApi::withdraw);
        r.get("/facex/api/v2/account/balance/withdraws", q -> {
            List<Map<String, Object>> all = new ArrayList<>(list(q, "withdraws"));
            Collections.reverse(all);
            return Req.ok("data", Json.obj("total", all.size(), "records", Req.page(all, q.num("pageno", 1), q.num("pagesize", 30))));
        });
        r.get("/facex/api/v2/account/balance/withdraws/{id}", q -> {
            Map<String, Object> w = q.store.find(gid(q), "withdraws", q.pathParams.get("id"));
            if (w == null) throw ApiError.fail(ApiError.NOT_FOUND, "提现记录不存在");
            return Req.ok("data", w);
        });
        r.get("/facex/api/v2/account/balance/records", q -> {
            String flow = q.str("flow_type", "");
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> f : list(q, "balance_records"))
                if (flow.isEmpty() || flow.equals(direction(f))) match.add(f);
            Collections.reverse(match);
            return Req.ok("data", Json.obj("total", match.size(), "flow_records", Req.page(match, q.num("pageno", 1), q.num("pagesize", 30))));
        });

        // ---- notices (announcements) ----
        r.post("/facex/api/v1/copconfig/notice/querynotice", q -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : list(q, "announcements")) {
                Map<String, Object> row = Json.obj();
                row.putAll(n);
                row.put("status", String.valueOf(n.get("date")).compareTo(Store.now()) <= 0 ? "1" : "0");
                all.add(row);
            }
            Collections.reverse(all);
            return Req.ok("total", all.size(), "data", Req.page(all, q.num("pageno", 1), q.num("pagesize", 10)));
        });
        r.get("/facex/api/v1/copconfig/notice/alltypes", q -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : q.store.list(Store.GLOBAL, "notice_types")) types.add(t.get("name"));
            return Req.ok("data", types);
        });
        r.post("/facex/api/v1/copconfig/notice", q -> {
            Map<String, Object> n = q.store.add(gid(q), "announcements", Json.obj("type", q.need("type"),
                    "title", q.need("title"), "content", q.need("content"), "date", q.str("date", Store.now())));
            // The app reads this through CallBackProxy, which hands on only "data", and then reads its status.
            return Req.ok("data", Json.obj("status", 0, "id", n.get("id")));
        });
        r.delete("/facex/api/v1/copconfig/notice", q -> {
            if (!q.store.remove(gid(q), "announcements", q.need("id"))) throw ApiError.fail(ApiError.NOT_FOUND, "公告不存在");
            return Req.ok();
        });

        // ---- recognition records ----
        r.add("GET", "/facex/api/v1/facerec", q -> {
            String name = q.str("name", "");
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> rec : list(q, "recognitions"))
                if (name.isEmpty() || String.valueOf(rec.get("name")).contains(name)) match.add(rec);
            match.sort((a, b) -> String.valueOf(b.get("timestamp")).compareTo(String.valueOf(a.get("timestamp"))));
            long pageno = q.num("pageno", 1), pagesize = q.num("pagesize", 10);
            return Req.ok("message", "ok", "pageno", pageno, "pagesize", String.valueOf(pagesize),
                    "total", String.valueOf(match.size()), "data", Req.page(match, pageno, pagesize));
        }, DISTRICT);

        // ---- people: visitors (usertype 1), property staff (7), residents ----
        // Listed and deleted by CommunityPeopleApi's queryDistrictPersonByPage and deleteDistrictPerson, which
        // serve these screens and the residents' ones from the same "people".

        // ---- work orders ----
        r.get("/facex/api/v2/district/work/list/count", q -> {
            int pending = 0, dealing = 0;
            for (Map<String, Object> w : list(q, "work_orders")) {
                long st = Store.num(w.get("status"), 0);
                if (st == 1) pending++;
                if (st == 2) dealing++;
            }
            return Req.ok("data", Json.obj("pending_num", pending, "dealing_num", dealing, "num", pending + dealing));
        });
        r.get("/facex/api/v2/district/work/list", q -> {
            long status = q.num("status", 0);
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> w : list(q, "work_orders"))
                if (status == 0 || Store.num(w.get("status"), 0) == status) match.add(workInfo(w));
            Collections.reverse(match);
            return Req.ok("data", Json.obj("Total", match.size(), "Count", match.size(),
                    "WorkInfos", Req.page(match, q.num("pageno", 1), q.num("pagesize", 10))));
        });
        r.get("/facex/api/v2/district/work/show/{id}", q -> {
            Map<String, Object> w = workOrder(q, q.pathParams.get("id"));
            List<Object> send = new ArrayList<>(), recv = new ArrayList<>(), deals = new ArrayList<>();
            for (Map<String, Object> p : list(q, "work_pics")) {
                if (!Store.same(p.get("workid"), w.get("id"))) continue;
                ("recv".equals(p.get("kind")) ? recv : send).add(Json.obj("ID", p.get("id"), "picurl", p.get("picurl")));
            }
            for (Map<String, Object> d : list(q, "work_deals")) if (Store.same(d.get("workid"), w.get("id"))) deals.add(d);
            return Req.ok("data", Json.obj("work_info", workInfo(w), "send_pics", send, "recv_pics", recv, "deal_info", deals));
        });
        r.post("/facex/api/v2/district/work/dispatch", q -> dispatch(q, 1));
        r.post("/facex/api/v2/district/work/transfer", q -> dispatch(q, 2));
        r.post("/facex/api/v2/district/work/finish", q -> {
            Map<String, Object> w = workOrder(q, q.need("work_id"));
            if (Store.num(w.get("status"), 0) == 3) throw ApiError.fail(ApiError.EXISTS, "工单已结束");
            w.put("status", 3);
            w.put("deal_content", q.need("deal_content"));
            w.put("endtime", Store.now());
            return Req.ok();
        });
        r.get("/facex/api/v2/district/work/set", q -> Req.ok("data", !Boolean.FALSE.equals(settings(q).get("work_open"))));
        r.post("/facex/api/v2/district/work/set", q -> {
            settings(q).put("work_open", q.bool("open"));
            return Req.ok();
        });

        // ---- open-door vouchers ----
        r.get("/facex/api/v2/district/openroot/coupon", q -> {
            List<Map<String, Object>> match = new ArrayList<>();
            for (Map<String, Object> c : list(q, "coupons"))
                // status 1 asks for the valid coupons; 2 for the rest, each keeping its own status (2 used, else outdated)
                if (Store.same(c.get("status"), 1) == "1".equals(q.str("status", "1"))) match.add(c);
            return Req.ok("data", Json.obj("total", match.size(), "coupons", Req.page(match, q.num("pageno", 1), q.num("pagesize", 20))));
        });
    }

    // ---------------------------------------------------------------- caller and platform

    /** The platform named by groupid or email; a non-empty bearer must be a known token. */
    static Map<String, Object> platform(Req q) {
        String h = q.headers.getFirst("Authorization");
        if (h != null && h.startsWith("Bearer ") && !h.substring(7).trim().isEmpty() && !"null".equals(h.substring(7).trim())) q.account();
        Map<String, Object> p = q.store.platformByGroup(q.str("groupid"));
        if (p == null) p = q.store.platformByGroup(q.str("group_id"));
        if (p == null) p = q.store.platformByEmail(q.str("email"));
        if (p == null) throw ApiError.fail(ApiError.NOT_FOUND, "平台不存在");
        return p;
    }

    static String gid(Req q) {
        return Store.text(platform(q).get("GroupID"));
    }

    private static List<Map<String, Object>> list(Req q, String name) {
        return q.store.list(gid(q), name);
    }

    private static Map<String, Object> settings(Req q) {
        List<Map<String, Object>> l = list(q, "settings");
        if (l.isEmpty()) q.store.add(gid(q), "settings", Json.obj());
        return l.get(0);
    }

    // ---------------------------------------------------------------- dashboard

    private static Map<String, Object> recognitionCount(Req q) {
        int days = (int) Math.max(1, q.num("days", 7));
        Map<String, Object> data = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (int k = days - 1; k >= 0; k--) data.put(today.minusDays(k).toString(), 0);
        for (Map<String, Object> rec : list(q, "recognitions")) {
            String day = String.valueOf(rec.get("timestamp"));
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (data.containsKey(day)) data.put(day, Store.num(data.get(day), 0) + 1);
        }
        return Req.ok("data", data);
    }

    private static Map<String, Object> userCount(Req q) {
        int total = 0, registed = 0, properties = 0, regProperties = 0;
        for (Map<String, Object> p : list(q, "people")) {
            String t = Store.text(p.get("usertype"));
            boolean face = p.get("picurl") != null && !String.valueOf(p.get("picurl")).isEmpty();
            if ("7".equals(t)) {
                properties++;
                if (face) regProperties++;
            } else if (!"1".equals(t)) {
                total++;
                if (face) registed++;
            }
        }
        return Req.ok("total", total, "registed", registed, "unregisted", total - registed, "properties", properties,
                "registed_properties", regProperties, "unregisted_properties", properties - regProperties);
    }

    // ---------------------------------------------------------------- audits

    private static Map<String, Object> audit(Req q) {
        Map<String, Object> a = q.store.find(gid(q), "audits", q.need("id"));
        if (a == null) throw ApiError.fail(ApiError.NOT_FOUND, "审核记录不存在");
        return a;
    }

    /** A small PNG standing for the platform's official-account QR image (base64). */
    private static String png(Map<String, Object> p) {
        BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
        int seed = String.valueOf(p.get("GroupID")).hashCode();
        for (int y = 0; y < 21; y++)
            for (int x = 0; x < 21; x++) img.setRGB(x, y, ((seed >> ((x * 7 + y) % 31)) & 1) == 1 ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---------------------------------------------------------------- fee service

    private static Map<String, Object> propertyService(Req q) {
        Map<String, Object> st = settings(q);
        return Json.obj("property", Boolean.TRUE.equals(st.get("property")), "property_cost", st.getOrDefault("property_cost", 0),
                "cost_day", st.getOrDefault("cost_day", 1), "notice_user_types", st.getOrDefault("notice_user_types", List.of()));
    }

    private static Map<String, Object> saveService(Req q) {
        Map<String, Object> st = settings(q);
        if (!q.bool("open")) {
            for (String k : new String[]{"property_cost", "cost_day", "notice_user_types"}) st.remove(k);
            st.put("property", false);
            return Req.ok();
        }
        double cost = Store.dbl(q.get("property_cost"), 0);
        long day = q.num("cost_day", 0);
        if (cost <= 0 || day < 1 || day > 31) throw ApiError.fail(ApiError.EMPTY, "费用或缴费日不正确");
        if (!(q.get("notice_user_types") instanceof List) || ((List<?>) q.get("notice_user_types")).isEmpty())
            throw ApiError.fail(ApiError.EMPTY, "请至少选择一个缴费通知人");
        st.put("property", true);
        st.put("property_cost", cost);
        st.put("cost_day", day);
        st.put("notice_user_types", q.get("notice_user_types"));
        return Req.ok();
    }

    /** One row per room: the sums of its bills. */
    private static Map<String, Object> orderList(Req q) {
        String unit = q.str("unit_id", ""), room = q.str("room_name", "");
        Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
        Object company = platform(q).getOrDefault("Name", "");
        for (Map<String, Object> o : list(q, "property_orders")) {
            if (!unit.isEmpty() && !Store.same(o.get("unit_id"), unit)) continue;
            if (!room.isEmpty() && !Store.same(o.get("room_name"), room)) continue;
            Map<String, Object> row = rooms.computeIfAbsent(o.get("unit_id") + "/" + o.get("room_name"), k -> Json.obj(
                    "unit_id", o.get("unit_id"), "room_name", o.get("room_name"), "companyName", company,
                    "price", 0.0, "pay_price", 0.0, "unpay_price", 0.0, "CreatedAt", o.get("CreatedAt")));
            for (String k : new String[]{"price", "pay_price", "unpay_price"})
                row.put(k, Store.dbl(row.get(k), 0) + Store.dbl(o.get(k), 0));
        }
        List<Map<String, Object>> all = new ArrayList<>(rooms.values());
        return Req.ok("data", Json.obj("Total", all.size(), "property_order_list", Req.page(all, q.num("pageno", 1), q.num("pagesize", 30))));
    }

    private static Map<String, Object> bill(Req q, Map<String, Object> o) {
        Map<String, Object> b = Json.obj("ID", o.get("id"), "group_id", gid(q), "UpdatedAt", o.getOrDefault("CreatedAt", ""));
        b.putAll(o);
        b.put("unpay_price", Store.text(o.get("unpay_price")));
        return b;
    }

    // ---------------------------------------------------------------- balance

    private static String direction(Map<String, Object> f) {
        return "property_order".equals(f.get("payment_type")) ? "in" : "out";
    }

    private static double balance(Req q) {
        double b = 0;
        for (Map<String, Object> f : list(q, "balance_records"))
            b += ("in".equals(direction(f)) ? 1 : -1) * Store.dbl(f.get("price"), 0);
        return b;
    }

    private static Map<String, Object> withdraw(Req q) {
        Map<String, Object> card = q.store.find(gid(q), "bank_cards", q.need("service_bank_card_id"));
        if (card == null) throw ApiError.fail(ApiError.NOT_FOUND, "银行卡不存在");
        double amount = Store.dbl(q.get("amount"), 0);
        if (amount <= 0) throw ApiError.fail(ApiError.EMPTY, "金额不能为0");
        if (amount > balance(q) + 1e-9) throw ApiError.fail(ApiError.NO_RIGHT, "超出余额");
        String month = LocalDate.now().toString().substring(0, 7);
        int thisMonth = 0;
        for (Map<String, Object> w : list(q, "withdraws"))
            if (String.valueOf(w.get("created_at")).startsWith(month) && !"fail".equals(w.get("status"))) thisMonth++;
        if (thisMonth >= 2) throw ApiError.fail(ApiError.LOCKED, "本月已达提现上限两次");
        long id = q.store.nextId();
        String no = "W" + LocalDate.now().toString().replace("-", "") + id;
        q.store.add(gid(q), "withdraws", Json.obj("id", id, "current_no", no, "amount", q.get("amount"), "charge", q.get("charge"),
                "remark", q.str("remark", ""), "status", "pend", "created_at", Store.now(), "trade_at", "", "audit_remark", "",
                "bank_name", card.get("bank_name"), "bank_card_id", card.get("bank_card_id"), "name", card.get("name"),
                "sub_bank_name", card.get("sub_bank_name")));
        q.store.add(gid(q), "balance_records", Json.obj("name", card.get("name"), "out_trade_no", no, "price", amount,
                "transaction_date", Store.now(), "room_name", "", "unit_name", "", "payment_type", "withdraw_type"));
        return Req.ok();
    }

    // ---------------------------------------------------------------- work orders

    private static Map<String, Object> workOrder(Req q, Object id) {
        Map<String, Object> w = q.store.find(gid(q), "work_orders", id);
        if (w == null) throw ApiError.fail(ApiError.NOT_FOUND, "工单不存在");
        return w;
    }

    private static Map<String, Object> workInfo(Map<String, Object> w) {
        Map<String, Object> row = Json.obj("ID", w.get("id"), "dealer_name", "", "deal_content", "", "endtime", "");
        row.putAll(w);
        return row;
    }

    /** Dispatch (1) or transfer (2) an order to a property staff member. */
    private static Map<String, Object> dispatch(Req q, int kind) {
        Map<String, Object> w = workOrder(q, q.need("id"));
        long st = Store.num(w.get("status"), 0);
        if (kind == 1 ? st != 1 : st != 2) throw ApiError.fail(ApiError.EXISTS, kind == 1 ? "工单已派单" : "工单未在处理中");
        Map<String, Object> staff = null;
        for (Map<String, Object> p : list(q, "people"))
            if (Store.same(p.get("usertype"), "7") && Store.same(p.get("id"), q.need("property_id"))) staff = p;
        if (staff == null) throw ApiError.fail(ApiError.NOT_FOUND, "跟进人不存在");
        w.put("status", 2);
        w.put("dealer_name", staff.get("name"));
        q.store.add(gid(q), "work_deals", Json.obj("workid", w.get("id"), "dealer", staff.get("id"), "dealtime", Store.now(),
                "phone", staff.getOrDefault("phone", ""), "name", staff.get("name"), "status", kind));
        return Req.ok();
    }
}
