/*
 * Replaces the app's backend for local runs and tests: news, videos, the oil circle and the market
 * (news/api), and the home page, goods lists, search and notifications (home/api). Market replies
 * are computed from the seeded WTI quotes: daily OHLC history plus one day of 5-minute prices.
 */
package com.ralvefen.interstellaroil.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContentApi extends Api {
    ContentApi(Store store) {
        super(store);
    }

    @Override
    JsonObject call(String route, BackendServer.Req r) {
        switch (route) {
            case "news/headline": return headlines(r);
            case "news/headlineDetail": return headlineDetail(r);
            case "news/banner": return ok(banners("news"));
            case "news/circle": return circle(r);
            case "news/circleDetail": return circleDetail(r);
            case "news/commentCircle": return commentCircle(r);
            case "news/reportCircle": return reportCircle(r);
            case "news/myCircle": return myCircle(r);
            case "news/comment": return myComments(r);
            case "news/market": return ok(market());
            case "news/marketList": return marketList(r);
            case "home/home": return home();
            case "home/today": return today(r);
            case "home/search": return search(r);
            case "home/search_history": return searchHistory(r);
            case "home/message": return messages(r);
            case "home/message_detail": return messageDetail(r);
            default: throw unknown(route);
        }
    }

    JsonArray banners(String key) {
        return store.seed.getAsJsonObject("banners").getAsJsonArray(key).deepCopy();
    }

    // ---- news and videos

    private JsonObject headlines(BackendServer.Req r) {
        String type = String.valueOf(r.num("type", 1)), search = r.str("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.headlines) {
            if (type.equals(s(h, "type")) && s(h, "title").contains(search)) rows.add(h);
        }
        JsonArray out = new JsonArray();
        for (JsonObject h : page(rows, r.num("p", 1), r.num("psize", 10))) {
            out.add(pick(h, "id", "title", "pic", "video", "video_img", "hits"));
        }
        return ok(out);
    }

    private JsonObject headlineDetail(BackendServer.Req r) {
        JsonObject h = Store.find(store.headlines, "id", r.str("id"));
        check(h != null, "资讯不存在");
        h.addProperty("hits", String.valueOf(Integer.parseInt(s(h, "hits")) + 1));
        return ok(pick(h, "id", "title", "content", "type", "pic", "video", "ctime", "hits"));
    }

    // ---- oil circle

    private JsonObject vip(String uid) {
        return pick(store.user(uid), "id", "nickname", "headimg");
    }

    private List<JsonObject> commentsOf(String postId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.comments) if (postId.equals(s(c, "artid"))) out.add(c);
        return out;
    }

    private JsonObject post(JsonObject p) {
        JsonObject o = pick(p, "id", "title", "content", "ctime");
        o.addProperty("comnum", String.valueOf(commentsOf(s(p, "id")).size()));
        o.add("user_info", vip(s(p, "vipid")));
        JsonArray pics = new JsonArray();
        for (JsonElement url : p.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.add("imgurl", url);
            pics.add(pic);
        }
        o.add("pic", pics);
        return o;
    }

    private JsonObject findPost(String id) {
        JsonObject p = Store.find(store.posts, "id", id);
        check(p != null, "帖子不存在");
        return p;
    }

    private JsonObject circle(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : page(store.posts, r.num("p", 1), r.num("psize", 10))) out.add(post(p));
        return ok(out);
    }

    private JsonObject circleDetail(BackendServer.Req r) {
        JsonObject p = findPost(r.str("artid")), o = post(p);
        JsonArray comments = new JsonArray();
        for (JsonObject c : commentsOf(s(p, "id"))) {
            JsonObject row = pick(c, "id", "content", "ctime");
            row.add("vip", vip(s(c, "vipid")));
            comments.add(row);
        }
        o.add("comments", comments);
        return ok(o);
    }

    private JsonObject commentCircle(BackendServer.Req r) {
        JsonObject user = needUser(r), p = findPost(r.str("artid"));
        check(!r.str("content").isEmpty(), "评论内容不能为空");
        JsonObject c = store.addComment(p, user, r.str("content"), Store.now());
        JsonObject data = pick(c, "ctime", "content");
        data.add("vip", vip(s(user, "id")));
        return ok("评论成功", data);
    }

    private JsonObject reportCircle(BackendServer.Req r) {
        JsonObject user = needUser(r);
        check(!r.str("title").isEmpty() || !r.str("content").isEmpty(), "请输入标题或内容");
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId("post"));
        p.addProperty("vipid", s(user, "id"));
        p.addProperty("title", r.str("title"));
        p.addProperty("content", r.str("content"));
        p.addProperty("ctime", Store.now());
        JsonArray pics = new JsonArray();
        for (Map.Entry<String, BackendServer.Req.Upload> f : r.files.entrySet()) {
            if (f.getKey().startsWith("images")) pics.add(store.saveUpload(f.getValue()));
        }
        p.add("pics", pics);
        store.posts.add(0, p);
        return ok("发布成功", null);
    }

    private JsonObject myCircle(BackendServer.Req r) {
        JsonObject user = needUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : store.posts) if (s(p, "vipid").equals(s(user, "id"))) mine.add(p);
        JsonArray out = new JsonArray();
        for (JsonObject p : page(mine, r.num("p", 1), r.num("psize", 10))) out.add(pick(p, "id", "title", "ctime"));
        return ok(out);
    }

    private JsonObject myComments(BackendServer.Req r) {
        JsonObject user = needUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : store.comments) if (s(c, "vipid").equals(s(user, "id"))) mine.add(0, c);
        JsonArray out = new JsonArray();
        for (JsonObject c : page(mine, r.num("p", 1), r.num("psize", 10))) {
            JsonObject row = pick(c, "id", "vipid", "artid", "content", "ctime");
            row.addProperty("headimg", s(user, "headimg"));
            row.addProperty("nickname", s(user, "nickname"));
            row.addProperty("title", s(Store.find(store.posts, "id", s(c, "artid")), "title"));
            out.add(row);
        }
        return ok(out);
    }

    // ---- market

    /** One price bar: [time, open, high, low, close, volume]. */
    private static final class Bar {
        final String time;
        final double open;
        double high, low, close, volume;

        Bar(String time, double open, double high, double low, double close, double volume) {
            this.time = time;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
        }

        void merge(Bar b) {
            high = Math.max(high, b.high);
            low = Math.min(low, b.low);
            close = b.close;
            volume += b.volume;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            // Every point's time is "yyyy-MM-dd HH:mm", as the chart reads it; a day's bar starts at 00:00.
            o.addProperty("time", time.length() == 10 ? time + " 00:00" : time);
            o.addProperty("openPrice", round(open));
            o.addProperty("highPrice", round(high));
            o.addProperty("lowPrice", round(low));
            o.addProperty("closePrice", round(close));
            o.addProperty("nowPrice", round(close));
            o.addProperty("volume", volume);
            return o;
        }
    }

    private JsonObject quotes() {
        return store.seed.getAsJsonObject("quotes");
    }

    /** The seeded day's 5-minute bars, "yyyy-MM-dd HH:mm" from 00:00. */
    private List<Bar> intraday() {
        JsonObject day = quotes().getAsJsonObject("intraday");
        JsonArray prices = day.getAsJsonArray("prices"), volumes = day.getAsJsonArray("volumes");
        int step = day.get("step").getAsInt();
        List<Bar> bars = new ArrayList<>();
        double prev = prices.get(0).getAsDouble();
        for (int i = 0; i < prices.size(); i++) {
            double p = prices.get(i).getAsDouble();
            String time = String.format("%s %02d:%02d", s(day, "date"), i * step / 60, i * step % 60);
            bars.add(new Bar(time, prev, Math.max(prev, p), Math.min(prev, p), p, volumes.get(i).getAsDouble()));
            prev = p;
        }
        return bars;
    }

    /** Daily bars of the history, with the intraday day appended as the last one. */
    private List<Bar> daily() {
        List<Bar> bars = new ArrayList<>();
        for (JsonElement e : quotes().getAsJsonArray("daily")) {
            JsonArray d = e.getAsJsonArray();
            bars.add(new Bar(d.get(0).getAsString(), d.get(1).getAsDouble(), d.get(2).getAsDouble(),
                    d.get(3).getAsDouble(), d.get(4).getAsDouble(), d.get(5).getAsDouble()));
        }
        List<Bar> today = intraday();
        Bar t = merged(today.get(0).time.substring(0, 10), today);
        bars.add(t);
        return bars;
    }

    private static Bar merged(String time, List<Bar> bars) {
        Bar first = bars.get(0), m = new Bar(time, first.open, first.high, first.low, first.close, first.volume);
        for (Bar b : bars.subList(1, bars.size())) m.merge(b);
        return m;
    }

    /** Groups bars by a key derived from their time, keeping order; each group starts at its first bar. */
    private interface Key {
        String of(String time);
    }

    private static List<Bar> group(List<Bar> bars, Key key) {
        Map<String, List<Bar>> groups = new LinkedHashMap<>();
        for (Bar b : bars) {
            String k = key.of(b.time);
            if (!groups.containsKey(k)) groups.put(k, new ArrayList<Bar>());
            groups.get(k).add(b);
        }
        List<Bar> out = new ArrayList<>();
        for (List<Bar> g : groups.values()) out.add(merged(g.get(0).time, g));
        return out;
    }

    private JsonObject market() {
        List<Bar> day = intraday();
        List<Bar> history = daily();
        double now = day.get(day.size() - 1).close, yclose = history.get(history.size() - 2).close;
        Bar today = history.get(history.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("name", s(quotes(), "name"));
        o.addProperty("nowPrice", round(now));
        o.addProperty("time", day.get(day.size() - 1).time + ":00");
        o.addProperty("yestoday_closePrice", fmt(yclose));
        o.addProperty("diff_num", fmt(now - yclose));
        o.addProperty("diff_rate", fmt((now - yclose) / yclose * 100) + "%");
        o.addProperty("today_openPrice", fmt(today.open));
        o.addProperty("todayMax", fmt(today.high));
        o.addProperty("todayMin", fmt(today.low));
        return o;
    }

    /** type 1 time-share (5 min), 6 30-minute, 9 day K, 7 week K, 8 month K. */
    private JsonObject marketList(BackendServer.Req r) {
        List<Bar> bars;
        switch (r.str("type")) {
            case "1": bars = intraday(); break;
            case "6": bars = group(intraday(), t -> t.substring(0, 14) + (t.charAt(14) < '3' ? "00" : "30")); break;
            case "9": bars = daily(); break;
            case "7": bars = group(daily(), t -> LocalDate.parse(t).with(DayOfWeek.MONDAY).toString()); break;
            case "8": bars = group(daily(), t -> t.substring(0, 7)); break;
            default: throw new Fail("不支持的行情类型");
        }
        JsonArray oneday = new JsonArray();
        for (Bar b : bars) oneday.add(b.json());
        JsonObject data = new JsonObject();
        data.add("oneday", oneday);
        return ok(data);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    // ---- home, goods lists, search

    private List<JsonObject> section(String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.goods) {
            boolean in = section.equals("3") || section.equals(s(g, "section"))
                    || section.equals("recommend") && g.get("recommend").getAsBoolean();
            if (in) out.add(g);
        }
        return out;
    }

    private JsonObject home() {
        JsonObject data = new JsonObject();
        data.addProperty("custphone", s(store.seed, "custphone"));
        JsonObject quote = market();
        data.addProperty("quotation", s(quote, "name") + " " + s(quote, "nowPrice"));
        data.add("today_ex", TradeApi.card(section("1").get(0)));
        data.add("today_sale", TradeApi.card(section("2").get(0)));
        List<JsonObject> recommended = section("recommend");
        data.add("goood", TradeApi.card(recommended.get(0)));
        data.add("figure", banners("home"));
        JsonArray rec = new JsonArray();
        for (JsonObject g : recommended) rec.add(TradeApi.card(g));
        data.add("recommend", rec);
        return ok(data);
    }

    /** type 1 今日爆款, 2 今日特卖, 3 all products; p = page number, page = page size. */
    private JsonObject today(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : page(section(r.str("type")), r.num("p", 1), r.num("page", 10))) out.add(TradeApi.card(g));
        return ok(out);
    }

    /** No token is sent with search, so the history is the server's, most recent first. */
    private JsonObject search(BackendServer.Req r) {
        String word = r.str("search");
        if (word.isEmpty()) return ok("请输入关键字", null);
        // Typing sends every prefix; a word that extends (or trims) the latest entry replaces it.
        String last = store.searchHistory.peekFirst();
        if (last != null && (word.startsWith(last) || last.startsWith(word))) store.searchHistory.removeFirst();
        store.searchHistory.remove(word);
        store.searchHistory.addFirst(word);
        while (store.searchHistory.size() > 10) store.searchHistory.removeLast();
        JsonArray out = new JsonArray();
        for (JsonObject g : store.goods) {
            if (s(g, "name").contains(word)) {
                JsonObject row = pick(g, "id", "name");
                row.addProperty("time", s(g, "time_di"));
                row.addProperty("goods_img", s(g, "img"));
                out.add(row);
            }
        }
        // The screen shows its empty-result text only when data is null.
        return out.size() == 0 ? ok("暂无相关产品", null) : ok(out);
    }

    private JsonObject searchHistory(BackendServer.Req r) {
        if ("1".equals(r.str("up"))) {
            store.searchHistory.clear();
            return ok("删除成功", new JsonArray());
        }
        return ok(strings(store.searchHistory));
    }

    // ---- notifications

    private List<JsonObject> messagesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.messages) {
            if (s(m, "uid").isEmpty() || s(m, "uid").equals(s(user, "id"))) out.add(m);
        }
        return out;
    }

    private JsonObject messages(BackendServer.Req r) {
        JsonObject user = needUser(r);
        JsonArray out = new JsonArray();
        for (JsonObject m : messagesOf(user)) {
            JsonObject row = pick(m, "id", "title", "content", "time");
            row.addProperty("read", store.readMessages.contains(s(user, "id") + "/" + s(m, "id")) ? "1" : "0");
            out.add(row);
        }
        return ok(out);
    }

    private JsonObject messageDetail(BackendServer.Req r) {
        JsonObject user = needUser(r), m = Store.find(messagesOf(user), "id", r.str("mid"));
        check(m != null, "消息不存在");
        store.readMessages.add(s(user, "id") + "/" + s(m, "id"));
        return ok(pick(m, "id", "title", "time", "content"));
    }
}
