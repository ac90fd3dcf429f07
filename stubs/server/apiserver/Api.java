// Stand-in for Hiker's HTTP API server: the state and the rules of every path in base/URL.java.
// Success is code "1000"; a failed lookup answers {"code":"1001","msg":"<reason>","data":""};
// resetMobile answers "0000" for a taken number; like / collect answer "1002" when nothing changes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds the seed data in memory and answers each API path from it, changing users, entities,
 * comments and per-user mark lists in place. The constructor tags seed articles as rich and videos
 * as video, gives each seed comment a cm id from the shared seq counter, and adds it to its
 * entity's commentnum. answer() finds the caller from userIds (fromUserIds on blacklist paths) and
 * the entity from entityIds or ids, then switches on the path; unmatched paths go to user(), which
 * gives null outside api/user/. codeOk checks against the SMS codes stored per mobile, and list
 * answers come in pages of ten.
 */
final class Api {
    private static final int PAGE = 10;
    private static final String MOBILE = "1[3-9]\\d{9}";

    final Map<String, String> codes = new HashMap<>();     // mobile -> last SMS code
    final Map<String, byte[]> uploads = new HashMap<>();   // path -> uploaded avatar
    private final String baseUrl;
    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> entities = new LinkedHashMap<>(); // articles ("rich") and videos
    private final List<JsonObject> comments = new ArrayList<>();            // newest first
    private final Map<String, Map<String, List<String>>> marks = new HashMap<>(); // likes/collects/records: user -> entity ids, newest first
    private final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> suggestions = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 100;

