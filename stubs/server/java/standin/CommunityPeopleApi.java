// Stand-in for the app's backend: a community's buildings, doors, rooms, residents, cards, property staff and devices.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections per platform: "units" (buildings; the common area is unit_id "common_area_department_id"),
 * "doors" (id = floor_id; department_id is the unit id or a comma list with the common marker), "rooms"
 * (unit_id, floor_no, roomname, limit_resident_num, areas), "people" (residents and staff: usertype, unitid =
 * building name, roomname, phone, ...), "cards" (card_id, personid, remark), "devices" (shared with the
 * platform's device list) and "permissions" (a staff member's device serials).
 */
public final class CommunityPeopleApi {
    static final String COMMON = "common_area_department_id";
    static final int DUP_NAME = 233;      // building name taken
    static final int DUP_DOOR = 100004;   // door name taken
    static final int DUP_ROOM = 120200;   // room name taken in the building (the app maps it itself)
    static final int ROOM_TAKEN = 243;
    static final int PERSON_GONE = 205;
    static final int PHONE_USED = 208;
    static final int CARD_BOUND = 238;
    static final int DEVICE_GONE = 217;
    static final int DEVICE_BOUND = 218;
    static final int DEVICE_NAME_DUP = 120202;
    static final int NO_SERIAL = 100442;

    private CommunityPeopleApi() {
    }

