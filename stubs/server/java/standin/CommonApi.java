// Stand-in for the app's backend: the common part (login, accounts, codes, platforms, transfers, notices, fees).
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CommonApi {
    private static final long LOCK_MILLIS = 5 * 60_000L;
    private static final int MAX_FAILED_LOGINS = 5;
    private static final long CODE_INTERVAL_MILLIS = 60_000L;

    private CommonApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- session and account ----
        r.post("/facex/api/v3/raccount/jlogin", CommonApi::login);
        r.post("/facex/api/v3/raccount/exist", q -> Req.ok("data", s.account(q.str("name")) != null));
        r.post("/facex/api/v1/account/sms/send", q -> sendCode(s, q.need("phone"), "sms"));
        r.get("/facex/api/v1/account/sendauthcode", q -> sendCode(s, q.need("email"), "email"));
        r.post("/facex/api/v1/account/sms/verify", q -> checkCode(s, q.need("phone"), q.str("code"), false));
        r.post("/facex/api/v1/account/auth/verify", q -> checkCode(s, q.need("email"), q.str("code"), false));
        r.post("/facex/api/v3/raccount", CommonApi::registerAccount);
        r.get("/facex/api/v3/raccount", q -> {
            Map<String, Object> a = q.account();
            return Req.ok("data", Json.obj("name", a.get("name"), "phone", a.getOrDefault("phone", ""),
                    "email", a.getOrDefault("email", "")));
        });
        r.post("/facex/api/v3/raccount/resetpassword", CommonApi::resetPassword);
        r.post("/facex/api/v3/raccount/modifypasswd", CommonApi::modifyPassword);
        r.post("/facex/api/v3/raccount/addphoneoremail", CommonApi::addPhoneOrEmail);
        r.get("/facex/api/v1/apk/latest", CommonApi::latestApk);

        // ---- platforms ----
        r.get("/facex/api/v3/platform/regBack", CommonApi::myPlatforms);
        r.get("/facex/api/v3/platform/regBack/sub", CommonApi::subPlatforms);
        r.post("/facex/api/v3/platform/regBack", CommonApi::addPlatform);
        r.get("/facex/api/v1/account/corporation", CommonApi::corporation);
        r.post("/facex/api/v1/account/modifyaccount", CommonApi::modifyField);
        r.post("/facex/api/v2/account/modifyaccount", CommonApi::modifyAddress);

        // ---- transfer of a platform to another account ----
        r.post("/facex/api/v1/account/transfer_group/remove", CommonApi::transfer);
        r.get("/facex/api/v1/account/transfer_group/info", q -> {
            q.account();
            Map<String, Object> t = pendingTransfer(s, q.str("groupid"));
            return Req.ok("data", t == null ? Json.obj("ID", -1) : t);
        });
        r.get("/facex/api/v1/account/transfer_group/list", q -> {
            long me = Store.rootId(q.account());
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> t : s.list(Store.GLOBAL, "transfer_groups"))
                if (Store.num(t.get("transfer_root_account_id"), -2) == me) mine.add(t);
            return Req.ok("data", Json.obj("total", mine.size(),
                    "transfer_groups", Req.page(mine, q.num("pageno", 1), q.num("pagesize", 20))));
        });
        r.post("/facex/api/v1/account/transfer_group/accept", q -> endTransfer(q, true));
        r.post("/facex/api/v1/account/transfer_group/cancel", q -> endTransfer(q, false));

        // ---- notices ----
        r.get("/facex/api/v1/copconfig/notices", CommonApi::notices);
        r.put("/facex/api/v1/copconfig/notices/{id}", q -> {
            q.account();
            Map<String, Object> n = s.find(q.platform().get("GroupID").toString(), "notices", q.str("id"));
            if (n == null) throw ApiError.fail(ApiError.NOT_FOUND, "通知不存在");
            n.put("isread", true);
            return Req.ok();
        });
        r.put("/facex/api/v1/copconfig/notices", q -> {
            q.account();
            for (Map<String, Object> n : s.list(q.platform().get("GroupID").toString(), "notices")) n.put("isread", true);
            return Req.ok();
        });

        // ---- maintenance fees and payment orders (orders stay unpaid) ----
        r.get("/facex/api/v1/device_management/work", q -> ownList(q, "work_installs"));
        r.get("/facex/api/v1/device_management/work/payment", q -> ownList(q, "work_payments"));
        r.post("/facex/api/v1/device_management/work/pay", CommonApi::payMaintenance);
        r.post("/facex/api/v2/customer/payment/query", q -> {
            q.account();
            Map<String, Object> o = order(s, q.need("order_no"));
            if (o == null) throw ApiError.fail(ApiError.NOT_FOUND, "订单不存在");
            return Req.ok("data", o);
        });
        r.post("/api/v2/district/openroot/coupon/pay", q -> {
            q.account();
            Map<String, Object> p = q.platform();
            Map<String, Object> o = newOrder(q, "coupon", Store.dbl(q.get("amount"), 0));
            o.put("groupid", p.get("GroupID"));
            o.put("num", q.num("num", 0));
            return Req.ok("data", payParams(o));
        });

        // ---- remote door opening on rental platforms ----
        r.get("/facex/api/v1/examplecloud/permission/openroot", q -> {
            q.account();
            String gid = q.platform().get("GroupID").toString();
            List<Object> devices = new ArrayList<>();
            for (Map<String, Object> d : s.list(gid, "devices"))
                devices.add(Json.obj("serialnum", d.get("serialnum"), "name", d.get("name")));
            return Req.ok("message", "ok", "data", List.of(Json.obj("groupid", gid, "devices", devices)));
        });
        r.post("/facex/api/v1/copconfig/device/open", q -> {
            q.account();
            String gid = q.platform().get("GroupID").toString();
            String serial = q.need("deviceid");
            boolean known = false;
            for (Map<String, Object> d : s.list(gid, "devices")) known |= Store.same(d.get("serialnum"), serial);
            if (!known) throw ApiError.fail(ApiError.NOT_FOUND, "设备不存在");
            s.command(gid, serial, q.str("message", "open"), q.body);
            return Req.ok("message", "ok");
        });
    }

    // ---------------------------------------------------------------- session and account

    private static Map<String, Object> login(Req q) {
        Store s = q.store;
        Map<String, Object> a = s.account(q.str("name"));
        if (a == null) throw ApiError.fail(ApiError.BAD_LOGIN, "账号不存在");
        long now = System.currentTimeMillis();
        if (Store.num(a.get("locked_until"), 0) > now) throw ApiError.fail(ApiError.LOCKED, "账号已锁定，请五分钟后再试");
        if (!Store.same(a.get("password"), q.str("password"))) {
            long failed = Store.num(a.get("failed_logins"), 0) + 1;
            a.put("failed_logins", failed >= MAX_FAILED_LOGINS ? 0 : failed);
            if (failed >= MAX_FAILED_LOGINS) {
                a.put("locked_until", now + LOCK_MILLIS);
                throw ApiError.fail(ApiError.LOCKED, "账号已锁定，请五分钟后再试");
            }
            throw ApiError.fail(ApiError.BAD_LOGIN, "账号或密码错误");
        }
        a.put("failed_logins", 0);
        boolean sub = a.containsKey("groupid");
        Map<String, Object> p = sub ? s.platformByGroup(Store.text(a.get("groupid"))) : null;
        return Req.ok("pagetype", p != null ? pageType(p) : Store.num(a.get("pagetype"), 0),
                "subid", sub ? a.get("id") : 0,
                "groupid", sub ? Store.text(a.get("groupid")) : "",
                "token", s.newToken(a),
                "root_account_id", Store.rootId(a));
    }

    /** The app's page type of a platform: 0 enterprise, 1 district, 2 edu, 3 construct, 5 warehouse, 6 school, 7 property. */
    private static int pageType(Map<String, Object> p) {
        switch (String.valueOf(p.get("Type"))) {
            case "district": case "renter": return 1;
            case "edu": return 2;
            case "construct": return 3;
            case "warehouse": return 5;
            case "school": return 6;
            case "property": return 7;
            default: return 0;
        }
    }

    private static Map<String, Object> sendCode(Store s, String target, String kind) {
        Map<String, Object> last = s.lastCode(target);
        if (last != null && System.currentTimeMillis() - Store.num(last.get("sent"), 0) < CODE_INTERVAL_MILLIS)
            throw ApiError.fail(ApiError.CODE_SENT, "验证码已发送，请稍后再试");
        s.newCode(target, kind);
        return Req.ok();
    }

    /** Checks the last code sent to the target; a code that was used up no longer counts. */
    private static Map<String, Object> checkCode(Store s, String target, String code, boolean useUp) {
        Map<String, Object> last = s.lastCode(target);
        if (last == null || code == null || Boolean.TRUE.equals(last.get("used")) || !Store.same(last.get("code"), code))
            throw ApiError.fail(110, "验证码错误");
        if (useUp) last.put("used", true);
        return Req.ok();
    }

    private static Map<String, Object> registerAccount(Req q) {
        Store s = q.store;
        String name = q.need("name");
        String password = q.need("password");
        if (s.account(name) != null) throw ApiError.fail(109, "该用户已注册");
        checkCode(s, name, q.str("code"), true);
        Map<String, Object> a = Json.obj("id", s.nextId(), "name", name, "password", password, "pagetype", 0);
        a.put("email".equals(q.str("type")) ? "email" : "phone", name);
        s.accounts.add(a);
        return Req.ok();
    }

    private static Map<String, Object> resetPassword(Req q) {
        Store s = q.store;
        Map<String, Object> a = s.account(q.need("name"));
        if (a == null) throw ApiError.fail(ApiError.NOT_FOUND, "该用户还未注册");
        String password = q.need("password");
        checkCode(s, q.str("name"), q.str("code"), true);
        a.put("password", password);
        a.remove("locked_until");
        return Req.ok();
    }

    private static Map<String, Object> modifyPassword(Req q) {
        Map<String, Object> a = q.account();
        String fresh = q.need("new_passwd");
        if (!Store.same(a.get("password"), q.str("old_passwd"))) throw ApiError.fail(125, "原密码错误");
        a.put("password", fresh);
        return Req.ok();
    }

    private static Map<String, Object> addPhoneOrEmail(Req q) {
        Map<String, Object> a = q.account();
        String field = "email".equals(q.str("type")) ? "email" : "phone";
        String fresh = q.need("new_" + field);
        Map<String, Object> other = q.store.account(fresh);
        if (other != null && other != a) throw ApiError.fail("email".equals(field) ? 211 : 208, "该" + ("email".equals(field) ? "邮箱" : "手机号") + "已被使用");
        checkCode(q.store, fresh, q.str("code"), true);
        a.put(field, fresh);
        return Req.ok();
    }

    private static Map<String, Object> latestApk(Req q) {
        List<Map<String, Object>> apks = q.store.list(Store.GLOBAL, "apk");
        if (apks.isEmpty()) return Req.ok();
        Map<String, Object> apk = Json.obj();
        apk.putAll(apks.get(apks.size() - 1));
        apk.put("has_new", newer(Store.text(apk.get("version_name")), q.str("version", "")));
        return Req.ok("data", apk);
    }

    /** True when version a is above b, comparing dot-separated numbers. */
    private static boolean newer(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long u = k < x.length ? Store.num(x[k].replaceAll("\\D", ""), 0) : 0;
            long v = k < y.length ? Store.num(y[k].replaceAll("\\D", ""), 0) : 0;
            if (u != v) return u > v;
        }
        return false;
    }

    // ---------------------------------------------------------------- platforms

    /** A platform as the platform list reads it. */
    private static Map<String, Object> card(Map<String, Object> p, boolean sub, Object permission) {
        Map<String, Object> c = Json.obj("ID", p.get("ID"), "Name", p.getOrDefault("Name", ""),
                "Email", p.getOrDefault("Email", ""), "GroupID", Store.text(p.get("GroupID")),
                "Type", p.getOrDefault("Type", "enterprise"), "IsSub", sub, "GroupAddr", p.getOrDefault("GroupAddr", ""),
                "Avatar", p.getOrDefault("Avatar", ""));
        for (String flag : new String[]{"IsDg", "OpenReceiveVisitor", "IsRental", "IsZhongTie"})
            c.put(flag, Boolean.TRUE.equals(p.get(flag)));
        if (sub) c.put("Permission", permission == null ? "" : permission);
        return c;
    }

    private static Map<String, Object> myPlatforms(Req q) {
        long me = Store.rootId(q.account());
        String type = q.str("type", "");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : q.store.platforms)
            if (Store.num(p.get("root_account_id"), -2) == me && (type.isEmpty() || type.equals(p.get("Type"))))
                data.add(card(p, false, null));
        return Req.ok("data", data);
    }

    private static Map<String, Object> subPlatforms(Req q) {
        Map<String, Object> caller = q.account();
        Map<String, Object> sub = q.store.accountById(q.str("subId"));
        if (sub == null || !sub.containsKey("groupid")) throw ApiError.fail(ApiError.NOT_FOUND, "子账号不存在");
        if (sub != caller && Store.rootId(sub) != Store.rootId(caller)) throw ApiError.fail(ApiError.NO_RIGHT, "无权查看");
        Map<String, Object> p = q.store.platformByGroup(Store.text(sub.get("groupid")));
        return Req.ok("data", p == null ? List.of() : List.of(card(p, true, sub.get("permission"))));
    }

    /** Adds a platform (the add-platform screens): the store makes its GroupID and its Email. */
    private static Map<String, Object> addPlatform(Req q) {
        Store s = q.store;
        long me = Store.rootId(q.account());
        String name = q.need("name");
        for (Map<String, Object> p : s.platforms)
            if (Store.num(p.get("root_account_id"), -2) == me && name.equals(p.get("Name")))
                throw ApiError.fail("construct".equals(q.str("type")) ? 343 : 202, "项目名称不能重复");
        long id = s.nextId();
        String groupid = String.valueOf(1_600_000_000_000L + id);
        // "loginname" is the owner's own login (the app sends its USER), so the platform gets an email of its own.
        String email = "p" + groupid + "@platform.standin";
        Map<String, Object> p = Json.obj();
        p.putAll(q.body);
        for (String k : new String[]{"name", "type", "addr", "img_base64", "service_tel", "loginname"}) p.remove(k);
        p.putAll(Json.obj("ID", id, "GroupID", groupid, "Name", name, "Email", email,
                "Type", q.str("type", "enterprise"), "GroupAddr", q.str("addr", ""), "Avatar", q.str("img_base64", ""),
                "telephone", q.str("service_tel", ""), "root_account_id", me));
        // A property platform's code for companies to join it (its 我的平台 shows it).
        if ("property".equals(p.get("Type"))) p.put("join_code", String.format("PJ%04d", id));
        s.platforms.add(p);
        return Req.ok("email", email, "groupid", groupid);
    }

    /** The platform's profile: its lower-case fields plus the mapped names the personal pages read. */
    private static Map<String, Object> corporation(Req q) {
        q.account();
        Map<String, Object> p = q.platform();
        Map<String, Object> d = Json.obj();
        for (Map.Entry<String, Object> e : p.entrySet())
            if (Character.isLowerCase(e.getKey().charAt(0))) d.put(e.getKey(), e.getValue());
        Map<String, Object> address = Json.obj("province", "", "city", "", "district", "", "longitude", "", "latitude", "",
                "address", p.getOrDefault("GroupAddr", ""));
        if (p.get("account_address") instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) p.get("account_address");
            address.putAll(a);
        }
        address.put("ID", p.get("ID"));
        d.putAll(Json.obj("companyname", p.getOrDefault("Name", ""), "companyaddress", p.getOrDefault("GroupAddr", ""),
                "telephone", p.getOrDefault("telephone", ""), "avatar", p.getOrDefault("Avatar", ""),
                "isdg", Boolean.TRUE.equals(p.get("IsDg")), "is_rental", Boolean.TRUE.equals(p.get("IsRental")),
                "is_zhongtie", Boolean.TRUE.equals(p.get("IsZhongTie")), "account_address", address));
        return Req.ok("data", d);
    }

    private static Map<String, Object> modifyField(Req q) {
        q.account();
        Map<String, Object> p = q.platform();
        String field = q.need("field");
        String value = q.need("value");
        switch (field) {
            case "companyname": p.put("Name", value); break;
            case "companyaddress": p.put("GroupAddr", value); break;
            case "avatar": p.put("Avatar", value); break;
            default: p.put(field, value);
        }
        return Req.ok();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> modifyAddress(Req q) {
        q.account();
        Map<String, Object> p = q.platform();
        for (Map.Entry<String, Object> e : q.body.entrySet()) {
            if (e.getKey().equals("email") || e.getKey().equals("groupid")) continue;
            if (e.getKey().equals("account_address") && e.getValue() instanceof Map) {
                Map<String, Object> address = p.get("account_address") instanceof Map
                        ? (Map<String, Object>) p.get("account_address") : Json.obj();
                address.putAll((Map<String, Object>) e.getValue());
                p.put("account_address", address);
                if (address.get("address") != null) p.put("GroupAddr", address.get("address"));
            } else {
                p.put(e.getKey(), e.getValue());
            }
        }
        return Req.ok();
    }

    // ---------------------------------------------------------------- transfers

    private static Map<String, Object> pendingTransfer(Store s, String groupid) {
        for (Map<String, Object> t : s.list(Store.GLOBAL, "transfer_groups"))
            if (Store.same(t.get("groupid"), groupid)) return t;
        return null;
    }

    private static Map<String, Object> transfer(Req q) {
        Store s = q.store;
        Map<String, Object> me = q.account();
        Map<String, Object> p = q.platform();
        if (Store.num(p.get("root_account_id"), -2) != Store.rootId(me) || me.containsKey("groupid"))
            throw ApiError.fail(ApiError.NO_RIGHT, "无权转移该平台");
        Map<String, Object> target = s.account(q.need("account"));
        if (target == null || target.containsKey("groupid")) throw ApiError.fail(108, "该账号不存在");
        if (target == me) throw ApiError.fail(ApiError.NO_RIGHT, "不能转移给自己");
        if (pendingTransfer(s, Store.text(p.get("GroupID"))) != null) throw ApiError.fail(ApiError.EXISTS, "该平台已在转移中");
        if (q.bool("check_account")) return Req.ok();
        if (!Store.same(me.get("password"), q.str("password"))) throw ApiError.fail(ApiError.BAD_LOGIN, "密码错误");
        long id = s.nextId();
        String created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + "+08:00";
        s.add(Store.GLOBAL, "transfer_groups", Json.obj("id", id, "ID", id, "groupid", Store.text(p.get("GroupID")),
                "root_account_id", Store.rootId(me), "transfer_root_account_id", target.get("id"),
                "account", q.str("account"), "company_name", p.getOrDefault("Name", ""), "status", 0, "CreatedAt", created));
        return Req.ok();
    }

    /** Accept (by the receiving account) moves the platform; cancel (by either side) drops the transfer. */
    private static Map<String, Object> endTransfer(Req q, boolean accept) {
        Store s = q.store;
        long me = Store.rootId(q.account());
        Map<String, Object> t = s.find(Store.GLOBAL, "transfer_groups", q.need("id"));
        if (t == null) throw ApiError.fail(ApiError.NOT_FOUND, "转移记录不存在");
        long to = Store.num(t.get("transfer_root_account_id"), -2);
        if (me != to && (accept || me != Store.num(t.get("root_account_id"), -2)))
            throw ApiError.fail(ApiError.NO_RIGHT, "无权处理该转移");
        if (accept) {
            Map<String, Object> p = s.platformByGroup(Store.text(t.get("groupid")));
            if (p != null) p.put("root_account_id", to);
        }
        s.remove(Store.GLOBAL, "transfer_groups", t.get("id"));
        return Req.ok();
    }

    // ---------------------------------------------------------------- notices

    private static Map<String, Object> notices(Req q) {
        q.account();
        List<Map<String, Object>> all = new ArrayList<>(q.store.list(q.platform().get("GroupID").toString(), "notices"));
        Collections.reverse(all);
        int unread = 0;
        for (Map<String, Object> n : all) if (!Boolean.TRUE.equals(n.get("isread"))) unread++;
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> n : Req.page(all, q.num("pageno", 1), q.num("pagesize", 10))) {
            Map<String, Object> row = Json.obj("title", "", "content", "", "date", "", "target", "", "isread", false,
                    "notice_type", 4, "camurl", "", "picurl", "");
            row.putAll(n);
            results.add(row);
        }
        return Req.ok("data", Json.obj("total", all.size(), "unread", unread, "results", results));
    }

    // ---------------------------------------------------------------- fees and orders

    /** A GLOBAL list filtered to the caller's main account, paged as {total, <name>:[...]}. */
    private static Map<String, Object> ownList(Req q, String name) {
        long me = Store.rootId(q.account());
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> w : q.store.list(Store.GLOBAL, name)) {
            if (Store.num(w.get("root_account_id"), -2) != me) continue;
            Map<String, Object> row = Json.obj();
            row.putAll(w);
            row.putIfAbsent("ID", w.get("id"));
            mine.add(row);
        }
        return Req.ok("data", Json.obj("total", mine.size(), name, Req.page(mine, q.num("pageno", 1), q.num("pagesize", 20))));
    }

    private static Map<String, Object> payMaintenance(Req q) {
        Map<String, Object> me = q.account();
        Map<String, Object> w = q.store.find(Store.GLOBAL, "work_installs", q.need("id"));
        if (w == null || Store.num(w.get("root_account_id"), -2) != Store.rootId(me))
            throw ApiError.fail(ApiError.NOT_FOUND, "维护记录不存在");
        long years = Math.max(1, q.num("maintenance_yeas", 1));
        double amount = Store.dbl(w.get("price"), 0) * Store.num(w.get("device_num"), 0) * years;
        Map<String, Object> o = newOrder(q, "work_install_payment", amount);
        o.put("work_install_id", w.get("id"));
        o.put("years", years);
        return Req.ok("data", payParams(o));
    }

    /** An unpaid order: pay_type "0" is Alipay, anything else WeChat. */
    private static Map<String, Object> newOrder(Req q, String payAble, double amount) {
        Store s = q.store;
        long id = s.nextId();
        String orderNo = "SI" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id;
        return s.add(Store.GLOBAL, "orders", Json.obj("id", id, "order_no", orderNo,
                "amount", String.format("%.2f", amount), "method", "0".equals(q.str("pay_type")) ? "alipay" : "wechatApp",
                "pay_able", payAble, "pay_time", "", "paid", false, "email", q.str("email", ""),
                "root_account_id", Store.rootId(q.account())));
    }

    private static Map<String, Object> order(Store s, String orderNo) {
        for (Map<String, Object> o : s.list(Store.GLOBAL, "orders")) if (orderNo.equals(o.get("order_no"))) return o;
        return null;
    }

    /** What the pay SDKs are handed for an order. */
    private static Map<String, Object> payParams(Map<String, Object> o) {
        String no = Store.text(o.get("order_no"));
        // The Alipay string carries no sign field and paySign is the fixed text "unsigned". The
        // Alipay and WeChat Pay app SDKs expect order parameters signed with the merchant's key by
        // the server.
        return Json.obj("order_no", no, "mch_id", "standin", "params", Json.obj(
                "alipay_param", "out_trade_no=" + no + "&total_amount=" + o.get("amount"),
                "prepayid", no, "package", "Sign=WXPay", "nonceStr", Long.toHexString(Store.num(o.get("id"), 0)),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", "unsigned"));
    }
}
