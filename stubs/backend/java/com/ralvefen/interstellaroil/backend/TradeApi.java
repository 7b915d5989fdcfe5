/*
 * Replaces the app's backend for local runs and tests: the goods catalogue, favourites and goods
 * orders (business/api), and oil demands, truck requests, freight estimates and statistics (oil/api).
 * Brokers (role 2) see and handle the records of their clients (accounts whose agent they are).
 */
package com.ralvefen.interstellaroil.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class TradeApi extends Api {
    TradeApi(Store store) {
        super(store);
    }

    @Override
    JsonObject call(String route, BackendServer.Req r) {
        switch (route) {
            case "business/index": return catalogue(r);
            case "business/goods": return categoryGoods(r);
            case "business/detail": return detail(r);
            case "business/recommend": return recommend(r);
            case "business/collection": return collection(r);
            case "business/order": return ok(preview(needUser(r), r));
            case "business/order_buy": return orderBuy(r);
            case "business/order_list": return orderList(r);
            case "business/order_detail": return orderDetail(r);
            case "business/add_in": return assignOrderDriver(r);
            case "oil/banner": return ok(store.seed.getAsJsonObject("banners").getAsJsonArray("oil").deepCopy());
            case "oil/need_goods": return ok(store.seedArray("oil_types").deepCopy());
            case "oil/getcar_typelist": return ok(lookup("car_types"));
            case "oil/gettonlist": return ok(lookup("tons"));
            case "oil/getStart": return addresses(r, "start_address");
            case "oil/getEnd": return addresses(r, "end_address");
            case "oil/evaluation": return evaluation(r);
            case "oil/interflow_edit": return interflowEdit(r);
            case "oil/getinterflowlist": return interflowList(r);
            case "oil/getinterflow": return ok(interflow(findInterflow(r.str("id")), true));
            case "oil/addIn": return answerInterflow(r);
            case "oil/usedcar": return usedCars(r);
            case "oil/demand_edit": return demandEdit(r);
            case "oil/getdemandlist": return demandList(r);
            case "oil/getdemand": return demand(r);
            case "oil/demand_confirm": return finishOrder(r);
            case "oil/getstat": return stat(r);
            default: throw unknown(route);
        }
    }

    /** The goods card of home, today, search and favourites. */
    static JsonObject card(JsonObject g) {
        JsonObject o = pick(g, "id", "name", "xh", "money", "tax", "oil_depot_name");
        o.addProperty("goods_img", s(g, "img"));
        return o;
    }

    private JsonObject goods(String id) {
        JsonObject g = store.goods(id);
        check(g != null, "商品不存在");
        return g;
    }

    // ---- catalogue

    private List<JsonObject> category(int ify) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.goods) if (s(g, "ify").equals(String.valueOf(ify))) out.add(g);
        return out;
    }

    /** Categories get ids 1..N in seed order: the app asks tab i for ify_id i+1. */
    private JsonObject catalogue(BackendServer.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("custphone", s(store.seed, "custphone"));
        data.add("img", store.seed.getAsJsonObject("banners").getAsJsonArray("business").deepCopy());
        JsonArray ify = new JsonArray();
        JsonArray names = store.seedArray("categories");
        for (int i = 0; i < names.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(i + 1));
            c.addProperty("name", names.get(i).getAsString());
            ify.add(c);
        }
        data.add("ify", ify);
        JsonArray goods = new JsonArray();
        for (JsonObject g : page(category(r.num("ify_id", 1)), r.num("page", 1), r.num("psize", 10))) {
            goods.add(pick(g, "id", "name", "money", "img", "oil_depot_name"));
        }
        data.add("goods", goods);
        return ok(data);
    }

    private JsonObject categoryGoods(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : page(category(r.num("ify_id", 1)), r.num("page", 1), r.num("psize", 10))) {
            out.add(pick(g, "id", "name", "money", "oil_depot_name", "img", "time_di"));
        }
        return ok(out);
    }

    private JsonObject detail(BackendServer.Req r) {
        JsonObject g = goods(r.any("gid", "id")), user = optUser(r);
        JsonObject o = pick(g, "id", "name", "money", "tax_explain", "intro", "notice", "time_di", "city", "addr",
                "oil_depot_name", "mobile", "is_xh", "is_tax", "tax", "lat", "lng");
        o.addProperty("xh_num", g.get("xh_num").getAsInt());
        o.addProperty("product_img", s(g, "spec"));
        o.addProperty("is_col", user != null && store.collections.contains(s(user, "id") + "/" + s(g, "id")) ? 1 : 0);
        o.addProperty("goods_video", "");
        o.addProperty("video_img", "");
        JsonArray imgs = new JsonArray();
        for (JsonElement url : g.getAsJsonArray("pics")) {
            JsonObject img = new JsonObject();
            img.add("imgurl", url);
            imgs.add(img);
        }
        o.add("goods_img", imgs);
        return ok(o);
    }

    /** Other goods of the same category first, then the rest; at most four. */
    private JsonObject recommend(BackendServer.Req r) {
        JsonObject g = goods(r.str("gid"));
        Set<JsonObject> picks = new LinkedHashSet<>(category(Integer.parseInt(s(g, "ify"))));
        picks.addAll(store.goods);
        picks.remove(g);
        JsonArray out = new JsonArray();
        for (JsonObject p : picks) {
            if (out.size() == 4) break;
            out.add(pick(p, "id", "name", "xh", "money", "tax", "oil_depot_name", "img"));
        }
        return ok(out);
    }

    private JsonObject collection(BackendServer.Req r) {
        JsonObject user = needUser(r), g = goods(r.str("gid"));
        String key = s(user, "id") + "/" + s(g, "id");
        if (store.collections.remove(key)) return ok("取消收藏成功", null);
        store.collections.add(key);
        return ok("收藏成功", null);
    }

    // ---- goods orders

    /** The order preview: amount to pay = (price - discount per ton) * tons. */
    private JsonObject preview(JsonObject user, BackendServer.Req r) {
        JsonObject g = goods(r.str("gid"));
        int num = r.num("num", 0);
        check(num > 0, "请输入购买吨数");
        check(!"1".equals(s(g, "is_xh")) || num <= g.get("xh_num").getAsInt(), "现货库存不足，当前库存" + s(g, "xh_num") + "吨");
        int discount = g.get("discount").getAsInt() * num;
        JsonObject o = pick(g, "id", "name", "xh", "money", "tax", "oil_depot_name", "notice");
        o.addProperty("goods_img", s(g, "img"));
        o.addProperty("num", num);
        o.addProperty("price", Integer.parseInt(s(g, "money")) * num - discount);
        o.addProperty("discount", discount > 0 ? "优惠" + discount + "元" : "无优惠");
        return o;
    }

    private JsonObject orderBuy(BackendServer.Req r) {
        JsonObject user = needUser(r), p = preview(user, r), g = goods(r.str("gid"));
        String dc = r.str("dc");
        check(dc.equals("1") || dc.equals("2"), "请选择提货方式");
        check(dc.equals("1") || !r.str("addr").isEmpty(), "请填写收货地址");
        check(!r.str("mobile").isEmpty(), "请填写联系电话");
        JsonObject o = pick(form(r), "num", "dc", "addr", "contacts", "mobile", "remark");
        o.addProperty("id", store.nextId("order"));
        o.addProperty("vipid", s(user, "id"));
        o.addProperty("gid", s(g, "id"));
        o.addProperty("name", s(g, "name"));
        o.addProperty("money", s(g, "money"));
        o.addProperty("goods_img", s(g, "img"));
        o.addProperty("oil_name", s(g, "oil_depot_name"));
        o.addProperty("dc_name", dc.equals("1") ? "仓库自提" : "送货上门");
        o.addProperty("totalprice", s(p, "price"));
        o.addProperty("discount", s(p, "discount"));
        o.addProperty("status", "1");
        o.addProperty("ctime", Store.now());
        for (String k : new String[]{"dr_name", "dr_mobile", "car_no", "car_type"}) o.addProperty(k, "");
        store.orders.add(0, o);
        if ("1".equals(s(g, "is_xh"))) g.addProperty("xh_num", g.get("xh_num").getAsInt() - r.num("num", 0));
        store.notify(s(user, "id"), "订单已提交", "您购买的" + s(g, "name") + r.str("num") + "吨已下单，油品经纪人将尽快与您联系。");
        JsonObject data = new JsonObject();
        data.addProperty("id", s(o, "id"));
        return ok("生成订单成功", data);
    }

    private static String statusName(JsonObject order) {
        return "2".equals(s(order, "status")) ? "已完成" : "进行中";
    }

    /** status "0" all, "1" ongoing, "2" done. */
    private JsonObject orderList(BackendServer.Req r) {
        JsonObject user = needUser(r);
        String status = r.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.visible(store.orders, user)) {
            if (status.isEmpty() || status.equals("0") || status.equals(s(o, "status"))) rows.add(o);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : page(rows, r.num("page", 1), toInt(r.any("psize", "pagesize", "page_size"), 10))) {
            JsonObject row = pick(o, "id", "name", "money", "goods_img", "oil_name", "status", "ctime");
            row.addProperty("status_name", statusName(o));
            out.add(row);
        }
        return ok(out);
    }

    private JsonObject visibleOrder(JsonObject user, String id) {
        JsonObject o = Store.find(store.orders, "id", id);
        check(o != null && store.sees(user, s(o, "vipid")), "订单不存在");
        return o;
    }

    private JsonObject orderDetail(BackendServer.Req r) {
        JsonObject o = visibleOrder(needUser(r), r.any("id", "oid", "order_code"));
        JsonObject d = pick(o, "id", "goods_img", "oil_name", "num", "dc", "dc_name", "contacts", "mobile", "addr",
                "totalprice", "discount", "remark", "ctime", "dr_name", "dr_mobile", "car_no", "car_type");
        d.addProperty("goods_name", s(o, "name"));
        d.addProperty("goods_price", s(o, "money"));
        d.addProperty("status_name", statusName(o));
        d.addProperty("order_status", s(o, "status"));
        d.addProperty("vip_type", s(store.user(s(o, "vipid")), "type"));
        return ok(d);
    }

    private JsonObject needBroker(BackendServer.Req r) {
        JsonObject user = needUser(r);
        check("2".equals(s(user, "type")), "只有油品经纪人可以操作");
        return user;
    }

    private JsonObject carType(String id) {
        JsonObject t = Store.find(lookupRows("car_types"), "id", id);
        check(t != null, "请选择车型");
        return t;
    }

    private JsonObject assignOrderDriver(BackendServer.Req r) {
        JsonObject o = visibleOrder(needBroker(r), r.str("oid"));
        check(!r.str("name").isEmpty() && !r.str("mobile").isEmpty() && !r.str("car_no").isEmpty(), "请填写完整的司机信息");
        o.addProperty("dr_name", r.str("name"));
        o.addProperty("dr_mobile", r.str("mobile"));
        o.addProperty("car_no", r.str("car_no"));
        o.addProperty("car_type_id", r.str("car_type_id"));
        o.addProperty("car_type", s(carType(r.str("car_type_id")), "name"));
        store.notify(s(o, "vipid"), "已分配司机", "您的订单" + s(o, "id") + "已分配司机" + r.str("name") + "（" + r.str("car_no") + "）。");
        return ok("分配司机成功", null);
    }

    /** demand_confirm finishes a goods order (id from order_detail). */
    private JsonObject finishOrder(BackendServer.Req r) {
        JsonObject o = visibleOrder(needBroker(r), r.str("id"));
        check(!"2".equals(s(o, "status")), "订单已完成");
        o.addProperty("status", "2");
        store.notify(s(o, "vipid"), "订单已完成", "您的订单" + s(o, "id") + "已完成，感谢您的支持。");
        return ok("订单已完成", new JsonArray());
    }

    // ---- lookups, addresses, freight estimate

    private List<JsonObject> lookupRows(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonArray lookup(String key) {
        JsonArray out = new JsonArray();
        for (JsonObject row : lookupRows(key)) out.add(pick(row, "id", "name", "content"));
        return out;
    }

    /** Seeded places plus the addresses of stored truck requests, filtered by the keyword. */
    private JsonObject addresses(BackendServer.Req r, String field) {
        Set<String> all = new LinkedHashSet<>();
        for (JsonObject i : store.interflows) all.add(s(i, field));
        for (JsonElement p : store.seedArray("places")) all.add(p.getAsJsonArray().get(0).getAsString());
        List<String> hits = new ArrayList<>();
        for (String a : all) if (!a.isEmpty() && a.contains(r.str(field))) hits.add(a);
        return ok(strings(page(hits, r.num("page", 1), r.num("pagesize", 20))));
    }

    /** [lat, lng] of a seeded place, or of the first seeded place in the same city. */
    private double[] locate(String address) {
        JsonArray match = null;
        for (JsonElement e : store.seedArray("places")) {
            JsonArray p = e.getAsJsonArray();
            String place = p.get(0).getAsString(), city = place.substring(0, place.indexOf('市') + 1);
            if (place.equals(address)) match = p;
            else if (match == null && address.contains(city)) match = p;
        }
        check(match != null, "无法识别的地址：" + address);
        return new double[]{match.get(1).getAsDouble(), match.get(2).getAsDouble()};
    }

    /** Road distance estimated as 1.3 times the great-circle distance, at least 10 km. */
    private double km(String from, String to) {
        double[] a = locate(from), b = locate(to);
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.max(10, 1.3 * 2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    /** Fare = the car type's base price + distance * the tonnage's rate per km. */
    private JsonObject evaluation(BackendServer.Req r) {
        check(!r.str("start_address").isEmpty() && !r.str("end_address").isEmpty(), "请选择出发地和目的地");
        JsonObject car = carType(r.str("car_type_id"));
        JsonObject ton = Store.find(lookupRows("tons"), "id", r.str("ton_id"));
        check(ton != null, "请选择吨位");
        double km = km(r.str("start_address"), r.str("end_address"));
        long price = Math.round(car.get("base").getAsDouble() + km * ton.get("per_km").getAsDouble());
        JsonObject user = optUser(r), agent = user == null ? null : store.user(s(user, "agent_id"));
        JsonObject data = new JsonObject();
        data.addProperty("price", price + "元");
        data.addProperty("agent_mobile", agent != null ? s(agent, "mobile") : s(store.seed, "custphone"));
        return ok(data);
    }

    // ---- truck requests

    private JsonObject interflowEdit(BackendServer.Req r) {
        JsonObject user = needUser(r);
        String type = r.str("type"), stime = r.str("stime");
        check(type.equals("1") || type.equals("2"), "请选择车辆类型");
        check(!r.str("start_address").isEmpty(), "请选择出发地");
        check(!r.str("end_address").isEmpty(), "请选择目的地");
        JsonObject car = carType(r.str("car_type_id"));
        JsonObject i = pick(form(r), "type", "start_address", "end_address", "car_type_id");
        i.addProperty("id", store.nextId("interflow"));
        i.addProperty("vipid", s(user, "id"));
        i.addProperty("car_type_name", s(car, "name"));
        i.addProperty("contact_name", r.str("name"));
        i.addProperty("contact_mobile", r.str("mobile"));
        i.addProperty("stime", stime.contains(" ") ? stime : stime + " 00:00");
        i.addProperty("ctime", Store.unixNow());
        i.addProperty("status", "1");
        i.addProperty("price", "0");
        for (String k : new String[]{"driver_name", "driver_mobile", "car_no", "ton_id", "opt_type",
                "start_lng", "start_lat", "end_lng", "end_lat"}) i.addProperty(k, "");
        store.interflows.add(0, i);
        return ok("发布成功", new JsonPrimitive(s(i, "id")));
    }

    private JsonObject findInterflow(String id) {
        JsonObject i = Store.find(store.interflows, "id", id);
        check(i != null, "订单不存在");
        return i;
    }

    /** name/mobile are the driver once one is assigned, else the contact; vname/vmobile the contact. */
    private JsonObject interflow(JsonObject i, boolean detail) {
        JsonObject o = pick(i, "id", "type", "status", "start_address", "end_address", "vipid", "car_type_id",
                "start_lng", "start_lat", "end_lng", "end_lat", "opt_type", "stime", "ctime", "price", "ton_id", "car_no");
        boolean driver = !s(i, "driver_name").isEmpty();
        o.addProperty("name", s(i, driver ? "driver_name" : "contact_name"));
        o.addProperty("mobile", s(i, driver ? "driver_mobile" : "contact_mobile"));
        if (detail) {
            JsonObject owner = store.user(s(i, "vipid"));
            String vname = s(i, "contact_name"), vmobile = s(i, "contact_mobile");
            o.addProperty("vname", vname.isEmpty() ? s(owner, "nickname") : vname);
            o.addProperty("vmobile", vmobile.isEmpty() ? s(owner, "mobile") : vmobile);
            o.addProperty("car_type_name", s(i, "car_type_name"));
            JsonObject ton = Store.find(lookupRows("tons"), "id", s(i, "ton_id"));
            o.addProperty("ton_name", s(ton, "name"));
        }
        return o;
    }

    /** status "0" all, "1" ongoing, "2" done. */
    private JsonObject interflowList(BackendServer.Req r) {
        JsonObject user = needUser(r);
        String status = r.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : store.visible(store.interflows, user)) {
            if (status.isEmpty() || status.equals("0") || status.equals(s(i, "status"))) rows.add(i);
        }
        JsonArray out = new JsonArray();
        for (JsonObject i : page(rows, r.num("page", 1), r.num("pagesize", 10))) out.add(interflow(i, false));
        return ok(out);
    }

    /** addIn: the broker answers a truck request with driver, car and price; the request is then done. */
    private JsonObject answerInterflow(BackendServer.Req r) {
        JsonObject broker = needBroker(r), i = findInterflow(r.str("id"));
        check(store.sees(broker, s(i, "vipid")), "订单不存在");
        check(!r.str("name").isEmpty() && !r.str("mobile").isEmpty() && !r.str("car_no").isEmpty(), "请填写完整的司机信息");
        check(r.str("price").matches("\\d+(\\.\\d+)?"), "请输入正确的价格");
        JsonObject car = carType(r.str("car_type_id"));
        i.addProperty("driver_name", r.str("name"));
        i.addProperty("driver_mobile", r.str("mobile"));
        i.addProperty("car_no", r.str("car_no"));
        i.addProperty("car_type_id", s(car, "id"));
        i.addProperty("car_type_name", s(car, "name"));
        i.addProperty("price", r.str("price"));
        i.addProperty("status", "2");
        store.notify(s(i, "vipid"), "用车需求已回复", "您的用车需求" + s(i, "id") + "已安排司机" + r.str("name") + "，运费" + r.str("price") + "元。");
        return ok("提交成功", new JsonPrimitive(s(i, "id")));
    }

    /** Drivers and cars assigned to this member's truck requests and goods orders. */
    private JsonObject usedCars(BackendServer.Req r) {
        String vipid = r.str("vipid");
        JsonArray out = new JsonArray();
        for (JsonObject i : store.interflows) {
            if (vipid.equals(s(i, "vipid")) && !s(i, "driver_name").isEmpty()) {
                out.add(usedCar(s(i, "driver_name"), s(i, "driver_mobile"), s(i, "car_type_id"), s(i, "car_type_name"), s(i, "car_no")));
            }
        }
        for (JsonObject o : store.orders) {
            if (vipid.equals(s(o, "vipid")) && !s(o, "dr_name").isEmpty()) {
                out.add(usedCar(s(o, "dr_name"), s(o, "dr_mobile"), s(o, "car_type_id"), s(o, "car_type"), s(o, "car_no")));
            }
        }
        return ok(out);
    }

    private static JsonObject usedCar(String name, String mobile, String typeId, String typeName, String carNo) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("mobile", mobile);
        o.addProperty("car_type_id", typeId);
        o.addProperty("cname", typeName);
        o.addProperty("car_no", carNo);
        return o;
    }

    // ---- oil demands

    /** type 1 buy demand (form), type 2 sell offer (multipart, optional picture img). */
    private JsonObject demandEdit(BackendServer.Req r) {
        JsonObject user = needUser(r);
        String type = r.str("type");
        check(type.equals("1") || type.equals("2"), "需求类型错误");
        check(!r.str("oname").isEmpty(), "请输入油品名称");
        check(!r.str("num").isEmpty(), "请输入数量");
        JsonObject d = pick(form(r), "type", "oname", "num", "addr", "price", "is_dollar", "is_bill",
                "get_type", "jiaohuo_time", "goods_type", "contacts", "mobile", "buy_weight");
        String id = store.nextId("demand");
        d.addProperty("id", id);
        d.addProperty("orderno", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        d.addProperty("vipid", s(user, "id"));
        if (type.equals("2")) d.addProperty("sell_weight", r.str("num"));
        else d.addProperty("sell_weight", "");
        d.addProperty("img", r.files.containsKey("img") ? store.saveUpload(r.files.get("img")) : "");
        d.addProperty("status", "1");
        d.addProperty("ctime", Store.unixNow());
        store.demands.add(0, d);
        return ok("发布成功", new JsonPrimitive(id));
    }

    private static final String[] DEMAND_FIELDS = {"id", "orderno", "oname", "num", "buy_weight", "sell_weight", "price",
            "is_dollar", "is_bill", "get_type", "jiaohuo_time", "goods_type", "type", "addr", "mobile", "contacts",
            "status", "vipid", "ctime"};

    private JsonObject demandList(BackendServer.Req r) {
        JsonObject user = needUser(r);
        JsonArray out = new JsonArray();
        for (JsonObject d : page(store.demandsFor(user), r.num("page", 1), r.num("pagesize", 10))) {
            out.add(pick(d, DEMAND_FIELDS));
        }
        return ok(out);
    }

    private JsonObject demand(BackendServer.Req r) {
        JsonObject d = Store.find(store.demands, "id", r.str("id"));
        check(d != null, "需求不存在");
        JsonObject o = pick(d, DEMAND_FIELDS);
        JsonObject owner = store.user(s(d, "vipid"));
        o.addProperty("vname", s(d, "contacts").isEmpty() ? s(owner, "nickname") : s(d, "contacts"));
        o.addProperty("vmobile", s(d, "mobile").isEmpty() ? s(owner, "mobile") : s(d, "mobile"));
        o.addProperty("img", s(d, "img"));
        return ok(o);
    }

    /** Counts of the demands and truck requests this account is shown (a broker: its clients'). */
    private JsonObject stat(BackendServer.Req r) {
        JsonObject user = needUser(r);
        JsonObject data = new JsonObject();
        data.addProperty("demand", String.valueOf(store.demandsFor(user).size()));
        data.addProperty("interflow", String.valueOf(store.visible(store.interflows, user).size()));
        return ok(data);
    }
}
