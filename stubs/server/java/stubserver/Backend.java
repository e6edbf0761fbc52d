package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * State and endpoint logic of the stand-in backend: the seed content plus everything clients wrote
 * since start (users, tokens, SMS codes, comments, reads, favourites, subscriptions,
 * suggestions, follows, feedback, uploaded avatars). Callers synchronize on this object.
 */
class Backend {

    /** Seed collection per newsType: 1 article, 2 photo set, 3 audio, 4 video. */
    private static final String[] TYPES = {null, "articles", "photos", "audios", "videos"};
    private static final String HEADLINES = "news_headlines";
    private static final int LATEST_AUDIO = 8;

    /** "METHOD path" (no slashes at the ends) → handler. */
    final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Uploaded avatars by file name, served at media/<name>. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Ordered category ids per user id; key "" is the one list shared by all anonymous callers. */
    private final Map<String, List<String>> subscriptions = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> reads = new ArrayList<>();
    private final List<JSONObject> favorites = new ArrayList<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private final List<JSONObject> follows = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 1000;

    Backend(File seedFile) throws IOException {
        // Feature.OrderedField keeps seed objects in file order, so categories, views and copies
        // come out in the order the file lists them.
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8),
                Feature.OrderedField);
        // Each seed item gets the newsType of the collection it sits in, and createTime falls back
        // to publishTime. An audio media block takes over its item's title, source and time where
        // it lacks them.
        for (int t = 1; t < TYPES.length; t++) {
            for (JSONObject item : list(TYPES[t])) {
                item.put("newsType", t);
                item.putIfAbsent("createTime", item.get("publishTime"));
                JSONObject media = item.getJSONObject("audioMediaContent");
                if (media != null) {
                    media.putIfAbsent("title", item.get("title"));
                    media.putIfAbsent("source", item.get("source"));
                    media.putIfAbsent("createTime", item.get("publishTime"));
                }
            }
        }
        for (JSONObject u : list("users")) {
            users.put(u.getString("id"), u);
        }
        comments.addAll(list("comments"));
        suggestions.addAll(list("suggestions"));
        newsRoutes();
        userRoutes();
        complainRoutes();
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---------------------------------------------------------------- news service

    private void newsRoutes() {
        post("news/article/getList", this::articleList);
        get("news/article/{id}", r -> view(1, item(1, r.param("id"))));
        post("news/statistics/favoriteList", r -> records(favorites, login(r), r.body));
        post("news/statistics/readList", r -> records(reads, user(r), r.body));
        post("news/videoMedia/getList", r -> page(views(4), r.body));
        post("news/photoMedia/getList", r -> page(views(2), r.body));
        post("news/audioMedia/getList", r -> page(views(3), r.body));
        post("news/article/notice/getList", r -> page(notices(), r.body));
        get("news/article/lastNotice", r -> {
            List<JSONObject> n = notices();
            if (n.isEmpty()) {
                throw new ApiError(1, "暂无公告");
            }
            return n.get(0);
        });
        get("news/article/hotTagList", r -> seed.getJSONArray("hotTags"));
        post("news/category/getSubscriptionCategories", r -> categories(subscription(r), true));
        post("news/category/getUnsubscriptionCategories", r -> categories(subscription(r), false));
        post("news/category/subscriptionCategories", this::subscribe);
        post("news/comment/getList", r -> {
            int type = r.body.getIntValue("targetType");
            String id = str(r.body, "targetId");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newest(comments, "createTime")) {
                if (c.getIntValue("targetType") == type && id.equals(c.getString("targetId"))) {
                    out.add(withUser(c));
                }
            }
            return page(out, r.body);
        });
        post("news/comment/getListByUser", r -> {
            String uid = login(r).getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newest(comments, "createTime")) {
                if (uid.equals(c.getString("createUserId"))) {
                    out.add(withUser(c));
                }
            }
            return page(out, r.body);
        });
        post("news/comment/create", this::comment);
        post("news/statistics/readNews", r -> {
            JSONObject user = user(r);
            if (user != null) {
                mark(reads, user, r.body, true);
            }
            return new JSONObject();
        });
        post("news/statistics/favorite", r -> mark(favorites, login(r), r.body, true));
        post("news/statistics/unFavorite", r -> mark(favorites, login(r), r.body, false));
        get("news/statistics/isFavorite/{newsType}/{newsId}", r -> {
            JSONObject user = user(r);
            return user != null && find(favorites, user, Integer.parseInt(r.param("newsType")), r.param("newsId")) != null;
        });
        get("news/topic/{id}", this::topic);
        get("news/audioMedia/getLatest", r -> {
            List<JSONObject> all = views(3);
            return all.subList(0, Math.min(LATEST_AUDIO, all.size()));
        });
        get("news/audioMedia/column", r -> seed.getJSONObject("audioColumn"));
    }

    /** Filters by category and by keywords in the title; pinned first, then newest. */
    private Object articleList(Req r) {
        String cat = str(r.body, "categoryId");
        String kw = str(r.body, "keywords").trim().toLowerCase();
        final String pinKey = HEADLINES.equals(cat) ? "topHeadLevel" : "topLevel";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : newest(list("articles"), "publishTime")) {
            // The headlines feed carries every category; its items are listed under it.
            if ((cat.isEmpty() || HEADLINES.equals(cat) || cat.equals(a.getString("category")))
                    && (kw.isEmpty() || a.getString("title").toLowerCase().contains(kw))) {
                JSONObject item = view(1, a);
                if (!cat.isEmpty()) {
                    item.put("category", cat);
                }
                out.add(item);
            }
        }
        if (kw.isEmpty()) {
            // List.sort is stable, so items with equal pin levels keep the newest-first order from
            // the loop. With keywords present there is no pinning, only recency.
            out.sort((a, b) -> b.getIntValue(pinKey) - a.getIntValue(pinKey));
        }
        return page(out, r.body);
    }

    private List<JSONObject> notices() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : newest(list("articles"), "publishTime")) {
            if (a.getBooleanValue("notice")) {
                out.add(view(1, a));
            }
        }
        return out;
    }

    /** Favourite or read history of one newsType, latest first, as full items. */
    private Object records(List<JSONObject> records, JSONObject user, JSONObject body) {
        List<JSONObject> out = new ArrayList<>();
        int type = body.getIntValue("newsType");
        if (user != null) {
            for (JSONObject rec : newest(records, "time")) {
                JSONObject item = rec.getString("userId").equals(user.getString("id")) && rec.getIntValue("newsType") == type
                        ? find(type, rec.getString("newsId")) : null;
                if (item != null) {
                    out.add(view(type, item));
                }
            }
        }
        return page(out, body);
    }

    /** Adds (latest time) or removes the caller's record of body {newsType, newsId}; idempotent. */
    private Object mark(List<JSONObject> records, JSONObject user, JSONObject body, boolean add) {
        int type = body.getIntValue("newsType");
        String id = str(body, "newsId");
        item(type, id);
        records.remove(find(records, user, type, id));
        if (add) {
            records.add(new JSONObject(true).fluentPut("userId", user.getString("id")).fluentPut("newsType", type)
                    .fluentPut("newsId", id).fluentPut("time", now()));
        }
        return new JSONObject();
    }

    private JSONObject find(List<JSONObject> records, JSONObject user, int type, String id) {
        for (JSONObject rec : records) {
            if (rec.getString("userId").equals(user.getString("id")) && rec.getIntValue("newsType") == type
                    && rec.getString("newsId").equals(id)) {
                return rec;
            }
        }
        return null;
    }

    private List<String> subscription(Req r) {
        JSONObject user = user(r);
        List<String> ids = subscriptions.get(user == null ? "" : user.getString("id"));
        if (ids == null) {
            // Default: the first five categories.
            ids = new ArrayList<>();
            for (JSONObject c : list("categories")) {
                if (ids.size() < 5) {
                    ids.add(c.getString("id"));
                }
            }
        }
        return ids;
    }

    /** The subscribed categories in the given order, or all the others. */
    private List<JSONObject> categories(List<String> ids, boolean subscribed) {
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> all = new LinkedHashMap<>();
        for (JSONObject c : list("categories")) {
            all.put(c.getString("id"), c);
        }
        if (subscribed) {
            for (String id : ids) {
                out.add(all.get(id));
            }
        } else {
            for (JSONObject c : all.values()) {
                if (!ids.contains(c.getString("id"))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** Replaces the caller's ordered subscription (anonymous callers share one list per server). */
    private Object subscribe(Req r) {
        List<String> known = new ArrayList<>();
        for (JSONObject c : list("categories")) {
            known.add(c.getString("id"));
        }
        List<String> ids = new ArrayList<>();
        JSONArray sent = r.body.getJSONArray("categories");
        for (Object o : sent == null ? new JSONArray() : sent) {
            String id = String.valueOf(o);
            if (known.contains(id) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw new ApiError(1, "请至少订阅一个频道");
        }
        JSONObject user = user(r);
        subscriptions.put(user == null ? "" : user.getString("id"), ids);
        return categories(ids, true);
    }

    private Object comment(Req r) {
        JSONObject user = login(r);
        String content = str(r.body, "content").trim();
        if (content.isEmpty()) {
            throw new ApiError(1, "评论内容不能为空");
        }
        int type = r.body.getIntValue("targetType");
        String id = str(r.body, "targetId");
        item(type, id);
        JSONObject c = new JSONObject(true).fluentPut("id", nextId("c")).fluentPut("targetType", type)
                .fluentPut("targetId", id).fluentPut("createUserId", user.getString("id")).fluentPut("content", content)
                .fluentPut("createTime", now()).fluentPut("favourCount", 0).fluentPut("status", 0);
        comments.add(c);
        return withUser(c);
    }

    /** Topic header, its tags, and per tag the articles it groups. */
    private Object topic(Req r) {
        for (JSONObject t : list("topics")) {
            if (t.getString("id").equals(r.param("id"))) {
                JSONArray tags = new JSONArray();
                JSONArray groups = new JSONArray();
                for (Object o : t.getJSONArray("tags")) {
                    JSONObject tag = (JSONObject) o;
                    tags.add(new JSONObject(true).fluentPut("tagId", tag.get("tagId")).fluentPut("tagName", tag.get("tagName")));
                    List<JSONObject> news = new ArrayList<>();
                    for (Object id : tag.getJSONArray("articles")) {
                        JSONObject a = find(1, (String) id);
                        if (a != null) {
                            news.add(view(1, a));
                        }
                    }
                    groups.add(new JSONObject(true).fluentPut("tagId", tag.get("tagId"))
                            .fluentPut("tagName", tag.get("tagName")).fluentPut("articleList", news));
                }
                JSONObject head = new JSONObject(true).fluentPut("id", t.get("id")).fluentPut("title", t.get("title"))
                        .fluentPut("brief", t.get("brief")).fluentPut("headerImage", t.get("headerImage"));
                return new JSONObject(true).fluentPut("topic", head).fluentPut("tagList", tags).fluentPut("articleList", groups);
            }
        }
        throw new ApiError(1, "专题不存在");
    }

    // ---------------------------------------------------------------- user service

    private void userRoutes() {
        get("user/app/getLastVersion", r -> seed.getJSONObject("appVersion"));
        post("user/getVerificationCode", r -> {
            String phone = phone(r.body);
            // Codes are always four digits, zero-padded: nextInt returning 7 gives "0007".
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            // The code is only printed to the server console and is also readable through smsCode;
            // nothing else delivers it.
            System.out.println("SMS code for " + phone + ": " + code);
            return new JSONObject();
        });
        post("user/msgCodeLogin", this::msgCodeLogin);
        post("user/feedback/feed", r -> {
            String content = str(r.body, "content").trim();
            if (content.isEmpty()) {
                throw new ApiError(1, "反馈内容不能为空");
            }
            JSONObject user = user(r);
            feedback.add(new JSONObject(true).fluentPut("userId", user == null ? null : user.getString("id"))
                    .fluentPut("content", content).fluentPut("time", now()));
            return new JSONObject();
        });
        get("user/userData", r -> {
            String uid = login(r).getString("id");
            return new JSONObject(true).fluentPut("commentCount", count(comments, "createUserId", uid))
                    .fluentPut("favoriteCount", count(favorites, "userId", uid)).fluentPut("readCount", count(reads, "userId", uid));
        });
        post("user/update", this::updateUser);
        get("user/getSpreadStatics", r -> {
            String code = login(r).getString("inviteCode");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : newest(new ArrayList<>(users.values()), "createTime")) {
                if (code.equals(u.getString("invitedBy"))) {
                    out.add(userView(u, null));
                }
            }
            return out;
        });
        get("user/region/cityList", r -> seed.getJSONArray("regions"));
        get("user/adInfo/getLastInfo", r -> seed.getJSONObject("adInfo"));
    }

    /** Checks the SMS code, creates the user on first login, issues a token. */
    private Object msgCodeLogin(Req r) {
        String phone = phone(r.body);
        String code = str(r.body, "verificationCode");
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new ApiError(1, "验证码错误");
        }
        // A code works once: a successful login removes it, and asking again for the same phone
        // replaces the pending one.
        smsCodes.remove(phone);
        JSONObject user = null;
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phoneNo"))) {
                user = u;
            }
        }
        if (user == null) {
            // The default nick uses the last four of the 11 checked digits: phone.substring(7) of
            // 13800001234 gives "用户1234".
            user = new JSONObject(true).fluentPut("id", nextId("u")).fluentPut("phoneNo", phone)
                    .fluentPut("nick", "用户" + phone.substring(7)).fluentPut("headerImage", "media/avatar.png")
                    .fluentPut("inviteCode", newInviteCode()).fluentPut("createTime", now());
            String inviter = str(r.body, "inviteCode").trim().toUpperCase();
            if (!inviter.isEmpty()) {
                user.put("invitedBy", inviter);
            }
            users.put(user.getString("id"), user);
        }
        // Every login issues a new token. Older tokens of the same user stay valid, since none are
        // ever removed.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("id"));
        return userView(user, token);
    }

    /** Multipart: new nick and/or avatar; answers the full user with the caller's token. */
    private Object updateUser(Req r) {
        JSONObject user = login(r);
        Part nick = r.parts.get("nickName");
        Part file = r.parts.get("file");
        if (nick == null && file == null) {
            throw new ApiError(1, "没有要修改的内容");
        }
        if (nick != null && !nick.text().trim().isEmpty()) {
            user.put("nick", nick.text().trim());
        }
        if (file != null && file.data.length > 0) {
            String ext = file.filename == null ? "" : file.filename.replaceAll(".*\\.", "").toLowerCase();
            // The extension comes from the text after the last dot, lower-cased. A name without a
            // dot, an unknown type or a missing filename is stored as png.
            String name = nextId("avatar") + "." + (ext.matches("png|jpe?g|gif|webp") ? ext : "png");
            uploads.put(name, file.data);
            user.put("headerImage", "media/" + name);
        }
        return userView(user, r.token);
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            String code = sb.toString();
            if (users.values().stream().noneMatch(u -> code.equals(u.getString("inviteCode")))) {
                return code;
            }
        }
    }

    private static String phone(JSONObject body) {
        String phone = str(body, "phoneNo").trim();
        if (!phone.matches("\\d{11}")) {
            throw new ApiError(1, "请输入正确的11位手机号");
        }
        return phone;
    }

    private static JSONObject userView(JSONObject u, String token) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "phoneNo", "nick", "headerImage", "inviteCode"}) {
            v.put(k, u.get(k));
        }
        if (token != null) {
            v.put("token", token);
        }
        return v;
    }

    // ---------------------------------------------------------------- complain + bianmin services

    private void complainRoutes() {
        get("complain/complaintHotLine/list", r -> seed.getJSONArray("hotLines"));
        post("complain/suggestion/post", this::postSuggestion);
        post("complain/suggestion/search", this::searchSuggestions);
        post("complain/suggestion/detail", r -> {
            JSONObject s = (JSONObject) suggestion(str(r.body, "suggestionId")).clone();
            s.putIfAbsent("replies", new JSONArray());
            return s;
        });
        post("complain/suggestion/follow", r -> follow(r, true));
        post("complain/suggestion/unFollow", r -> follow(r, false));
        get("complain/suggestion/isFollow/{suggestionId}", r -> {
            JSONObject user = user(r);
            return user != null && followOf(user, r.param("suggestionId")) != null;
        });
        post("complain/suggestion/searchFollows", r -> {
            JSONObject user = login(r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : newest(follows, "time")) {
                if (f.getString("userId").equals(user.getString("id"))) {
                    out.add(listView(suggestion(f.getString("suggestionId"))));
                }
            }
            return page(out, r.body);
        });
        post("complain/suggestion/searchMyPosts", r -> {
            String uid = login(r).getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : newest(suggestions, "createTime")) {
                if (uid.equals(s.getString("creator")) && !s.getBooleanValue("delFlag")) {
                    out.add(listView(s));
                }
            }
            return page(out, r.body);
        });
        get("bianmin/payCategory/list", r -> seed.getJSONArray("payCategories"));
        get("bianmin/payCategory/adList", r -> seed.getJSONArray("bannerAds"));
    }

    /** New suggestion of the caller, status "01" (not processed). */
    private Object postSuggestion(Req r) {
        JSONObject user = login(r);
        String title = str(r.body, "title").trim();
        String content = str(r.body, "content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            throw new ApiError(1, "请填写标题和内容");
        }
        long now = now();
        JSONObject s = new JSONObject(true).fluentPut("id", nextId("s")).fluentPut("title", title)
                .fluentPut("content", content).fluentPut("serviceType", str(r.body, "serviceType"))
                .fluentPut("suggestionType", str(r.body, "suggestionType")).fluentPut("processStatus", "01")
                .fluentPut("areaId", str(r.body, "areaId")).fluentPut("areas", str(r.body, "areaName"))
                .fluentPut("createTime", now).fluentPut("updateTime", now).fluentPut("followCount", 0)
                .fluentPut("creator", user.getString("id")).fluentPut("delFlag", false).fluentPut("replies", new JSONArray());
        suggestions.add(s);
        return listView(s);
    }

    /**
     * processStatus "00" (or absent) = all, "01" = not finished (01, 02), "02" = finished (03);
     * sortType 0 newest, 1 most followed.
     */
    private Object searchSuggestions(Req r) {
        String service = str(r.body, "serviceType");
        String status = str(r.body, "processStatus");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : newest(suggestions, "updateTime")) {
            if (!s.getBooleanValue("delFlag") && (service.isEmpty() || service.equals("00") || service.equals(s.getString("serviceType")))
                    && (status.isEmpty() || status.equals("00") || status.equals("02") == "03".equals(s.getString("processStatus")))) {
                out.add(listView(s));
            }
        }
        if (r.body.getIntValue("sortType") == 1) {
            out.sort((a, b) -> b.getIntValue("followCount") - a.getIntValue("followCount"));
        }
        return page(out, r.body);
    }

    /** Idempotent; followCount changes by exactly one when the state changes. */
    private Object follow(Req r, boolean on) {
        JSONObject user = login(r);
        String id = str(r.body, "suggestionId");
        JSONObject s = suggestion(id);
        JSONObject f = followOf(user, id);
        if (on && f == null) {
            follows.add(new JSONObject(true).fluentPut("userId", user.getString("id")).fluentPut("suggestionId", id)
                    .fluentPut("time", now()));
            s.put("followCount", s.getIntValue("followCount") + 1);
        } else if (!on && f != null) {
            follows.remove(f);
            // The follow record is removed before the count drops. Clamping at zero keeps a seed
            // suggestion whose followCount is absent or 0 from going negative.
            s.put("followCount", Math.max(0, s.getIntValue("followCount") - 1));
        }
        return new JSONObject();
    }

    private JSONObject followOf(JSONObject user, String suggestionId) {
        for (JSONObject f : follows) {
            if (f.getString("userId").equals(user.getString("id")) && f.getString("suggestionId").equals(suggestionId)) {
                return f;
            }
        }
        return null;
    }

    private JSONObject suggestion(String id) {
        for (JSONObject s : suggestions) {
            if (s.getString("id").equals(id) && !s.getBooleanValue("delFlag")) {
                return s;
            }
        }
        throw new ApiError(1, "投诉建议不存在");
    }

    private static JSONObject listView(JSONObject s) {
        JSONObject v = (JSONObject) s.clone();
        v.remove("replies");
        return v;
    }

    // ---------------------------------------------------------------- pages

    /** HTML for "page/<name>": the seed page of that name. */
    String page(String path) {
        JSONObject p = path.startsWith("page/") ? seed.getJSONObject("pages").getJSONObject(path.substring(5)) : null;
        return p == null ? null : html(p.getString("title"), p.getString("body"));
    }

    /** A simple page. */
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#333}img{max-width:100%}"
                + "button{padding:8px 20px;font-size:15px}</style></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    private void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    private void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** The caller's user, or null when the token is absent or unknown. */
    private JSONObject user(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    /** The caller's user, or code 401. */
    private JSONObject login(Req r) {
        JSONObject user = user(r);
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) {
            for (Object o : a) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private JSONObject find(int type, String id) {
        if (type < 1 || type >= TYPES.length) {
            return null;
        }
        for (JSONObject item : list(TYPES[type])) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The item, or a "not found" error. */
    private JSONObject item(int type, String id) {
        JSONObject item = find(type, id);
        if (item == null) {
            throw new ApiError(1, "内容不存在或已删除");
        }
        return item;
    }

    /** All items of a type, newest first. */
    private List<JSONObject> views(int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : newest(list(TYPES[type]), "publishTime")) {
            out.add(view(type, item));
        }
        return out;
    }

    /** Copy of an item with its live comment count. */
    private JSONObject view(int type, JSONObject item) {
        JSONObject v = (JSONObject) item.clone();
        int n = 0;
        for (JSONObject c : comments) {
            if (c.getIntValue("targetType") == type && item.getString("id").equals(c.getString("targetId"))) {
                n++;
            }
        }
        v.put("commentCount", n);
        return v;
    }

    /** Copy of a comment or reply with its author's current nick and avatar. */
    private JSONObject withUser(JSONObject c) {
        JSONObject v = (JSONObject) c.clone();
        JSONObject u = users.get(c.getString("createUserId"));
        if (u != null) {
            v.put("userBean", new JSONObject(true).fluentPut("nick", u.get("nick")).fluentPut("headerUrl", u.get("headerImage")));
        }
        return v;
    }

    private static List<JSONObject> newest(List<JSONObject> in, String timeKey) {
        List<JSONObject> out = new ArrayList<>(in);
        // Items without the time key read as 0 and so sort last.
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeKey)).reversed());
        return out;
    }

    /** {"content":[...],"totalElements":n,"last":bool}; 0-based pageIndex, pageSize default 10. */
    private static JSONObject page(List<JSONObject> all, JSONObject body) {
        int index = Math.max(0, body.getIntValue("pageIndex"));
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        // The long casts keep index * size from overflowing int. Example: 25 items, pageIndex 2,
        // pageSize 10 gives from 20, to 25, and last true because 30 >= 25. An index past the end
        // gives empty content with totalElements still 25.
        int from = (int) Math.min((long) index * size, all.size());
        int to = Math.min(from + size, all.size());
        return new JSONObject(true).fluentPut("content", new ArrayList<>(all.subList(from, to)))
                .fluentPut("totalElements", all.size()).fluentPut("last", (long) (index + 1) * size >= all.size());
    }

    private static int count(List<JSONObject> records, String key, String value) {
        int n = 0;
        for (JSONObject rec : records) {
            if (value.equals(rec.getString(key))) {
                n++;
            }
        }
        return n;
    }

    private static String str(JSONObject body, String key) {
        String v = body.getString(key);
        return v == null ? "" : v;
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
