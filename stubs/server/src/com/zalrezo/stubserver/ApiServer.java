// Stands in for the app's API server (tools/http/ApiService and the chat-save host), which can't be had:
// every endpoint the app calls, doing the work in memory from stubs/server/seed.json. Requests are forms
// whose Data is the request JSON DES-encrypted with key test_signs[r] (read from the app's own
// src/main/res/values/arrays.xml); answers are {Code, Msg, Data} with Code 1 for success. It issues
// tokens, uids and IM accounts, prints each verify code it "sends" (for the SMS gateway), keeps users,
// friends, rooms, battles, matches and heartbeats, serves the update APK under /download/, hosts the IM
// relay (ImRelay, /im/) and sends the notices its own actions imply through it. POST /push?uid=
// with a JSON body hands a match system's notice (fight, race) to that user as a custom notification.
package com.zalrezo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class ApiServer {

    static final String SEED = "stubs/server/seed.json";
    static final String KEYS = "src/main/res/values/arrays.xml";
    static final int OK = 1, FAIL = 2, BAD_TOKEN = 3, MATCH_PASSWORD = 6;
    static final long CODE_TTL_MS = 5 * 60 * 1000L, ONLINE_MS = 5 * 60 * 1000L;
    static final int PAGE = 10;

    /** Seed and state shapes (seed.json keys are these field names). */
    static final class User {
        long uid;
        String phone, password, openid, unionid, nick = "", avatarUrl = "", lolTitle = "", accid, imToken;
        int sex, avatar, isRole, fightPower, wins, winRate, niubi, point;
        long birth;
        double lat, lng;
        Set<Long> friends = new LinkedHashSet<>();
        transient long lastSeen, lastBeat;
    }

    static final class Zone {
        String id, name, iconUrl = "";
    }

    static final class Room {
        String id, zoneId, name, groupId;
        int capacity, autoEnterLimit;
        transient Set<Long> members = new LinkedHashSet<>();
    }

    static final class Match {
        long id;
        String title, password;
        transient Set<Long> applicants = new HashSet<>();
    }

    static final class Seed {
        String appStoreAuditVerNumber;
        JsonObject version;
        List<Zone> zones;
        List<Room> rooms;
        List<User> users;
        List<JsonObject> battles;
        List<Match> matches;
    }

    static final class SentCode {
        String code, scens;
        long expires;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final String[] keys;
    private final Seed seed;
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();
    /** "from>to" pending friend requests. */
    private final Set<String> friendRequests = new HashSet<>();
    private final List<JsonObject> chats = new ArrayList<>();
    private final List<JsonObject> roomChats = new ArrayList<>();
    /** uid -> the content of their last User/Feedback. */
    private final Map<Long, String> feedback = new HashMap<>();
    private boolean apkAvailable = true;
    private long nextUid;

    private final HttpServer http;
    private final ImRelay relay = new ImRelay();

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stubs/server listening on port " + server.port());
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server: " + e.getMessage(), e);
        }
    }

    private ApiServer(int port) throws IOException {
        keys = readKeys(new String(Files.readAllBytes(Paths.get(KEYS)), StandardCharsets.UTF_8));
        seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) {
            users.put(u.uid, u);
            relay.addAccount(u.accid, u.imToken);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        for (Room r : seed.rooms) {
            relay.setTeamMembers(r.groupId, Collections.<String>emptyList());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last verify code sent to phone (what the SMS would say), or null. */
    public synchronized String lastCode(String phone) {
        SentCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** When uid's last heartbeat arrived (epoch ms), 0 if none. */
    public synchronized long lastHeartbeat(long uid) {
        User u = users.get(uid);
        return u == null ? 0 : u.lastBeat;
    }

    /** The content of uid's last User/Feedback, or null. */
    public synchronized String lastFeedback(long uid) {
        return feedback.get(uid);
    }

    /** The messages Chat/PersonalSave (room false) or Chat/ChatRoomSave (room true) stored from senderYxId, in order. */
    public synchronized List<String> savedChats(String senderYxId, boolean room) {
        List<String> out = new ArrayList<>();
        for (JsonObject q : room ? roomChats : chats) {
            if (senderYxId.equals(str(q, "SenderYxId"))) {
                out.add(str(q, "Message"));
            }
        }
        return out;
    }

    /** Whether the update APK can be downloaded (false: its download answers 404). */
    public synchronized void setApkAvailable(boolean available) {
        apkAvailable = available;
    }

    private static String[] readKeys(String xml) {
        Matcher array = Pattern.compile("<string-array name=\"test_signs\">(.*?)</string-array>", Pattern.DOTALL).matcher(xml);
        if (!array.find()) {
            throw new IllegalStateException("no test_signs in " + KEYS);
        }
        List<String> out = new ArrayList<>();
        Matcher item = Pattern.compile("<item>\\s*(.*?)\\s*</item>").matcher(array.group(1));
        while (item.find()) {
            out.add(item.group(1));
        }
        return out.toArray(new String[0]);
    }

    private static byte[] des(int mode, String key, byte[] data) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
        return cipher.doFinal(data);
    }

    /** Decrypts a Data value the way the app's DesUtil encrypts it. */
    public String decrypt(String data, int r) throws Exception {
        return new String(des(Cipher.DECRYPT_MODE, keys[r], Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /** Encrypts a JSON text the way the app's DesUtil does (for tests that post as the app would). */
    public String encrypt(String json, int r) throws Exception {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, keys[r], json.getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()));
                return;
            }
            String name = path.replaceFirst("^/+", "");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (name.startsWith("im/")) {
                send(ex, 200, "application/json; charset=utf-8", relay.answer(name.substring("im/".length()), body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            int status = 200;
            if (name.equals("push")) {
                answer = push(parseForm(ex.getRequestURI().getRawQuery()), body);
            } else {
                answer = api(name, parseForm(body), ex.getRequestHeaders().getFirst("Host"));
                if (answer == null) {
                    status = 404;
                    answer = result(FAIL, "接口不存在", null);
                }
            }
            send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", result(FAIL, "服务器错误", null).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void download(HttpExchange ex, String file) throws IOException {
        boolean has;
        int size;
        synchronized (this) {
            has = apkAvailable && file.equals(str(seed.version, "apk"));
            size = seed.version.get("package_size").getAsInt();
        }
        if (!has) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // A real APK is a zip archive, but this body is only random bytes seeded with the size, so
        // every download gives the same bytes. The two zip signature letters are written over its
        // first bytes, and the result cannot be installed.
        byte[] apk = new byte[size];
        new Random(size).nextBytes(apk);
        apk[0] = 'P';
        apk[1] = 'K';
        send(ex, 200, "application/vnd.android.package-archive", apk);
    }

    private synchronized JsonObject push(Map<String, String> query, String content) {
        User u = users.get(parseLong(query.get("uid")));
        if (u == null) {
            return result(FAIL, "账号不存在", null);
        }
        boolean object;
        try {
            object = new JsonParser().parse(content).isJsonObject();
        } catch (Exception e) {
            object = false;
        }
        if (!object) {
            return result(FAIL, "内容不是JSON对象", null);
        }
        relay.sendCustomNotification(u.accid, content);
        return result(OK, "已推送", null);
    }

    // ---------------------------------------------------------------- API

    private synchronized JsonObject api(String name, Map<String, String> form, String host) {
        JsonObject q;
        try {
            q = new JsonParser().parse(decrypt(form.get("Data"), Integer.parseInt(form.get("r")))).getAsJsonObject();
        } catch (Exception e) {
            return result(FAIL, "参数错误", null);
        }
        switch (name) {
            case "MobileVerifyCode":
                return verifyCode(q);
            case "User/Register":
                return register(q);
            case "User/MobileLogin":
                return login(q);
            case "User/AutoLogin":
                return autoLogin(q);
            case "User/ForgetPassword":
                return forgetPassword(q);
            case "Common/ServerTime":
                return result(OK, "成功", obj("ServerTime", System.currentTimeMillis() / 1000));
            case "Common/AppInit":
                return result(OK, "成功", obj("AppStoreAuditVerNumber", seed.appStoreAuditVerNumber));
            case "updateversion":
                return version(q, host);
            default:
                break;
        }
        User me = users.get(tokens.get(str(q, "token")));
        if (me == null) {
            return result(BAD_TOKEN, "登录已失效，请重新登录", null);
        }
        me.lastSeen = System.currentTimeMillis();
        switch (name) {
            case "Heartbeat":
                me.lastBeat = System.currentTimeMillis();
                return ok();
            case "User/GetProfile":
                return profile(me, q);
            case "User/UpdateProfile":
                return updateProfile(me, q);
            case "User/Feedback":
                if (empty(str(q, "content"))) {
                    return result(FAIL, "反馈内容不能为空", null);
                }
                feedback.put(me.uid, str(q, "content"));
                return result(OK, "感谢您的反馈", obj());
            case "Friend/Query":
                return friends(me);
            case "Friend/Add":
                return addFriend(me, q);
            case "Friend/Reply":
                return replyFriend(me, q);
            case "Friend/Kick":
                return kickFriend(me, q);
            case "Nearby/Query":
                return nearby(me, q);
            case "Battle/MyHistory":
                return history(me, q);
            case "Battle/IsEnableViewBattle":
            case "Battle/IsEnableViewBattleApply":
                return battle(num(q, "battle_id")) == null ? result(FAIL, "对战不存在", null) : ok();
            case "Match/MatchApply":
                return matchApply(me, q);
            case "Match/MatchQuit":
                return matchQuit(me, q);
            case "ChatRoom/ZoneList":
                return zones(q);
            case "ChatRoom/RoomList":
                return rooms(q);
            case "ChatRoom/RoomMembers":
                return roomMembers(me, q);
            case "ChatRoom/EnterRoom":
                return enterRoom(me, q);
            case "ChatRoom/ExitRoom":
                return exitRoom(me, q);
            case "Chat/PersonalSave":
                chats.add(q);
                return ok();
            case "Chat/ChatRoomSave":
                roomChats.add(q);
                return ok();
            default:
                return null;
        }
    }

    // ---- account

    private JsonObject verifyCode(JsonObject q) {
        String phone = str(q, "phone"), scens = str(q, "scens");
        if (empty(phone)) {
            return result(FAIL, "手机号不能为空", null);
        }
        boolean taken = byPhone(phone) != null;
        if ("1".equals(scens) && taken) {
            return result(FAIL, "该手机号已注册", null);
        }
        if ("2".equals(scens) && !taken) {
            return result(FAIL, "该手机号未注册", null);
        }
        SentCode c = new SentCode();
        c.code = String.format("%04d", random.nextInt(10000));
        c.scens = scens;
        c.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(phone, c);
        System.out.println("[stubs/server] SMS to " + phone + ": 验证码 " + c.code);
        return result(OK, "验证码已发送", obj());
    }

    /** null when the code is good (and then used up), else the failure answer. */
    private JsonObject checkCode(String phone, String code, String scens) {
        SentCode c = codes.get(phone);
        if (c == null || !scens.equals(c.scens) || !c.code.equals(code)) {
            return result(FAIL, "验证码错误", null);
        }
        codes.remove(phone);
        return System.currentTimeMillis() > c.expires ? result(FAIL, "验证码已过期，请重新获取", null) : null;
    }

    private JsonObject register(JsonObject q) {
        String phone = str(q, "mobile_phone"), password = str(q, "password");
        if (empty(phone) || empty(password)) {
            return result(FAIL, "手机号和密码不能为空", null);
        }
        if (byPhone(phone) != null) {
            return result(FAIL, "该手机号已注册", null);
        }
        JsonObject bad = checkCode(phone, str(q, "verify_code"), "1");
        if (bad != null) {
            return bad;
        }
        User u = newUser();
        u.phone = phone;
        u.password = password;
        return result(OK, "注册成功", obj("uid", u.uid));
    }

    private User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.avatar = (int) (u.uid % 31);
        u.accid = "nndj" + u.uid;
        u.imToken = UUID.randomUUID().toString().replace("-", "");
        users.put(u.uid, u);
        relay.addAccount(u.accid, u.imToken);
        return u;
    }

    private JsonObject login(JsonObject q) {
        String openid = str(q, "openid"), unionid = str(q, "unionid");
        User u;
        if (!empty(openid) || !empty(unionid)) {
            u = null;
            for (User x : users.values()) {
                if (!empty(openid) ? openid.equals(x.openid) : unionid.equals(x.unionid)) {
                    u = x;
                }
            }
            if (u == null) {
                u = newUser();
                u.openid = empty(openid) ? null : openid;
                u.unionid = empty(unionid) ? null : unionid;
            }
        } else {
            String phone = str(q, "mobile_phone");
            if (empty(phone)) {
                return result(FAIL, "手机号不能为空", null);
            }
            u = byPhone(phone);
            if (u == null) {
                return result(FAIL, "该手机号未注册", null);
            }
            if (!u.password.equals(str(q, "password"))) {
                return result(FAIL, "密码错误", null);
            }
        }
        tokens.values().remove(u.uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        locate(u, q);
        return result(OK, "登录成功", loginResult(u, token));
    }

    private JsonObject autoLogin(JsonObject q) {
        String token = str(q, "login_token");
        User u = users.get(tokens.get(token));
        if (u == null) {
            return result(BAD_TOKEN, "登录已失效，请重新登录", null);
        }
        locate(u, q);
        return result(OK, "登录成功", loginResult(u, token));
    }

    private void locate(User u, JsonObject q) {
        u.lastSeen = System.currentTimeMillis();
        double lat = dbl(q, "latitude"), lng = dbl(q, "longitude");
        if (lat != 0 && lng != 0) {
            u.lat = lat;
            u.lng = lng;
        }
    }

    private JsonObject loginResult(User u, String token) {
        JsonObject profile = profileOf(u);
        profile.addProperty("yx_token", u.imToken);
        return obj("uid", u.uid, "token", token, "profile", profile,
                "account", obj("niubi_count", u.niubi, "point_count", u.point), "watch", watch(u));
    }

    private static JsonObject profileOf(User u) {
        return obj("nick", u.nick, "sex", u.sex, "birth", u.birth, "avatar", u.avatar, "avatar_url", u.avatarUrl,
                "is_role", u.isRole, "yx_accid", u.accid);
    }

    private static JsonObject watch(User u) {
        return obj("winning_probability", u.winRate, "wins", u.wins, "fight_power", u.fightPower, "lol_title_cn", u.lolTitle);
    }

    private JsonObject forgetPassword(JsonObject q) {
        String phone = str(q, "mobile_phone"), password = str(q, "password");
        User u = phone == null ? null : byPhone(phone);
        if (u == null) {
            return result(FAIL, "该手机号未注册", null);
        }
        if (empty(password)) {
            return result(FAIL, "密码不能为空", null);
        }
        JsonObject bad = checkCode(phone, str(q, "verify_code"), "2");
        if (bad != null) {
            return bad;
        }
        u.password = password;
        tokens.values().remove(u.uid);
        return result(OK, "密码修改成功", obj());
    }

    private JsonObject profile(User me, JsonObject q) {
        String target = str(q, "target_uid");
        User u = empty(target) ? me : users.get(parseLong(target));
        if (u == null) {
            return result(FAIL, "用户不存在", null);
        }
        JsonObject profile = profileOf(u);
        profile.addProperty("is_friend", me.friends.contains(u.uid) ? 1 : 0);
        return result(OK, "成功", obj("profile", profile, "watch", watch(u)));
    }

    private JsonObject updateProfile(User me, JsonObject q) {
        String nick = str(q, "nick"), birth = str(q, "birth");
        if (!empty(nick)) {
            me.nick = nick;
        }
        me.sex = (int) num(q, "sex");
        if (!empty(birth)) {
            try {
                me.birth = new SimpleDateFormat("yyyy-MM-dd").parse(birth).getTime() / 1000;
            } catch (Exception e) {
                // 未设置：保留原生日
            }
        }
        return result(OK, "资料已更新", obj());
    }

    private JsonObject version(JsonObject q, String host) {
        JsonObject v = seed.version;
        JsonObject data = obj();
        if (num(q, "version") < v.get("inner_version").getAsInt()) {
            JsonObject update = v.deepCopy();
            update.remove("apk");
            update.addProperty("update_url", "http://" + host + "/download/" + str(v, "apk"));
            data.add("forced_update", update);
        }
        return result(OK, "成功", data);
    }

    // ---- friends and people

    private JsonObject friends(User me) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (long fid : me.friends) {
            User f = users.get(fid);
            boolean online = now - f.lastSeen < ONLINE_MS;
            list.add(obj("fid", f.uid, "fnick", f.nick, "faccid", f.accid, "avatar", f.avatar, "avatar_url", f.avatarUrl,
                    "sex", f.sex, "online", online ? 1 : 0, "online_type", 2, "is_role", f.isRole,
                    "lol_title", f.lolTitle, "fight_power", String.valueOf(f.fightPower)));
        }
        return result(OK, "成功", obj("friends", list));
    }

    private User friendTarget(User me, JsonObject q) {
        User f = users.get(num(q, "friend_id"));
        return f == null || f.uid == me.uid ? null : f;
    }

    private JsonObject addFriend(User me, JsonObject q) {
        User f = friendTarget(me, q);
        if (f == null) {
            return result(FAIL, "用户不存在", null);
        }
        if (me.friends.contains(f.uid)) {
            return result(FAIL, "你们已经是好友了", null);
        }
        friendRequests.add(me.uid + ">" + f.uid);
        notice(f, 20, me, me.nick + " 请求添加你为好友");
        return result(OK, "好友申请已发送", obj());
    }

    private JsonObject replyFriend(User me, JsonObject q) {
        User f = friendTarget(me, q);
        if (f == null || !friendRequests.remove(f.uid + ">" + me.uid)) {
            return result(FAIL, "没有该好友申请", null);
        }
        if (num(q, "is_agree") == 1) {
            me.friends.add(f.uid);
            f.friends.add(me.uid);
            friendRequests.remove(me.uid + ">" + f.uid);
            notice(f, 21, me, me.nick + " 同意了你的好友申请");
            return result(OK, "已添加好友", obj());
        }
        notice(f, 22, me, me.nick + " 拒绝了你的好友申请");
        return result(OK, "已拒绝", obj());
    }

    private JsonObject kickFriend(User me, JsonObject q) {
        User f = friendTarget(me, q);
        if (f == null || !me.friends.contains(f.uid)) {
            return result(FAIL, "对方不是你的好友", null);
        }
        me.friends.remove(f.uid);
        f.friends.remove(me.uid);
        notice(f, 23, me, me.nick + " 已将你从好友列表中删除");
        return result(OK, "已删除好友", obj());
    }

    /** A system notice (grouptype 1) from one user to another, in the shape HandlerMsgServices reads. */
    private void notice(User to, int msgtype, User from, String msg) {
        JsonObject content = obj("grouptype", 1, "msgtype", msgtype, "uid_my", from.uid, "nick_my", from.nick,
                "yxid_my", from.accid, "avatar_my", String.valueOf(from.avatar), "timestamp", System.currentTimeMillis() / 1000,
                "data", obj("msg", msg, "target_id", from.uid));
        relay.sendCustomNotification(to.accid, content.toString());
    }

    private JsonObject nearby(User me, JsonObject q) {
        locate(me, q);
        if (me.lat == 0 && me.lng == 0) {
            return result(FAIL, "未获取到位置信息", null);
        }
        int gender = (int) num(q, "gender");
        List<User> near = new ArrayList<>();
        for (User u : users.values()) {
            if (u.uid != me.uid && (u.lat != 0 || u.lng != 0) && (gender == 0 || u.sex == gender)) {
                near.add(u);
            }
        }
        near.sort(Comparator.comparingDouble(u -> distance(me, u)));
        JsonArray list = new JsonArray();
        for (User u : page(near, (int) num(q, "Page"), PAGE)) {
            list.add(obj("uid", u.uid, "nick", u.nick, "sex", u.sex, "avatar", u.avatar, "avatar_url", u.avatarUrl,
                    "yx_accid", u.accid, "is_role", u.isRole, "lol_title", u.lolTitle, "fight_power", String.valueOf(u.fightPower),
                    "friend", me.friends.contains(u.uid) ? 1 : 0, "distant", (int) distance(me, u)));
        }
        return result(OK, "成功", obj("members", list));
    }

    /** Metres between two users' last known locations. */
    private static double distance(User a, User b) {
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
        double dp = p2 - p1, dl = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- battles and matches

    private JsonObject battle(long id) {
        for (JsonObject b : seed.battles) {
            if (b.get("battle_id").getAsLong() == id) {
                return b;
            }
        }
        return null;
    }

    private JsonObject history(User me, JsonObject q) {
        long target = num(q, "target_uid");
        if (target == 0) {
            target = me.uid;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : seed.battles) {
            if (num(b, "uid") == target || num(b, "guest_uid") == target) {
                mine.add(b);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject b) -> num(b, "publish_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject b : page(mine, (int) num(q, "page"), PAGE)) {
            list.add(b);
        }
        return result(OK, "成功", obj("battles", list));
    }

    private Match match(JsonObject q) {
        long id = num(q, "MatchId");
        for (Match m : seed.matches) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private JsonObject matchApply(User me, JsonObject q) {
        Match m = match(q);
        if (m == null) {
            return result(FAIL, "比赛不存在", null);
        }
        if (!empty(m.password) && !m.password.equals(str(q, "Password"))) {
            return result(MATCH_PASSWORD, "比赛密码错误，请重新输入", null);
        }
        if (!m.applicants.add(me.uid)) {
            return result(FAIL, "你已报名" + m.title, null);
        }
        return result(OK, "报名成功：" + m.title, obj());
    }

    private JsonObject matchQuit(User me, JsonObject q) {
        Match m = match(q);
        if (m == null) {
            return result(FAIL, "比赛不存在", null);
        }
        if (!m.applicants.remove(me.uid)) {
            return result(FAIL, "你未报名" + m.title, null);
        }
        return result(OK, "已退出" + m.title, obj());
    }

    // ---- chat rooms

    private Zone zone(String id) {
        for (Zone z : seed.zones) {
            if (z.id.equals(id)) {
                return z;
            }
        }
        return null;
    }

    private List<Room> roomsOf(String zoneId) {
        List<Room> out = new ArrayList<>();
        for (Room r : seed.rooms) {
            if (r.zoneId.equals(zoneId)) {
                out.add(r);
            }
        }
        return out;
    }

    private Room room(String id) {
        for (Room r : seed.rooms) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private JsonObject zones(JsonObject q) {
        JsonArray list = new JsonArray();
        for (Zone z : page(seed.zones, (int) num(q, "PageNum"), (int) num(q, "NumPerPage"))) {
            list.add(obj("ZoneId", z.id, "ZoneName", z.name, "ZoneIconUrl", z.iconUrl));
        }
        return result(OK, "成功", obj("Zones", list));
    }

    private JsonObject rooms(JsonObject q) {
        Zone z = zone(str(q, "ZoneId"));
        if (z == null) {
            return result(FAIL, "专区不存在", null);
        }
        JsonArray list = new JsonArray();
        for (Room r : page(roomsOf(z.id), (int) num(q, "PageNum"), (int) num(q, "NumPerPage"))) {
            list.add(obj("ZoneId", z.id, "ZoneName", z.name, "RoomId", r.id, "RoomName", r.name,
                    "OnlineCount", r.members.size(), "MaxCapacity", r.capacity, "AutoEnterLimit", r.autoEnterLimit));
        }
        return result(OK, "成功", obj("Rooms", list));
    }

    private JsonArray members(User me, Room r, int pageNum, int perPage) {
        JsonArray list = new JsonArray();
        for (long uid : page(new ArrayList<>(r.members), pageNum, perPage <= 0 ? PAGE : perPage)) {
            User u = users.get(uid);
            list.add(obj("Uid", u.uid, "Nick", u.nick, "Avatar", u.avatar, "AvatarUrl", u.avatarUrl, "YxAccid", u.accid,
                    "Sex", u.sex, "IsFriend", me.friends.contains(u.uid) ? 1 : 0, "LolTitle", u.isRole == 0 ? "" : u.lolTitle,
                    "FightPower", String.valueOf(u.fightPower)));
        }
        return list;
    }

    private JsonObject roomMembers(User me, JsonObject q) {
        Room r = room(str(q, "RoomId"));
        if (r == null) {
            return result(FAIL, "房间不存在", null);
        }
        return result(OK, "成功", obj("Members", members(me, r, (int) num(q, "PageNum"), (int) num(q, "NumPerPage"))));
    }

    private JsonObject roomInfo(Room r) {
        Zone z = zone(r.zoneId);
        return obj("YxGroupId", r.groupId, "ZoneId", z.id, "ZoneName", z.name, "RoomId", r.id, "RoomName", r.name,
                "ZoneAvatarUrl", z.iconUrl, "OnlineCount", r.members.size());
    }

    private JsonObject enterRoom(User me, JsonObject q) {
        Zone z = zone(str(q, "ZoneId"));
        if (z == null) {
            return result(FAIL, "专区不存在", null);
        }
        String asked = str(q, "RoomId");
        List<Room> halls = roomsOf(z.id);
        Room target = null;
        for (Room r : halls) {
            if (r.id.equals(asked) && (r.members.contains(me.uid) || r.members.size() < r.capacity)) {
                target = r;
            }
        }
        for (int pass = 0; pass < 2 && target == null; pass++) {
            for (Room r : halls) {
                if (target == null && (r.members.contains(me.uid) || r.members.size() < (pass == 0 ? r.autoEnterLimit : r.capacity))) {
                    target = r;
                }
            }
        }
        if (target == null) {
            return result(FAIL, "房间已满", null);
        }
        for (Room r : halls) {
            if (r != target && r.members.remove(me.uid)) {
                team(r);
            }
        }
        if (target.members.add(me.uid)) {
            team(target);
        }
        if (!empty(asked) && !asked.equals(target.id)) {
            // 要进的厅已满：告诉客户端它被安排进了哪个厅
            JsonObject content = obj("grouptype", 1, "msgtype", 50, "yxid", me.accid, "nick", me.nick,
                    "avatar", String.valueOf(me.avatar), "timestamp", System.currentTimeMillis() / 1000, "data", roomInfo(target));
            relay.sendCustomNotification(me.accid, content.toString());
        }
        return result(OK, "成功", obj("Room", roomInfo(target), "Members", members(me, target, 1, (int) num(q, "NumPerPage"))));
    }

    private JsonObject exitRoom(User me, JsonObject q) {
        Room r = room(str(q, "RoomId"));
        if (r == null) {
            return result(FAIL, "房间不存在", null);
        }
        if (r.members.remove(me.uid)) {
            team(r);
        }
        return result(OK, "已退出房间", obj());
    }

    private void team(Room r) {
        List<String> accounts = new ArrayList<>();
        for (long uid : r.members) {
            accounts.add(users.get(uid).accid);
        }
        relay.setTeamMembers(r.groupId, accounts);
    }

    // ---------------------------------------------------------------- helpers

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** pageNum from 1 (0 or less = 1); perPage 0 or less = everything. */
    private static <T> List<T> page(List<T> all, int pageNum, int perPage) {
        if (perPage <= 0) {
            return all;
        }
        int from = (Math.max(pageNum, 1) - 1) * perPage;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + perPage));
    }

    private JsonObject ok() {
        return result(OK, "成功", obj());
    }

    private static JsonObject result(int code, String msg, JsonObject data) {
        JsonObject o = obj("Code", code, "Msg", msg);
        if (data != null) {
            o.add("Data", data);
        }
        return o;
    }

    /** A JSON object from name, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static String str(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject q, String k) {
        return parseLong(str(q, k));
    }

    private static double dbl(JsonObject q, String k) {
        return dbl(str(q, k));
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return (long) dbl(s);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
