/*
 * Replaces the app's backend for local runs and tests: the one in-memory store behind BackendServer.
 * Records are Gson JsonObjects with string values, as the app's beans read them; seed.json fills the
 * catalogue, news, quotes, lookup lists and a few accounts and posts. Callers lock the store.
 */
package com.ralvefen.interstellaroil.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();      // mobile -> last SMS code
    final Map<String, String> tokens = new HashMap<>();     // token -> user id
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> headlines = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();       // newest first
    final List<JsonObject> comments = new ArrayList<>();    // oldest first
    final List<JsonObject> orders = new ArrayList<>();      // goods orders, newest first
    final List<JsonObject> demands = new ArrayList<>();     // oil buy (type 1) / sell (type 2) demands, newest first
    final List<JsonObject> interflows = new ArrayList<>();  // truck requests, newest first
    final List<JsonObject> messages = new ArrayList<>();    // notifications, newest first; uid "" = everyone
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final Set<String> collections = new LinkedHashSet<>();  // "uid/gid"
    final Set<String> readMessages = new HashSet<>();       // "uid/mid"
    final LinkedList<String> searchHistory = new LinkedList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    Store() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement g : seed.getAsJsonArray("goods")) goods.add(g.getAsJsonObject().deepCopy());
        for (JsonElement h : seed.getAsJsonArray("headlines")) headlines.add(h.getAsJsonObject().deepCopy());
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject src = u.getAsJsonObject();
            JsonObject user = newUser(s(src, "mobile"), s(src, "password"), s(src, "type"));
            for (String k : new String[]{"nickname", "sex", "signcontent"}) user.addProperty(k, s(src, k));
        }
        for (JsonElement m : seed.getAsJsonArray("messages")) {
            JsonObject msg = m.getAsJsonObject().deepCopy();
            msg.addProperty("id", nextId("message"));
            msg.addProperty("uid", "");
            messages.add(0, msg);
        }
        for (JsonElement p : seed.getAsJsonArray("posts")) {
            JsonObject src = p.getAsJsonObject(), post = new JsonObject();
            post.addProperty("id", nextId("post"));
            post.addProperty("vipid", s(userByMobile(s(src, "author")), "id"));
            for (String k : new String[]{"title", "content", "ctime"}) post.addProperty(k, s(src, k));
            post.add("pics", src.getAsJsonArray("pics").deepCopy());
            posts.add(post);
            for (JsonElement c : src.getAsJsonArray("comments")) {
                JsonObject csrc = c.getAsJsonObject();
                addComment(post, userByMobile(s(csrc, "author")), s(csrc, "content"), s(csrc, "ctime"));
            }
        }
    }

    String nextId(String table) {
        int n = counters.containsKey(table) ? counters.get(table) + 1 : 1;
        counters.put(table, n);
        return String.valueOf(n);
    }

    JsonObject newUser(String mobile, String password, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("user"));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("type", type);
        u.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.addProperty("headimg", "img/avatar.png");
        u.addProperty("sex", "1");
        u.addProperty("qrcode", "");
        u.addProperty("signcontent", "");
        u.addProperty("agent_id", "");
        users.add(u);
        return u;
    }

    JsonObject addComment(JsonObject post, JsonObject author, String content, String ctime) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("comment"));
        c.addProperty("artid", s(post, "id"));
        c.addProperty("vipid", s(author, "id"));
        c.addProperty("content", content);
        c.addProperty("ctime", ctime);
        comments.add(c);
        return c;
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "id"));
        return token;
    }

    JsonObject userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    JsonObject user(String id) {
        return find(users, "id", id);
    }

    JsonObject userByMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    JsonObject goods(String id) {
        return find(goods, "id", id);
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        if (value == null) return null;
        for (JsonObject row : rows) if (value.equals(s(row, key))) return row;
        return null;
    }

    /** Keeps an uploaded file and returns its relative URL path. */
    String saveUpload(BackendServer.Req.Upload file) {
        String name = nextId("upload") + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, file.bytes);
        return "uploads/" + name;
    }

    void notify(String uid, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId("message"));
        m.addProperty("uid", uid);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", now());
        messages.add(0, m);
    }

    /** A record owned by ownerId is visible to its owner and to the owner's broker (agent). */
    boolean sees(JsonObject user, String ownerId) {
        if (s(user, "id").equals(ownerId)) return true;
        JsonObject owner = user(ownerId);
        return "2".equals(s(user, "type")) && owner != null && s(user, "id").equals(s(owner, "agent_id"));
    }

    /** Demands a user is shown: purchasers all sell offers, others the buy demands they (or their clients) posted. */
    List<JsonObject> demandsFor(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        boolean purchaser = "3".equals(s(user, "type"));
        for (JsonObject d : demands) {
            if (purchaser ? "2".equals(s(d, "type")) : "1".equals(s(d, "type")) && sees(user, s(d, "vipid"))) out.add(d);
        }
        return out;
    }

    List<JsonObject> visible(List<JsonObject> rows, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (sees(user, s(r, "vipid"))) out.add(r);
        return out;
    }

    JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Unix seconds, the form the app parses demand and truck-request ctime in. */
    static String unixNow() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