    public static void register(Routes r, Store s) {
        // ---- buildings (units) ----
        r.get("/facex/api/v3/district/new_unit/all", CommunityPeopleApi::units);
        r.get("/facex/api/v2/district/new_unit/all", CommunityPeopleApi::units);
        r.add("GET", "/facex/api/v1/copconfig/department", CommunityPeopleApi::departments, CommunityApi.DISTRICT);
        r.post("/facex/api/v2/district/new_unit", q -> {
            String g = gid(q);
            String name = q.need("unit_name");
            if (unitByName(s, g, name) != null) throw ApiError.fail(DUP_NAME, "楼房名称已存在");
            Map<String, Object> u = s.add(g, "units", Json.obj("name", name, "is_common", false,
                    "floor_no", q.num("floor_no", 1), "negative_floor_num", q.num("negative_floor_no", 0)));
            u.put("unit_id", Store.text(u.get("id")));
            return Req.ok("data", Json.obj("unit_id", u.get("unit_id")));
        });
        r.put("/facex/api/v2/district/new_unit", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            String name = q.need("unit_name");
            Map<String, Object> other = unitByName(s, g, name);
            if (other != null && other != u) throw ApiError.fail(DUP_NAME, "楼房名称已存在");
            for (Map<String, Object> p : s.list(g, "people")) if (Store.same(p.get("unitid"), u.get("name"))) p.put("unitid", name);
            u.put("name", name);
            u.put("floor_no", q.num("floor_no", 1));
            u.put("negative_floor_num", q.num("negative_floor_no", 0));
            return Req.ok();
        });
        r.delete("/facex/api/v2/district/new_unit", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            s.list(g, "units").remove(u);
            s.list(g, "rooms").removeIf(x -> Store.same(x.get("unit_id"), u.get("unit_id")));
            s.list(g, "doors").removeIf(x -> Store.same(x.get("department_id"), u.get("unit_id")));
            return Req.ok();
        });
        r.get("/facex/api/v2/district/new_unit", q -> Req.ok("data", unitDetail(s, gid(q), unit(s, gid(q), q.str("unit_id")))));

        // ---- doors ----
        r.post("/facex/api/v2/district/unit/addDoor", q -> {
            String g = gid(q);
            String dept = q.need("department_id");
            String name = q.need("door_name");
            boolean common = dept.contains(COMMON);
            for (Map<String, Object> d : s.list(g, "doors"))
                if (Store.same(d.get("floor_name"), name) && (common ? isCommon(d) : Store.same(d.get("department_id"), dept)))
                    throw ApiError.fail(DUP_DOOR, "楼房门名称已存在");
            s.add(g, "doors", Json.obj("floor_name", name, "department_id", dept, "is_common_door", common,
                    "part_person", q.num("part_person", 2)));
            return Req.ok();
        });
        r.post("/facex/api/v2/district/unit/updateDoor", q -> {
            String g = gid(q);
            Map<String, Object> d = door(s, g, q.get("floor_id"));
            d.put("floor_name", q.need("name"));
            if (q.get("department_id") != null) {
                String dept = q.str("department_id");
                d.put("department_id", dept.contains(COMMON) || !isCommon(d) ? dept : dept + "," + COMMON);
            }
            if (q.get("part_person") != null) d.put("part_person", q.num("part_person", 2));
            return Req.ok();
        });
        r.put("/facex/api/v2/district/unit/delDoor", q -> {
            String g = gid(q);
            Map<String, Object> d = door(s, g, q.get("floorid"));
            s.list(g, "doors").remove(d);
            for (Map<String, Object> dev : s.list(g, "devices")) floorIds(dev).removeIf(x -> Store.same(x, d.get("id")));
            return Req.ok();
        });
        r.post("/facex/api/v2/district/unit/devices", q -> {
            String g = gid(q);
            Map<String, Object> d = door(s, g, q.get("floor_id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> dev : s.list(g, "devices"))
                if (floorIds(dev).stream().anyMatch(x -> Store.same(x, d.get("id"))))
                    out.add(Json.obj("name", dev.get("name"), "type", Store.text(dev.getOrDefault("type", "4")),
                            "floor_id", Store.text(d.get("id")), "serial_num", dev.get("serialnum")));
            return Req.ok("data", Json.obj("devices", out));
        });
        r.post("/facex/api/v2/copconfig/device/bind", q -> {
            String g = gid(q);
            Map<String, Object> d = door(s, g, q.get("floorid"));
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            List<Object> ids = floorIds(dev);
            if (ids.stream().anyMatch(x -> Store.same(x, d.get("id")))) throw ApiError.fail(DEVICE_BOUND, "该设备已被绑定");
            ids.add(d.get("id"));
            s.command(g, Store.text(dev.get("serialnum")), "bind_door", q.body);
            return Req.ok();
        });
        r.post("/facex/api/v2/copconfig/device/untie", q -> {
            String g = gid(q);
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            if (!floorIds(dev).removeIf(x -> Store.same(x, q.get("floorid")))) throw ApiError.fail(219, "设备未绑定");
            s.command(g, Store.text(dev.get("serialnum")), "untie_door", q.body);
            return Req.ok();
        });

        // ---- rooms ----
        r.post("/facex/api/v2/district/new_room/v2", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            String name = q.need("room_name");
            if (room(s, g, u, name) != null) throw ApiError.fail(DUP_ROOM, "小区单元房间名重复");
            Map<String, Object> room = newRoom(s, g, u, q.num("floor_no", 1), name);
            if (q.get("total_area") != null) room.put("total_area", Store.dbl(q.get("total_area"), 0));
            if (q.get("shared_area") != null) room.put("shared_area", Store.dbl(q.get("shared_area"), 0));
            return Req.ok();
        });
        r.post("/facex/api/v2/district/new_room", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            for (Object n : list(q.get("room_names"))) {
                if (room(s, g, u, Store.text(n)) != null) throw ApiError.fail(DUP_ROOM, "小区单元房间名重复");
            }
            for (Object n : list(q.get("room_names"))) newRoom(s, g, u, q.num("floor_no", 1), Store.text(n));
            return Req.ok();
        });
        r.get("/facex/api/v2/district/new_room", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> room : rooms(s, g, u))
                if (Store.num(room.get("floor_no"), 0) == q.num("floor_no", 0)) {
                    Map<String, Object> owner = owner(s, g, u, room);
                    out.add(Json.obj("id", room.get("id"), "name", room.get("roomname"), "has_owner", owner != null,
                            "owner_name", owner == null ? "" : owner.get("name"), "owner_id", owner == null ? "" : Store.text(owner.get("id"))));
                }
            return Req.ok("data", Json.obj("room_info", out));
        });
        r.delete("/facex/api/v2/district/new_room", q -> {
            String g = gid(q);
            for (Object id : list(q.get("room_ids"))) s.remove(g, "rooms", id);
            return Req.ok();
        });
        r.put("/facex/api/v2/district/new_room/batch", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            List<Object> errors = new ArrayList<>();
            for (Object o : list(q.get("room_lists"))) {
                Map<?, ?> m = (Map<?, ?>) o;
                Map<String, Object> other = room(s, g, u, Store.text(m.get("new_room_name")));
                if (other != null && !Store.same(other.get("roomname"), m.get("old_room_name")))
                    errors.add(Json.obj("err_code", String.valueOf(DUP_ROOM), "old_room_name", m.get("old_room_name")));
            }
            if (!errors.isEmpty()) return Req.ok("data", errors);
            for (Object o : list(q.get("room_lists"))) {
                Map<?, ?> m = (Map<?, ?>) o;
                Map<String, Object> room = room(s, g, u, Store.text(m.get("old_room_name")));
                if (room == null) continue;
                for (Map<String, Object> p : s.list(g, "people"))
                    if (Store.same(p.get("unitid"), u.get("name")) && Store.same(p.get("roomname"), room.get("roomname")))
                        p.put("roomname", m.get("new_room_name"));
                room.put("roomname", Store.text(m.get("new_room_name")));
            }
            return Req.ok("data", Json.obj());
        });
        r.put("/facex/api/v2/district/new_room/transfer", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("unit_id"));
            long floor = q.num("target_floor_no", 0);
            if (floor == 0 || floor > Store.num(u.get("floor_no"), 0)) throw ApiError.fail(103, "楼层不存在");
            for (Object n : list(q.get("roomnames"))) {
                Map<String, Object> room = room(s, g, u, Store.text(n));
                if (room != null) room.put("floor_no", floor);
            }
            return Req.ok();
        });
        r.delete("/facex/api/v2/district/new_room/batch_del", q -> {
            String g = gid(q);
            for (Object o : list(q.get("room_infos")))
                for (Object id : list(((Map<?, ?>) o).get("room_ids"))) s.remove(g, "rooms", id);
            return Req.ok();
        });
        r.post("/facex/api/v2/district/new_room/resident", q -> {
            String g = gid(q);
            List<Object> out = new ArrayList<>();
            for (Object o : list(q.get("data"))) {
                Map<?, ?> m = (Map<?, ?>) o;
                Map<String, Object> room = s.find(g, "rooms", m.get("id"));
                long limit = Store.num(m.get("limit_resident_num"), -1);
                String msg = room == null ? "房间不存在"
                        : limit != -1 && limit < live(s, g, unit(s, g, Store.text(room.get("unit_id"))), room) ? "已住人数超过限制" : "ok";
                if ("ok".equals(msg)) room.put("limit_resident_num", limit);
                out.add(Json.obj("room_name", m.get("room_name"), "message", msg));
            }
            return Req.ok("data", out);
        });
        r.post("/facex/api/v2/district/new_room/area", q -> {
            String g = gid(q);
            for (Object o : list(q.get("data"))) {
                Map<?, ?> m = (Map<?, ?>) o;
                Map<String, Object> room = s.find(g, "rooms", m.get("id"));
                if (room == null) throw ApiError.fail(230, "房间不存在");
                room.put("total_area", Store.dbl(m.get("total_area"), 0));
                room.put("shared_area", Store.dbl(m.get("shared_area"), 0));
            }
            return Req.ok("message", "成功");
        });
        r.post("/facex/api/v2/district/availableRooms", q -> {
            String g = gid(q);
            Map<String, Object> u = unit(s, g, q.str("department_id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> room : rooms(s, g, u)) {
                boolean indoor = false;
                for (Map<String, Object> dev : s.list(g, "devices")) indoor |= Store.same(dev.get("room_id"), room.get("id"));
                out.add(Json.obj("roomname", room.get("roomname"), "already_live_num", live(s, g, u, room),
                        "limit_resident_num", room.getOrDefault("limit_resident_num", -1), "room_id", room.get("id"),
                        "has_indoor_machine", indoor));
            }
            return Req.ok("data", Json.obj("rooms", out));
        });

        // ---- residents and staff ----
        r.post("/facex/api/v2/district/queryDistrictPersonByPage", CommunityPeopleApi::people);
        r.post("/facex/api/v2/district/adduser", CommunityPeopleApi::addPerson);
        r.post("/facex/api/v2/district/updatePersonV3", q -> {
            String g = gid(q);
            Map<String, Object> p = person(s, g, q.get("id"));
            Map<String, Object> u = unitByName(s, g, q.need("unitid"));
            if (u == null || room(s, g, u, q.need("roomname")) == null) throw ApiError.fail(230, "房间不存在");
            for (String k : new String[]{"name", "phone", "roomname", "unitid", "usertype"}) p.put(k, q.str(k));
            p.put("endtime", q.str("endtime", "2038/01/02").replace("/", "-") + " 00:00:00");
            return Req.ok();
        });
        r.post("/facex/api/v2/district/updateDistrictPerson", q -> {
            String g = gid(q);
            Map<String, Object> p = person(s, g, q.get("id"));
            for (String k : new String[]{"name", "phone", "property_num", "title"}) if (q.get(k) != null) p.put(k, q.str(k));
            return Req.ok();
        });
        // Also the visitors' and staff screens of CommunityApi: a record is named by its id, else by phone and usertype.
        r.post("/facex/api/v2/district/deleteDistrictPerson", q -> {
            String g = CommunityApi.gid(q);
            Map<String, Object> p = q.get("id") != null ? person(s, g, q.get("id")) : s.list(g, "people").stream()
                    .filter(x -> Store.same(x.get("phone"), q.need("phone")) && Store.same(x.get("usertype"), q.str("usertype", "1")))
                    .findFirst().orElseThrow(() -> ApiError.fail(PERSON_GONE, "人员不存在"));
            s.list(g, "people").remove(p);
            s.list(g, "cards").removeIf(c -> Store.same(c.get("personid"), p.get("personid")));
            return Req.ok();
        });
        r.post("/facex/api/v2/district/ownerAllRelative", q -> {
            String g = gid(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : s.list(g, "people"))
                if (Store.same(p.get("unitid"), q.get("unitid")) && Store.same(p.get("roomname"), q.get("roomname"))
                        && !Store.same(p.get("usertype"), "2") && !Store.same(p.get("usertype"), "1")
                        && !Store.same(p.get("phone"), q.get("phone")))
                    out.add(personView(s, g, p));
            return Req.ok("data", out);
        });

        // ---- access cards ----
        r.get("/facex/api/v3/district/card/v2", q -> {
            String g = gid(q);
            Map<String, Object> p = person(s, g, q.get("id"));
            List<Object> cards = new ArrayList<>();
            List<Object> slots = new ArrayList<>();
            long limit = Math.max(1, Store.num(p.get("cardLimit"), 0));
            for (Map<String, Object> holder : household(s, g, p)) {
                int n = 0;
                for (Map<String, Object> c : s.list(g, "cards"))
                    if (Store.same(c.get("personid"), holder.get("personid"))) {
                        n++;
                        cards.add(Json.obj("card_id", c.get("card_id"), "name", holder.get("name"), "personid", holder.get("personid"),
                                "card_type", c.getOrDefault("card_type", 0), "remark", c.getOrDefault("remark", ""),
                                "attached", holder == p ? 0 : 1, "attached_name", holder == p ? "" : holder.get("name"),
                                "attached_relationship", holder == p ? "" : "家人"));
                    }
                slots.add(Json.obj("personid", holder.get("personid"), "name", holder.get("name"), "card_num", Math.max(0, limit - n)));
            }
            return Req.ok("data", Json.obj("carLimit", Store.num(p.get("cardLimit"), 0),
                    "open_bind_card", Boolean.TRUE.equals(p.get("open_bind_card")), "name", p.get("name"), "isMySelf", true,
                    "cards", cards, "remaining_cards", slots));
        });
        r.put("/facex/api/v2/district/card", q -> {
            String g = gid(q);
            Map<String, Object> p = person(s, g, q.get("districtid"));
            p.put("cardLimit", q.num("cardLimit", 0));
            if (q.get("open_bind_card") != null) p.put("open_bind_card", q.bool("open_bind_card"));
            for (Object id : list(q.get("ids"))) s.list(g, "cards").removeIf(c -> Store.same(c.get("card_id"), id));
            return Req.ok();
        });
        r.delete("/facex/api/v2/user/cardbag/cards/{cardId}", q -> {
            String g = gid(q);
            if (!s.list(g, "cards").removeIf(c -> Store.same(c.get("card_id"), q.pathParams.get("cardId"))))
                throw ApiError.fail(237, "卡号不存在");
            return Req.ok("message", "ok");
        });
        r.put("/facex/api/v3/district/card/u_remark", q -> {
            String g = gid(q);
            card(s, g, q.need("cardid")).put("remark", q.str("remark"));
            return Req.ok("message", "ok");
        });
        r.post("/facex/api/v3/district/card/bind", q -> {
            String g = gid(q);
            String cardid = q.need("cardid");
            for (Map<String, Object> c : s.list(g, "cards"))
                if (Store.same(c.get("card_id"), cardid)) throw ApiError.fail(CARD_BOUND, "卡已被绑定");
            if (!q.bool("bind")) return Req.ok("message", "ok");
            Map<String, Object> holder = null;
            for (Map<String, Object> p : s.list(g, "people")) if (Store.same(p.get("personid"), q.get("personid"))) holder = p;
            if (holder == null) throw ApiError.fail(PERSON_GONE, "人员不存在");
            s.add(g, "cards", Json.obj("card_id", cardid, "personid", holder.get("personid"), "card_type", 0, "remark", q.str("remark", "")));
            return Req.ok("message", "ok");
        });
        r.get("/facex/api/v3/district/card/property", q -> {
            String g = gid(q);
            for (Map<String, Object> c : s.list(g, "cards"))
                if (Store.same(c.get("personid"), q.get("personid")))
                    return Req.ok("data", Json.obj("cardid", c.get("card_id"), "cardtype", c.getOrDefault("card_type", 0),
                            "personid", c.get("personid"), "name", "", "remark", c.getOrDefault("remark", "")));
            return Req.ok("message", "暂无门禁卡");
        });

        // ---- one-key open (coupons are bought through the unpaid payment order of CommonApi) ----
        r.get("/facex/api/v2/district/openroot/conf", q -> Req.ok("data", Json.obj("customer_open_root",
                Boolean.TRUE.equals(uniq(s, gid(q), q.get("uniq_id")).get("customer_open_root")))));
        r.put("/facex/api/v2/district/openroot/conf", q -> {
            uniq(s, gid(q), q.get("uniq_id")).put("customer_open_root", q.bool("customer_open_root"));
            return Req.ok("message", "ok");
        });
        r.get("/facex/api/v2/district/openroot/globalconf", q -> {
            String g = gid(q);
            Map<String, Object> p = s.platformByGroup(g);
            long closed = 0;
            for (Map<String, Object> x : s.list(g, "people"))
                if (Store.text(x.getOrDefault("opendoor_end_time", "")).isEmpty()) closed++;
            return Req.ok("data", Json.obj("customer_open_root", Boolean.TRUE.equals(p.get("customer_open_root")),
                    "free_open_door", Boolean.TRUE.equals(p.get("free_open_door")), "opendoorNum", closed,
                    "ic_type", p.getOrDefault("ic_type", 0)));
        });
        r.put("/facex/api/v2/district/openroot/globalconf", q -> {
            Map<String, Object> p = q.store.platformByGroup(gid(q));
            p.put("customer_open_root", q.bool("customer_open_root"));
            if (q.get("ic_type") != null) p.put("ic_type", q.num("ic_type", 0));
            return Req.ok("message", "ok");
        });
        r.get("/facex/api/v2/district/card/global", q -> Req.ok("data", Json.obj("open_bind_card",
                Boolean.TRUE.equals(s.platformByGroup(gid(q)).get("open_bind_card")))));
        r.put("/facex/api/v2/district/card/global", q -> {
            s.platformByGroup(gid(q)).put("open_bind_card", q.bool("open_bind_card"));
            return Req.ok("message", "ok");
        });
        r.post("/facex/api/v2/district/openroot/set", CommunityPeopleApi::openRoot);
        r.post("/api/v2/district/openroot/set", CommunityPeopleApi::openRoot);

        // ---- a staff member's door permissions ----
        r.get("/facex/api/v1/cloud/permission/device", q -> {
            String g = gid(q);
            Map<String, Object> p = uniq(s, g, q.get("uniq_id"));
            List<Object> allowed = list(p.get("serialnums"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> dev : s.list(g, "devices"))
                out.add(Json.obj("serialnum", dev.get("serialnum"), "device_type", Store.text(dev.getOrDefault("type", "4")),
                        "has_permission", allowed.stream().anyMatch(x -> Store.same(x, dev.get("serialnum"))), "device_name", dev.get("name")));
            return Req.ok("data", out);
        });
        r.post("/facex/api/v1/cloud/permdistrict", q -> {
            String g = gid(q);
            Map<String, Object> p = uniq(s, g, q.get("uniq_id"));
            List<Object> allowed = new ArrayList<>(list(p.get("serialnums")));
            for (Object x : list(q.get("disable_serialnums"))) allowed.removeIf(y -> Store.same(x, y));
            for (Object x : list(q.get("enable_serialnums"))) if (allowed.stream().noneMatch(y -> Store.same(x, y))) allowed.add(x);
            p.put("serialnums", allowed);
            p.put("invite_permission", q.str("invite_permission", "0"));
            return Req.ok("message", "ok");
        });

        // ---- devices ----
        // Also CommunityApi's dashboard and recognition screens (they may send an empty bearer, and a page).
        r.add("GET", "/facex/api/v1/copconfig/device", q -> {
            String g = CommunityApi.gid(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> dev : s.list(g, "devices")) out.add(deviceView(s, g, dev));
            return Req.ok("total", out.size(), "data", Req.page(out, q.num("pageno", 1), q.num("pagesize", 0)));
        }, CommunityApi.DISTRICT);
        r.post("/facex/api/v1/copconfig/device/updateimg", q -> {
            String g = gid(q);
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            if (!Boolean.TRUE.equals(dev.getOrDefault("online", true))) return Req.ok("status", 143114, "message", "设备不在线");
            s.command(g, Store.text(dev.get("serialnum")), "updateimg", q.body);
            return Req.ok("message", "ok");
        });
        r.post("/facex/api/v2/copconfig/device", q -> {
            String g = gid(q);
            String serial = q.need("serialnum");
            if (!serial.matches("[A-Za-z0-9]{4,32}")) throw ApiError.fail(NO_SERIAL, "该序列码不存在");
            for (Map<String, Object> d : s.list(g, "devices")) {
                if (Store.same(d.get("serialnum"), serial)) throw ApiError.fail(DEVICE_BOUND, "设备已被绑定");
                if (Store.same(d.get("name"), q.get("name"))) throw ApiError.fail(DEVICE_NAME_DUP, "设备名字重复");
            }
            Map<String, Object> dev = Json.obj("serialnum", serial, "name", q.need("name"), "online", true,
                    "type", q.get("room_id") != null ? "30" : "4", "access_ban", q.str("access_ban", "enter"),
                    "passwd", q.str("passwd"), "departments", new ArrayList<>(), "district_floor_ids", new ArrayList<>());
            if (q.get("room_id") != null) dev.put("room_id", q.num("room_id", 0));
            for (String k : new String[]{"property_owner_name", "property_owner_card_type", "property_owner_card_id"})
                if (q.get(k) != null) dev.put(k, q.str(k));
            s.add(g, "devices", dev);
            return Req.ok();
        });
        r.add("PUT", "/facex/api/v1/copconfig/device", q -> {
            String g = gid(q);
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            String name = q.need("name");
            for (Map<String, Object> d : s.list(g, "devices"))
                if (d != dev && Store.same(d.get("name"), name)) throw ApiError.fail(DEVICE_NAME_DUP, "设备名字重复");
            dev.put("name", name);
            for (String k : new String[]{"access_ban", "welcomemessage", "body_temp", "mask_recognition", "is_property_machine"})
                if (q.get(k) != null) dev.put(k, q.get(k));
            return Req.ok();
        }, CommunityApi.DISTRICT);
        r.add("DELETE", "/facex/api/v2/copconfig/device", q -> {
            String g = gid(q);
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            s.list(g, "devices").remove(dev);
            s.command(g, Store.text(dev.get("serialnum")), "unbind", q.body);
            return Req.ok();
        }, CommunityApi.DISTRICT);
        r.add("GET", "/facex/api/v1/copconfig/device/sim", q -> Req.ok("data", Json.obj("sim",
                device(s, gid(q), q.need("serialnum")).getOrDefault("sim", ""))), CommunityApi.DISTRICT);
        r.get("/facex/api/v1/copconfig/id", q -> Req.ok("is_property_machine",
                Boolean.TRUE.equals(device(s, gid(q), q.need("serialnum")).get("is_property_machine"))));
        r.add("POST", "/facex/api/v1/copconfig/device/default", q -> {
            String g = gid(q);
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            List<Object> depts = list(dev.get("departments"));
            dev.put("departments", depts);
            Map<String, Object> change = q.obj("departments");
            for (Object x : list(change.get("delete"))) depts.removeIf(y -> Store.same(x, y));
            for (Object x : list(change.get("add"))) if (depts.stream().noneMatch(y -> Store.same(x, y))) depts.add(Store.text(x));
            return Req.ok();
        }, CommunityApi.DISTRICT);
        r.put("/facex/api/v2/copconfig/device/indoor_machine", q -> {
            String g = gid(q);
            Map<String, Object> dev = device(s, g, q.need("serialnum"));
            if (s.find(g, "rooms", q.get("room_id")) == null) throw ApiError.fail(230, "房间不存在");
            dev.put("name", q.need("name"));
            dev.put("room_id", q.num("room_id", 0));
            return Req.ok("message", "ok");
        });
        // The platform's official-account and app codes (audit/info/officialqrcode, qrcode/url) are CommunityApi's.
    }

    // ---------------------------------------------------------------- handlers

    private static Map<String, Object> units(Req q) {
        Store s = q.store;
        String g = gid(q);
        boolean detail = q.num("q_detail", 0) == 1;
        Map<String, Object> p = s.platformByGroup(g);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : s.list(g, "units")) {
            Map<String, Object> item = Json.obj("unit_id", u.get("unit_id"), "name", u.get("name"), "is_common", isCommonUnit(u));
            if (detail) {
                List<Object> doors = new ArrayList<>();
                for (Map<String, Object> d : s.list(g, "doors"))
                    if (isCommonUnit(u) ? isCommon(d) : !isCommon(d) && Store.same(d.get("department_id"), u.get("unit_id")))
                        doors.add(doorView(s, g, d));
                long users = 0;
                for (Map<String, Object> x : s.list(g, "people")) if (Store.same(x.get("unitid"), u.get("name"))) users++;
                item.put("detail_info", Json.obj("floor_no", Store.text(u.getOrDefault("floor_no", 0)), "total_users", users,
                        "total_rooms", rooms(s, g, u).size(), "negative_floor_num", u.getOrDefault("negative_floor_num", 0),
                        "address", p.getOrDefault("account_address", Json.obj()), "door_info", doors));
            }
            out.add(item);
        }
        return Req.ok("data", out);
    }

    private static Map<String, Object> departments(Req q) {
        Store s = q.store;
        String g = gid(q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : s.list(g, "units")) {
            long users = 0;
            for (Map<String, Object> x : s.list(g, "people")) if (Store.same(x.get("unitid"), u.get("name"))) users++;
            out.add(Json.obj("id", Store.text(u.get("unit_id")), "name", u.get("name"), "usercount", Store.text(users),
                    "roomcount", rooms(s, g, u).size()));
        }
        return Req.ok("data", out);
    }

    /** The people of the residents', staff and visitors screens (CommunityApi's too; its callers may send an empty bearer). */
    private static Map<String, Object> people(Req q) {
        Store s = q.store;
        String g = CommunityApi.gid(q);
        List<Object> types = new ArrayList<>(list(q.get("usertypes")));
        if (q.get("usertype") != null) types.add(q.str("usertype"));
        String name = q.str("name", "");
        String room = q.str("room", "");
        String remark = q.bool("bind_card") ? q.str("remark", "") : "";
        String machine = q.str("visitormachine", "");
        String interviewee = q.str("interviewee_type", "");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> p : s.list(g, "people")) {
            if (!types.isEmpty() && types.stream().noneMatch(t -> Store.same(t, p.get("usertype")))) continue;
            if (types.isEmpty() && Store.same(p.get("usertype"), "7")) continue;
            if (types.contains("1") && !machine.isEmpty() && !Store.same(p.getOrDefault("visitormachine", "0"), machine)) continue;
            if (!interviewee.isEmpty() && !Store.same(p.get("interviewee_type"), interviewee)) continue;
            // auditstatus "6" asks for the visitors still in date (the dashboard's 有效 count).
            if (Store.same(q.get("auditstatus"), "6") && Store.text(p.getOrDefault("endtime", "")).compareTo(Store.now()) < 0) continue;
            if (!name.isEmpty() && !Store.text(p.get("name")).contains(name) && !Store.text(p.getOrDefault("phone", "")).contains(name)) continue;
            if (!room.isEmpty() && !Store.text(p.getOrDefault("roomname", "")).contains(room)) continue;
            if (q.bool("bind_card")) {
                boolean has = false;
                for (Map<String, Object> c : s.list(g, "cards"))
                    has |= Store.same(c.get("personid"), p.get("personid")) && Store.text(c.getOrDefault("remark", "")).contains(remark);
                if (!has) continue;
            }
            hits.add(p);
        }
        long pageno = q.num("pageno", 1);
        long size = q.num("pagesize", 10);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Req.page(hits, pageno, size)) out.add(personView(s, g, p));
        return Req.ok("message", "ok", "total", hits.size(), "pagesize", size, "pageno", pageno, "data", out);
    }

    private static Map<String, Object> addPerson(Req q) {
        Store s = q.store;
        String g = gid(q);
        String name = q.need("name");
        String phone = q.need("phone");
        for (Map<String, Object> p : s.list(g, "people"))
            if (Store.same(p.get("phone"), phone)) throw ApiError.fail(PHONE_USED, "手机号已被使用");
        Map<String, Object> p;
        if ("manage".equals(q.str("type"))) {
            p = Json.obj("name", name, "phone", phone, "usertype", "7", "property_num", q.str("property_num", ""),
                    "title", q.str("title", ""), "invite_permission", "0");
        } else {
            String building = q.need("unitid");
            Map<String, Object> u = unitByName(s, g, building);
            List<Object> roomnames = list(q.get("roomnames"));
            Map<String, Object> room = u == null || roomnames.isEmpty() ? null : room(s, g, u, Store.text(roomnames.get(0)));
            if (room == null) throw ApiError.fail(230, "房间不存在");
            String type = q.str("usertype", "2");
            if ("2".equals(type) && owner(s, g, u, room) != null) throw ApiError.fail(ROOM_TAKEN, "该房间已被占用");
            long limit = Store.num(room.getOrDefault("limit_resident_num", -1), -1);
            if (limit != -1 && live(s, g, u, room) >= limit) return Req.ok("status", 405, "message", "该房间人数已满");
            p = Json.obj("name", name, "phone", phone, "usertype", type, "unitid", building, "roomname", room.get("roomname"),
                    "cars", q.str("cars", ""), "starttime", q.str("starttime", "").replace("/", "-") + " 00:00:00",
                    "endtime", q.str("endtime", "2038/01/02").replace("/", "-") + " 00:00:00", "invite_permission", "0");
        }
        s.add(g, "people", p);
        p.put("personid", "P" + p.get("id"));
        return Req.ok("data", Json.obj("id", p.get("id")));
    }

    private static Map<String, Object> openRoot(Req q) {
        Store s = q.store;
        String g = gid(q);
        Map<String, Object> platform = s.platformByGroup(g);
        long want = q.num("coupon_num", 0);
        long have = Store.num(platform.get("coupon_num"), 0);
        if (want <= 0 || want > have) return Req.ok("status", 129, "message", "一键开门券不足");
        List<Map<String, Object>> targets = new ArrayList<>();
        for (Map<String, Object> p : s.list(g, "people"))
            if (q.get("personid") != null ? Store.same(p.get("personid"), q.get("personid"))
                    : Store.text(p.getOrDefault("opendoor_end_time", "")).isEmpty()) targets.add(p);
        if (targets.isEmpty()) throw ApiError.fail(PERSON_GONE, "人员不存在");
        int used = 0;
        for (Map<String, Object> p : targets) {
            if (used == want) break;
            p.put("opendoor_end_time", java.time.LocalDate.now().plusYears(1) + " 00:00:00");
            used++;
        }
        platform.put("coupon_num", have - used);
        return Req.ok("message", "ok");
    }

    // ---------------------------------------------------------------- views

    static Map<String, Object> personView(Store s, String g, Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.put("groupid", g);
        v.put("personid", p.get("personid"));
        v.put("uniq_id", Store.num(p.get("id"), 0));
        v.put("id", Store.text(p.get("id")));
        long relatives = 0;
        if (Store.same(p.get("usertype"), "2") || Store.same(p.get("usertype"), "15"))
            for (Map<String, Object> x : s.list(g, "people"))
                if (x != p && Store.same(x.get("unitid"), p.get("unitid")) && Store.same(x.get("roomname"), p.get("roomname"))
                        && !Store.same(x.get("usertype"), "2") && !Store.same(x.get("usertype"), "1")) relatives++;
        v.put("relatives_count", relatives);
        for (String k : new String[]{"phone", "picurl", "cars", "starttime", "opendoor_end_time", "property_num", "title",
                "invite_permission", "unitid", "roomname"}) v.putIfAbsent(k, "");
        v.putIfAbsent("endtime", "2038-01-02 00:00:00");
        v.putIfAbsent("free_opendoor", false);
        v.put("isvip", !Store.text(v.get("opendoor_end_time")).isEmpty());
        return v;
    }

    private static Map<String, Object> doorView(Store s, String g, Map<String, Object> d) {
        long n = 0;
        for (Map<String, Object> dev : s.list(g, "devices")) if (floorIds(dev).stream().anyMatch(x -> Store.same(x, d.get("id")))) n++;
        return Json.obj("floor_id", Store.text(d.get("id")), "floor_name", d.get("floor_name"), "devices_count", Store.text(n),
                "department_id", d.get("department_id"), "is_common_door", isCommon(d), "part_person", d.getOrDefault("part_person", 2));
    }

    private static Map<String, Object> deviceView(Store s, String g, Map<String, Object> dev) {
        Map<String, Object> v = new LinkedHashMap<>(dev);
        v.putIfAbsent("type", "4");
        v.putIfAbsent("online", true);
        v.putIfAbsent("access_ban", "enter");
        v.putIfAbsent("welcomemessage", "");
        v.putIfAbsent("body_temp", false);
        v.putIfAbsent("mask_recognition", false);
        v.put("departments", list(dev.get("departments")));
        List<Object> floorIds = floorIds(dev);
        v.put("district_floor_ids", floorIds);
        List<Object> doors = new ArrayList<>();
        Map<String, Object> room = dev.get("room_id") == null ? null : s.find(g, "rooms", dev.get("room_id"));
        if (room != null) {
            Map<String, Object> u = unit(s, g, Store.text(room.get("unit_id")));
            doors.add(Json.obj("floor_id", Store.text(u.get("unit_id")), "floor_name", u.get("name"), "room_name", room.get("roomname"),
                    "room_id", room.get("id")));
        }
        for (Object id : floorIds) {
            Map<String, Object> d = s.find(g, "doors", id);
            if (d != null) doors.add(Json.obj("floor_id", Store.text(d.get("id")), "floor_name", d.get("floor_name"), "room_name", "", "room_id", 0));
        }
        v.put("doors", doors);
        v.remove("id");
        v.remove("passwd");
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> unitDetail(Store s, String g, Map<String, Object> u) {
        Map<Long, List<Object>> byFloor = new java.util.TreeMap<>();
        long floors = Store.num(u.get("floor_no"), 0);
        for (long f = 1; f <= floors; f++) byFloor.put(f, new ArrayList<>());
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> room : rooms(s, g, u)) {
            names.add(room.get("roomname"));
            byFloor.computeIfAbsent(Store.num(room.get("floor_no"), 1), k -> new ArrayList<>()).add(Json.obj("id", room.get("id"),
                    "roomname", room.get("roomname"), "already_live_num", live(s, g, u, room),
                    "limit_resident_num", room.getOrDefault("limit_resident_num", -1),
                    "shared_area", room.getOrDefault("shared_area", 0), "total_area", room.getOrDefault("total_area", 0)));
        }
        List<Object> info = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> e : byFloor.entrySet())
            info.add(Json.obj("id", e.getKey(), "floor_no", e.getKey(), "floor_name", e.getKey() + "楼",
                    "rooms_count", e.getValue().size(), "room_infos", e.getValue()));
        return Json.obj("unit_name", u.get("name"), "floor_no", Store.text(floors), "negative_floor_num",
                u.getOrDefault("negative_floor_num", 0), "floor_info", info, "all_rooms", names);
    }

    // ---------------------------------------------------------------- lookups

    /** The caller's platform: group_id, groupid or the platform email of the request. */
    static String gid(Req q) {
        q.account();
        Map<String, Object> p = q.store.platformByGroup(q.str("group_id"));
        if (p == null) p = q.store.platformByGroup(q.str("groupid"));
        if (p == null) p = q.store.platformByEmail(q.str("email"));
        if (p == null) throw ApiError.fail(201, "平台不存在");
        return Store.text(p.get("GroupID"));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static List<Object> floorIds(Map<String, Object> dev) {
        List<Object> ids = list(dev.get("district_floor_ids"));
        dev.put("district_floor_ids", ids);
        return ids;
    }

    private static boolean isCommonUnit(Map<String, Object> u) {
        return COMMON.equals(u.get("unit_id")) || Boolean.TRUE.equals(u.get("is_common"));
    }

    private static boolean isCommon(Map<String, Object> d) {
        return Boolean.TRUE.equals(d.get("is_common_door")) || Store.text(d.get("department_id")).contains(COMMON);
    }

    private static Map<String, Object> unit(Store s, String g, String unitId) {
        for (Map<String, Object> u : s.list(g, "units")) if (Store.same(u.get("unit_id"), unitId)) return u;
        throw ApiError.fail(232, "楼栋不存在");
    }

    private static Map<String, Object> unitByName(Store s, String g, String name) {
        for (Map<String, Object> u : s.list(g, "units")) if (Store.same(u.get("name"), name)) return u;
        return null;
    }

    private static Map<String, Object> door(Store s, String g, Object id) {
        Map<String, Object> d = s.find(g, "doors", id);
        if (d == null) throw ApiError.fail(139, "门不存在");
        return d;
    }

    private static Map<String, Object> device(Store s, String g, String serial) {
        for (Map<String, Object> d : s.list(g, "devices")) if (Store.same(d.get("serialnum"), serial)) return d;
        throw ApiError.fail(DEVICE_GONE, "设备不存在");
    }

    private static Map<String, Object> card(Store s, String g, String id) {
        for (Map<String, Object> c : s.list(g, "cards")) if (Store.same(c.get("card_id"), id)) return c;
        throw ApiError.fail(237, "卡号不存在");
    }

    private static Map<String, Object> person(Store s, String g, Object id) {
        Map<String, Object> p = s.find(g, "people", id);
        if (p == null) throw ApiError.fail(PERSON_GONE, "人员不存在");
        return p;
    }

    private static Map<String, Object> uniq(Store s, String g, Object uniqId) {
        return person(s, g, uniqId);
    }

    private static List<Map<String, Object>> rooms(Store s, String g, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list(g, "rooms")) if (Store.same(r.get("unit_id"), u.get("unit_id"))) out.add(r);
        out.sort(Comparator.comparing(r -> Store.text(r.get("roomname"))));
        return out;
    }

    private static Map<String, Object> room(Store s, String g, Map<String, Object> u, String name) {
        for (Map<String, Object> r : rooms(s, g, u)) if (Store.same(r.get("roomname"), name)) return r;
        return null;
    }

    private static Map<String, Object> newRoom(Store s, String g, Map<String, Object> u, long floor, String name) {
        return s.add(g, "rooms", Json.obj("unit_id", u.get("unit_id"), "floor_no", floor, "roomname", name,
                "limit_resident_num", -1, "shared_area", 0, "total_area", 0));
    }

    private static Map<String, Object> owner(Store s, String g, Map<String, Object> u, Map<String, Object> room) {
        for (Map<String, Object> p : s.list(g, "people"))
            if (Store.same(p.get("usertype"), "2") && Store.same(p.get("unitid"), u.get("name")) && Store.same(p.get("roomname"), room.get("roomname")))
                return p;
        return null;
    }

    private static long live(Store s, String g, Map<String, Object> u, Map<String, Object> room) {
        long n = 0;
        for (Map<String, Object> p : s.list(g, "people"))
            if (Store.same(p.get("unitid"), u.get("name")) && Store.same(p.get("roomname"), room.get("roomname"))) n++;
        return n;
    }

    /** A person and, for an owner or tenant, the others of the same room. */
    private static List<Map<String, Object>> household(Store s, String g, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(p);
        if (Store.same(p.get("usertype"), "2") || Store.same(p.get("usertype"), "15"))
            for (Map<String, Object> x : s.list(g, "people"))
                if (x != p && Store.same(x.get("unitid"), p.get("unitid")) && Store.same(x.get("roomname"), p.get("roomname"))
                        && !Store.same(x.get("usertype"), "2") && !Store.same(x.get("usertype"), "7")
                        && !Store.same(x.get("usertype"), "1")) out.add(x);
        return out;
    }
}