    Api(JsonObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("entities")) {
            put(e.getAsJsonObject(), "rich");
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            put(e.getAsJsonObject(), "video");
        }
        for (JsonElement c : seed.getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject();
            o.addProperty("ids", "cm" + (++seq));
            comments.add(o);
            bump(entities.get(str(o, "entityids")), "commentnum", 1);
        }
        comments.sort(Comparator.comparing((JsonObject o) -> str(o, "createtime")).reversed());
        for (String kind : new String[]{"likes", "collects", "records"}) {
            Map<String, List<String>> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(kind).entrySet()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
                m.put(e.getKey(), ids);
            }
            marks.put(kind, m);
        }
    }

    private void put(JsonObject e, String type) {
        e.addProperty("entitytype", type);
        if (!e.has("type")) {
            e.addProperty("type", "视频");
        }
        e.addProperty("commentnum", 0);
        entities.put(str(e, "ids"), e);
    }

    /** The JSON answer for a path, or null when the path is unknown. */
    JsonObject answer(String path, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject u = find(users, "ids", p.get(path.startsWith("api/user/blacklist") ? "fromUserIds" : "userIds"));
        JsonObject e = entities.get(p.containsKey("entityIds") ? p.get("entityIds") : p.get("ids"));
        String mobile = p.get("mobile");
        switch (path) {
            case "api/user/login": {
                JsonObject m = find(users, "mobile", mobile);
                if (m == null) {
                    return fail("该手机号未注册");
                }
                return str(m, "pswd").equals(p.get("pswd")) ? ok("登录成功", login(m)) : fail("密码错误");
            }
            case "api/user/register": {
                if (mobile == null || !mobile.matches(MOBILE)) {
                    return fail("手机号格式不正确");
                }
                if (find(users, "mobile", mobile) != null) {
                    return fail("该手机号已注册");
                }
                if (!codeOk(p)) {
                    return fail("验证码错误");
                }
                JsonObject n = new JsonObject();
                n.addProperty("ids", "u" + (++seq));
                n.addProperty("mobile", mobile);
                n.addProperty("pswd", p.get("pswd"));
                n.addProperty("names", p.get("names"));
                n.addProperty("gender", 2);
                users.add(n);
                return ok("注册成功", login(n));
            }
            case "sys/smsLog/getIdentifyingCode": {
                if (mobile == null || !mobile.matches(MOBILE)) {
                    return fail("手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return ok("验证码已发送", null);
            }
            case "api/user/loginMobile": {
                JsonObject m = find(users, "mobile", mobile);
                if (!codeOk(p)) {
                    return fail("验证码错误");
                }
                return m == null ? fail("该手机号未注册") : ok("登录成功", login(m));
            }
            case "sys/smsLog/verifyPhone":
                return codeOk(p) ? ok("验证成功", null) : fail("验证码错误");
            case "api/user/resetPwd": {
                JsonObject m = find(users, "mobile", mobile);
                if (m == null) {
                    return fail("该手机号未注册");
                }
                if (!codeOk(p)) {
                    return fail("验证码错误");
                }
                m.addProperty("pswd", p.get("pswd"));
                return ok("密码重置成功", null);
            }
            case "api/sys/about": {
                JsonElement html = seed.getAsJsonObject("about").get(String.valueOf(p.get("type")));
                if (html == null) {
                    return fail("没有该类型");
                }
                JsonObject a = new JsonObject();
                a.addProperty("type", p.get("type"));
                a.add("content", html);
                return ok("", a);
            }
            case "api/sys/banner":
                return ok("", seed.getAsJsonArray("banners"));
            case "api/sys/suggestion/publish": {
                if (blank(p.get("content"))) {
                    return fail("反馈内容不能为空");
                }
                JsonObject s = record(p.get("userIds"), p.get("content"));
                if (files.containsKey("file")) {
                    s.addProperty("imagebytes", files.get("file").length);
                }
                suggestions.add(s);
                return ok("反馈成功", null);
            }
            case "api/entity/getHomeNewEntityList": {
                List<JsonObject> all = rows(sorted(list("rich", null), "createtime", "desc"));
                return okList(all.subList(0, Math.min(6, all.size())));
            }
            case "api/entity/getEntityList": {
                List<JsonObject> all = new ArrayList<>();
                String kw = p.get("_query_keywords");
                for (JsonObject x : list("rich", null)) {
                    String c = str(x, "classifyids");
                    if ((blank(p.get("_query_parentClassifyIds")) || p.get("_query_parentClassifyIds").equals(parentOf(c)))
                            && (blank(p.get("_query_classifyIds")) || p.get("_query_classifyIds").equals(c))
                            && (blank(kw) || str(x, "title").contains(kw) || str(x, "tags").contains(kw))) {
                        all.add(x);
                    }
                }
                return ok("", page(rows(sorted(all, p.get("orderColunm"), p.get("orderMode"))), p));
            }
            case "api/entity/getVideoEntityList": {
                List<JsonObject> all = list("video", p.get("_query_classifyIds"));
                return ok("", page(rows(sorted(all, p.get("orderColunm"), p.get("orderMode"))), p));
            }
            case "api/entity/classify/getRichClassifyList": {
                JsonArray out = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("classifies")) {
                    JsonObject top = classify(c.getAsJsonObject());
                    JsonArray subs = new JsonArray();
                    int sum = 0;
                    for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub")) {
                        JsonObject sub = classify(s.getAsJsonObject());
                        sum += num(sub, "countnum");
                        subs.add(sub);
                    }
                    top.addProperty("countnum", sum);
                    top.add("subclassify", subs);
                    out.add(top);
                }
                return ok("", out);
            }
            case "api/entity/classify/getVideoClassifyList": {
                JsonArray out = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("videoClassifies")) {
                    JsonObject vc = c.getAsJsonObject().deepCopy();
                    for (String k : new String[]{"hitnum", "likesnum", "commentnum"}) {
                        vc.addProperty(k, 0);
                    }
                    List<JsonObject> videos = list("video", str(vc, "ids"));
                    vc.addProperty("countnum", videos.size());
                    for (JsonObject v : videos) {
                        for (String k : new String[]{"hitnum", "likesnum", "commentnum"}) {
                            bump(vc, k, num(v, k));
                        }
                    }
                    out.add(vc);
                }
                return ok("", out);
            }
            case "api/entity/getRichEntity":
            case "api/entity/getVideoEntity": {
                boolean rich = path.contains("Rich");
                if (e == null || !str(e, "entitytype").equals(rich ? "rich" : "video")) {
                    return fail("内容不存在");
                }
                bump(e, "hitnum", 1);
                if (u != null) {
                    List<String> seen = marks(u, "records");
                    seen.remove(str(e, "ids"));
                    seen.add(0, str(e, "ids"));
                }
                JsonObject d = e.deepCopy();
                d.remove("media");
                d.remove("defs");
                d.addProperty("classifytitle", classifyTitle(str(e, "classifyids")));
                d.addProperty("islikes", u != null && marks(u, "likes").contains(str(e, "ids")) ? "likes" : "unlikes");
                d.addProperty("iscollect", u != null && marks(u, "collects").contains(str(e, "ids")) ? "collect" : "uncollect");
                JsonObject out = ok("", d);
                if (rich) {
                    out.add("datas", e.has("media") ? e.get("media") : new JsonArray());
                }
                return out;
            }
            case "api/ali/requestPlayInfo": {
                JsonObject v = find(list("video", null), "cloudid", p.get("videoId"));
                if (v == null) {
                    return fail("视频不存在");
                }
                JsonObject base = new JsonObject();
                base.addProperty("videoId", str(v, "cloudid"));
                base.addProperty("title", str(v, "title"));
                base.addProperty("coverURL", baseUrl + str(v, "covers"));
                JsonArray infos = new JsonArray();
                for (String def : str(v, "defs").split(",")) {
                    JsonObject i = new JsonObject();
                    i.addProperty("definition", def);
                    i.addProperty("playURL", baseUrl + "media/" + str(v, "cloudid") + "/" + def + ".mp4");
                    infos.add(i);
                }
                JsonObject list = new JsonObject();
                list.add("playInfo", infos);
                JsonObject out = new JsonObject();
                out.add("videoBase", base);
                out.add("playInfoList", list);
                return out;
            }
            case "api/entity/comment": {
                if (e == null) {
                    return fail("内容不存在");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : comments) {
                    if (str(c, "entityids").equals(str(e, "ids"))) {
                        JsonObject r = c.deepCopy();
                        JsonObject who = find(users, "ids", str(c, "userids"));
                        r.addProperty("names", who == null ? "" : str(who, "names"));
                        if (who != null && who.has("headcovers")) {
                            r.add("head", who.get("headcovers"));
                        }
                        rows.add(r);
                    }
                }
                return ok("", page(rows, p));
            }
            case "api/entity/comment/publish": {
                if (u == null) {
                    return fail("请先登录");
                }
                if (e == null) {
                    return fail("内容不存在");
                }
                if (blank(p.get("content"))) {
                    return fail("评论内容不能为空");
                }
                JsonObject c = record(str(u, "ids"), p.get("content"));
                c.addProperty("ids", "cm" + (++seq));
                c.addProperty("entityids", str(e, "ids"));
                c.addProperty("type", p.get("type"));
                comments.add(0, c);
                bump(e, "commentnum", 1);
                return ok("评论成功", null);
            }
            case "api/entity/comment/report": {
                if (u == null) {
                    return fail("请先登录");
                }
                if (find(comments, "ids", p.get("ids")) == null) {
                    return fail("评论不存在");
                }
                reports.add(record(str(u, "ids"), p.get("ids")));
                return ok("举报成功", null);
            }
            case "api/entity/upLikes":
            case "api/entity/downLikes":
            case "api/entity/upCollect":
            case "api/entity/downCollect": {
                if (u == null) {
                    return fail("请先登录");
                }
                if (e == null) {
                    return fail("内容不存在");
                }
                boolean like = path.endsWith("Likes");
                boolean up = path.startsWith("api/entity/up");
                List<String> mine = marks(u, like ? "likes" : "collects");
                String ids = str(e, "ids");
                String what = like ? "点赞" : "收藏";
                if (mine.contains(ids) == up) {
                    return code("1002", up ? "已经" + what + "过了" : "还没有" + what);
                }
                if (up) {
                    mine.add(0, ids);
                } else {
                    mine.remove(ids);
                }
                bump(e, like ? "likesnum" : "collectnnum", up ? 1 : -1);
                return ok(up ? what + "成功" : "已取消" + what, null);
            }
            case "api/entity/getEntityCollect":
            case "api/entity/getEntityReadRecord": {
                if (u == null) {
                    return fail("用户不存在");
                }
                String kind = path.endsWith("Collect") ? "collects" : "records";
                List<JsonObject> rows = new ArrayList<>();
                for (String id : marks(u, kind)) {
                    JsonObject x = entities.get(id);
                    JsonObject r = new JsonObject();
                    r.addProperty("ids", kind.charAt(0) + "-" + id);
                    r.addProperty("entitytype", str(x, "entitytype"));
                    r.addProperty("entityids", id);
                    r.addProperty("coverspath", str(x, "covers"));
                    for (String k : new String[]{"title", "tags", "type"}) {
                        r.add(k, x.get(k));
                    }
                    rows.add(r);
                }
                return ok("", page(rows, p));
            }
            case "api/user/notice/getUserNotice": {
                if (u == null) {
                    return fail("用户不存在");
                }
                List<JsonObject> rows = new ArrayList<>();
                JsonArray mine = seed.getAsJsonObject("notices").getAsJsonArray(str(u, "ids"));
                for (JsonElement n : mine == null ? new JsonArray() : mine) {
                    rows.add(n.getAsJsonObject());
                }
                rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createtime")).reversed());
                return ok("", page(rows, p));
            }
            case "api/user/blacklist/getBlackList": {
                if (u == null) {
                    return fail("用户不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement id : u.has("blacklist") ? u.getAsJsonArray("blacklist") : new JsonArray()) {
                    JsonObject b = find(users, "ids", id.getAsString());
                    JsonObject r = new JsonObject();
                    r.addProperty("blackids", str(b, "ids"));
                    r.add("names", b.get("names"));
                    r.add("headcovers", b.get("headcovers"));
                    out.add(r);
                }
                return ok("", out);
            }
            default:
                return user(path, u, p, files);
        }
    }

    // The account paths that change or read the user given by userIds.
    private JsonObject user(String path, JsonObject u, Map<String, String> p, Map<String, byte[]> files) {
        if (!path.startsWith("api/user/")) {
            return null;
        }
        if (u == null) {
            return fail("用户不存在");
        }
        String mobile = p.get("mobile");
        switch (path) {
            case "api/user/getUserByIds": {
                JsonObject d = u.deepCopy();
                d.remove("pswd");
                d.remove("blacklist");
                String b = str(u, "birthday");
                d.addProperty("age", b.isEmpty() ? 0 : Period.between(LocalDate.parse(b), LocalDate.now()).getYears());
                return ok("", d);
            }
            case "api/user/resetNames":
                u.addProperty("names", p.get("names"));
                return ok("昵称修改成功", null);
            case "api/user/resetGender":
                u.addProperty("gender", Integer.parseInt(p.get("gender")));
                return ok("性别修改成功", null);
            case "api/user/resetBirthday": {
                try {
                    String[] d = p.get("birthday").split("[- :]");
                    LocalDate date = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
                    u.addProperty("birthday", date.toString());
                    return ok("生日修改成功", null);
                } catch (RuntimeException ex) {
                    return fail("生日格式不正确");
                }
            }
            case "api/user/changePwd":
                if (!str(u, "pswd").equals(p.get("oldpswd"))) {
                    return fail("原密码错误");
                }
                u.addProperty("pswd", p.get("pswd"));
                return ok("密码修改成功", null);
            case "api/user/resetMobile":
                if (!str(u, "pswd").equals(p.get("pswd"))) {
                    return fail("密码错误");
                }
                if (mobile == null || !mobile.matches(MOBILE)) {
                    return fail("手机号格式不正确");
                }
                if (find(users, "mobile", mobile) != null) {
                    return code("0000", "该手机号已被占用");
                }
                u.addProperty("mobile", mobile);
                return ok("手机号修改成功", null);
            case "api/user/resetHead": {
                byte[] image = files.get("user_covers");
                if (image == null) {
                    return fail("没有头像文件");
                }
                String name = String.valueOf(p.get("user_covers.filename"));
                String path2 = "files/upload/" + str(u, "ids") + "-" + (++seq) + name.substring(Math.max(0, name.lastIndexOf('.')));
                uploads.put(path2, image);
                u.addProperty("headcovers", path2);
                return ok("头像修改成功", null);
            }
            default:
                return null;
        }
    }

    private boolean codeOk(Map<String, String> p) {
        String code = codes.get(p.get("mobile"));
        return code != null && code.equals(p.get("identifyingCode"));
    }

    private static JsonObject login(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"ids", "mobile", "names"}) {
            d.add(k, u.get(k));
        }
        return d;
    }

    private List<JsonObject> list(String type, String classifyIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : entities.values()) {
            if (str(x, "entitytype").equals(type) && (blank(classifyIds) || classifyIds.equals(str(x, "classifyids")))) {
                out.add(x);
            }
        }
        return out;
    }

    // orderColunm: createtime, likesNum or hitNum; orderMode asc or desc (the default).
    private static List<JsonObject> sorted(List<JsonObject> all, String column, String mode) {
        String col = String.valueOf(column).toLowerCase();
        Comparator<JsonObject> c = col.equals("likesnum") || col.equals("hitnum")
                ? Comparator.comparingInt((JsonObject o) -> num(o, col))
                : Comparator.comparing((JsonObject o) -> str(o, "createtime"));
        c = c.thenComparing((JsonObject o) -> str(o, "ids"));
        all.sort("asc".equalsIgnoreCase(mode) ? c : c.reversed());
        return all;
    }

    // A list row (RecommendBean, VideoTabRvBean).
    private static List<JsonObject> rows(List<JsonObject> all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : all) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"ids", "title", "tags", "type", "hitnum", "likesnum"}) {
                r.add(k, x.get(k));
            }
            r.addProperty("coverpath", str(x, "covers"));
            out.add(r);
        }
        return out;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int n = 1;
        try {
            n = Math.max(1, Integer.parseInt(p.get("pageNumber")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * PAGE; i < Math.min(all.size(), n * PAGE); i++) {
            list.add(all.get(i));
        }
        JsonObject pg = new JsonObject();
        pg.add("list", list);
        pg.addProperty("pageNumber", n);
        pg.addProperty("pageSize", PAGE);
        pg.addProperty("totalRow", all.size());
        pg.addProperty("hasNextPage", n * PAGE < all.size());
        return pg;
    }

    private JsonObject classify(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("ids", c.get("ids"));
        o.add("title", c.get("title"));
        o.addProperty("countnum", list("rich", str(c, "ids")).size());
        return o;
    }

    private String parentOf(String classifyIds) {
        for (JsonElement c : seed.getAsJsonArray("classifies")) {
            if (find(subs(c), "ids", classifyIds) != null) {
                return str(c.getAsJsonObject(), "ids");
            }
        }
        return "";
    }

    private String classifyTitle(String ids) {
        List<JsonObject> all = subs(null);
        for (JsonElement c : seed.getAsJsonArray("classifies")) {
            all.addAll(subs(c));
        }
        JsonObject c = find(all, "ids", ids);
        return c == null ? "" : str(c, "title");
    }

    // The sub-classifies of c, or the video classifies when c is null.
    private List<JsonObject> subs(JsonElement c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : c == null ? seed.getAsJsonArray("videoClassifies") : c.getAsJsonObject().getAsJsonArray("sub")) {
            out.add(s.getAsJsonObject());
        }
        return out;
    }

    private List<String> marks(JsonObject u, String kind) {
        return marks.get(kind).computeIfAbsent(str(u, "ids"), k -> new ArrayList<>());
    }

    private static JsonObject record(String userIds, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("userids", userIds);
        c.addProperty("content", content);
        c.addProperty("createtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return c;
    }

    private static JsonObject find(List<JsonObject> all, String key, String value) {
        for (JsonObject o : all) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static void bump(JsonObject o, String key, int by) {
        o.addProperty(key, num(o, key) + by);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = code("1000", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject okList(List<JsonObject> data) {
        JsonArray a = new JsonArray();
        data.forEach(a::add);
        return ok("", a);
    }

    private static JsonObject code(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = code("1001", msg);
        o.addProperty("data", "");
        return o;
    }
}
