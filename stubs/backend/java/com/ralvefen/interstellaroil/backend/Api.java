/*
 * Replaces the app's backend for local runs and tests: the base of the api groups, with the reply
 * envelope the app reads ({"code":1,"msg":…,"data":…} / {"code":0,"msg":reason}) and shared helpers.
 */
package com.ralvefen.interstellaroil.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

abstract class Api {
    /** A refused call: its message reaches the user as the reply's msg. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** Answers "group/api_name" from the store. */
    abstract JsonObject call(String route, BackendServer.Req r);

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok("获取成功", data);
    }

    static JsonObject failure(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static Fail unknown(String route) {
        return new Fail("未知的接口：" + route);
    }

    static void check(boolean condition, String msg) {
        if (!condition) throw new Fail(msg);
    }

    /** The token's account; anonymous tokens ("", "-1", "0", unknown) are refused. */
    JsonObject needUser(BackendServer.Req r) {
        JsonObject user = store.userByToken(r.get("token"));
        check(user != null, "请先登录");
        return user;
    }

    JsonObject optUser(BackendServer.Req r) {
        return store.userByToken(r.get("token"));
    }

    /** 1-based page of rows; past the end it is empty. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(page - 1, 0) * size;
        return from >= rows.size() ? rows.subList(0, 0) : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A copy of these keys as strings ("" when missing). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    /** All form fields, trimmed, as one record to pick from. */
    static JsonObject form(BackendServer.Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.fields.entrySet()) o.addProperty(e.getKey(), e.getValue().trim());
        return o;
    }

    static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static String s(JsonObject o, String key) {
        return Store.s(o, key);
    }
}
