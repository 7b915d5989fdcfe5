/*
 * Replaces the app's backend for local runs and tests: accounts (public/api) and the personal
 * centre (information/api). sendCode sends no SMS: it prints the code to this server's console.
 */
package com.ralvefen.interstellaroil.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;

final class AccountApi extends Api {
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store store) {
        super(store);
    }

    @Override
    JsonObject call(String route, BackendServer.Req r) {
        switch (route) {
            case "public/sendCode": return sendCode(r);
            case "public/register": return register(r);
            case "public/login": return login(r);
            case "public/changePwd": return changePwd(r);
            case "information/index": return ok(profile(needUser(r)));
            case "information/edit": return edit(r);
            case "information/my_agent": return myAgent(r);
            case "information/agent_detail": return agentDetail(r);
            case "information/save_agent": return saveAgent(r);
            case "information/share": return share(r);
            case "information/apply": return apply(r);
            case "information/about_us": return ok(store.seed.getAsJsonObject("about").deepCopy());
            case "information/feedback": return feedback(r);
            case "information/my_col": return myCollections(r);
            default: throw unknown(route);
        }
    }

    private JsonObject sendCode(BackendServer.Req r) {
        String mobile = r.str("mobile");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return ok("获取验证码成功", null);
    }

    private void checkCode(String mobile, String code) {
        check(!code.isEmpty() && code.equals(store.codes.get(mobile)), "验证码错误");
    }

    private JsonObject register(BackendServer.Req r) {
        String mobile = r.str("mobile"), password = r.str("password"), type = r.str("type");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        check(store.userByMobile(mobile) == null, "该手机号已注册");
        checkCode(mobile, r.str("code"));
        check(!password.isEmpty(), "请输入密码");
        check(Arrays.asList("0", "2", "3").contains(type), "请选择正确的用户类型");
        JsonObject user = store.newUser(mobile, password, type);
        store.notify(s(user, "id"), "注册成功", "欢迎加入，您的会员号为" + s(user, "id") + "。");
        JsonObject data = new JsonObject();
        data.addProperty("token", store.issueToken(user));
        data.addProperty("download", "share/" + s(user, "id"));
        return ok("注册成功", data);
    }

    private JsonObject login(BackendServer.Req r) {
        JsonObject user = store.userByMobile(r.str("mobile"));
        check(user != null, "该手机号未注册");
        check(s(user, "password").equals(r.str("password")), "密码错误");
        JsonObject data = pick(user, "type", "nickname", "sex", "signcontent");
        data.addProperty("token", store.issueToken(user));
        data.addProperty("vipid", s(user, "id"));
        data.addProperty("account", s(user, "mobile"));
        data.addProperty("avatar", s(user, "headimg"));
        data.addProperty("manager_id", s(user, "agent_id"));
        data.addProperty("status", "1");
        return ok("登录成功", data);
    }

    private JsonObject changePwd(BackendServer.Req r) {
        String mobile = r.str("mobile"), password = r.str("password");
        JsonObject user = store.userByMobile(mobile);
        check(user != null, "该手机号未注册");
        checkCode(mobile, r.str("code"));
        check(!password.isEmpty(), "请输入新密码");
        user.addProperty("password", password);
        return ok("密码修改成功", null);
    }

    private JsonObject profile(JsonObject user) {
        return pick(user, "id", "nickname", "headimg", "mobile", "sex", "qrcode", "signcontent");
    }

    /** edit types: 1 avatar (file img), 2 nickname, 3 sex, 4 mobile, 5 password, 6 introduction, 7 QR card (file qrcode). */
    private JsonObject edit(BackendServer.Req r) {
        JsonObject user = needUser(r);
        switch (r.str("type")) {
            case "1":
                check(r.files.containsKey("img"), "请选择头像");
                user.addProperty("headimg", store.saveUpload(r.files.get("img")));
                break;
            case "7":
                check(r.files.containsKey("qrcode"), "请选择二维码图片");
                user.addProperty("qrcode", store.saveUpload(r.files.get("qrcode")));
                break;
            case "2":
                check(!r.str("nickname").isEmpty(), "昵称不能为空");
                user.addProperty("nickname", r.str("nickname"));
                break;
            case "3":
                check(r.str("sex").equals("1") || r.str("sex").equals("2"), "请选择性别");
                user.addProperty("sex", r.str("sex"));
                break;
            case "4":
                String mobile = r.str("mobile");
                check(!mobile.isEmpty(), "手机号不能为空");
                JsonObject holder = store.userByMobile(mobile);
                check(holder == null || holder == user, "该手机号已被使用");
                user.addProperty("mobile", mobile);
                break;
            case "5":
                check(s(user, "password").equals(r.str("old_pwd")), "原密码错误");
                check(!r.str("new_pwd1").isEmpty(), "请输入新密码");
                check(r.str("new_pwd1").equals(r.str("new_pwd2")), "两次输入的密码不一致");
                user.addProperty("password", r.str("new_pwd1"));
                break;
            case "6":
                user.addProperty("signcontent", r.any("signcontent", "content", "introduce", "intro"));
                break;
            default:
                throw new Fail("未知的修改类型");
        }
        return ok("修改成功", null);
    }

    private JsonObject myAgent(BackendServer.Req r) {
        JsonObject user = needUser(r);
        JsonObject agent = store.user(s(user, "agent_id"));
        JsonObject data = pick(agent, "id", "nickname", "mobile", "headimg", "qrcode");
        String search = r.str("search");
        JsonArray brokers = new JsonArray();
        for (JsonObject b : store.users) {
            if (!"2".equals(s(b, "type")) || b == user) continue;
            if (!search.isEmpty() && !s(b, "nickname").contains(search) && !s(b, "mobile").contains(search)) continue;
            JsonObject row = pick(b, "nickname", "mobile", "headimg", "qrcode");
            row.addProperty("id", Integer.parseInt(s(b, "id")));
            row.addProperty("is_up", b == agent ? 1 : 0);
            brokers.add(row);
        }
        data.add("new_agent", brokers);
        return ok(data);
    }

    private JsonObject broker(String id) {
        JsonObject b = store.user(id);
        check(b != null && "2".equals(s(b, "type")), "经纪人不存在");
        return b;
    }

    private JsonObject agentDetail(BackendServer.Req r) {
        JsonObject user = needUser(r), b = broker(r.str("agent_id"));
        JsonObject data = pick(b, "nickname", "mobile", "signcontent", "headimg", "qrcode");
        data.addProperty("is_up", s(b, "id").equals(s(user, "agent_id")) ? 1 : 0);
        return ok(data);
    }

    private JsonObject saveAgent(BackendServer.Req r) {
        JsonObject user = needUser(r), b = broker(r.str("agent_id"));
        check(b != user, "不能添加自己为经纪人");
        user.addProperty("agent_id", s(b, "id"));
        return ok("添加成功", null);
    }

    private JsonObject share(BackendServer.Req r) {
        JsonObject user = needUser(r), seed = store.seed.getAsJsonObject("share");
        JsonObject data = new JsonObject();
        data.addProperty("shareUrl", "share/" + s(user, "id"));
        data.addProperty("shareTitle", s(seed, "title"));
        data.addProperty("shareContent", s(seed, "content"));
        String qr = s(user, "qrcode");
        data.addProperty("qrcode", qr.isEmpty() ? "img/invite-" + s(user, "id") + ".png" : qr);
        return ok(data);
    }

    private JsonObject apply(BackendServer.Req r) {
        JsonObject user = needUser(r);
        check(!r.str("sup_company").isEmpty(), "请输入公司名称");
        check(!r.str("sup_name").isEmpty(), "请输入联系人");
        check(!r.str("mobile").isEmpty(), "请输入联系电话");
        check(r.files.containsKey("license"), "请上传营业执照");
        JsonObject a = pick(form(r), "sup_company", "sup_name", "sup_oil_name", "mobile");
        a.addProperty("id", store.nextId("application"));
        a.addProperty("vipid", s(user, "id"));
        a.addProperty("license", store.saveUpload(r.files.get("license")));
        a.addProperty("ctime", Store.now());
        store.applications.add(a);
        return ok("提交成功", null);
    }

    private JsonObject feedback(BackendServer.Req r) {
        JsonObject user = needUser(r);
        check(!r.str("content").isEmpty(), "内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("vipid", s(user, "id"));
        f.addProperty("content", r.str("content"));
        f.addProperty("ctime", Store.now());
        store.feedback.add(f);
        return ok("提交成功", null);
    }

    private JsonObject myCollections(BackendServer.Req r) {
        JsonObject user = needUser(r);
        JsonArray rows = new JsonArray();
        for (String key : store.collections) {
            String[] uidGid = key.split("/");
            if (uidGid[0].equals(s(user, "id"))) rows.add(TradeApi.card(store.goods(uidGid[1])));
        }
        return ok(rows);
    }
}
