package com.zalrezo.nndj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.AddFriendRequestInfo;
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.BaseRequestValueInfo;
import com.zalrezo.nndj.bean.request.ChatRoomMemberQueryRequestInfo;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.ReplyFriendRequestInfo;
import com.zalrezo.nndj.bean.request.UserUpdateRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A user of stubs/server and the phone they hold. A fresh one registers with the verify code the server sent;
 * from their own phone they call the API (with the app's request beans) and, as a second IM device, talk
 * through the relay. saveHere(), loginHere() and signIn() make them the app's user on the phone under test.
 */
public final class Phone {

    public static final String PASSWORD = "abc12345";
    private static final AtomicLong NUMBERS = new AtomicLong(13900000000L + new Random().nextInt(90000000));
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final String number;
    /** The answer of this user's latest login: uid, token, profile. */
    public LoginResultInfo login;
    private String session;
    private final List<String> inbox = new ArrayList<>();
    private final List<JsonObject> noticeBox = new ArrayList<>();

    private Phone(String number) {
        this.number = number;
    }

    /** A phone number no account has yet. */
    public static String newNumber() {
        return String.valueOf(NUMBERS.incrementAndGet());
    }

    /** A fresh account (verify code, then register with PASSWORD), logged in nowhere yet. */
    public static Phone register() {
        Phone p = new Phone(newNumber());
        post("MobileVerifyCode", new VerifyCodeRequestInfo(p.number, "1"));
        post("User/Register", new RegisterRequestInfo(p.number, PASSWORD, TestSupport.api().lastCode(p.number)));
        return p;
    }

    /** A fresh account logged in from its own phone at (lat, lng) (0: unknown), its nick and sex (1 man, 2 woman) set. */
    public static Phone fresh(String nick, int sex, double lat, double lng) {
        Phone p = register().logIn(lat, lng);
        p.api("User/UpdateProfile", new UserUpdateRequestInfo(nick, sex, ""));
        p.login.profile.nick = nick;
        return p;
    }

    /** A fresh man named nick, logged in from his own phone. */
    public static Phone fresh(String nick) {
        return fresh(nick, 1, 0, 0);
    }

    /** This user logs in from their own phone at (lat, lng); the new token replaces the earlier ones. */
    public Phone logIn(double lat, double lng) {
        LoginRequestInfo q = new LoginRequestInfo(number, PASSWORD, null, null, "" + lat, "" + lng);
        login = new Gson().fromJson(post("User/MobileLogin", q), LoginResultInfo.class);
        return this;
    }

    public long uid() {
        return login.uid;
    }

    public String accid() {
        return login.profile.yx_accid;
    }

    /** Logs number in through the app's own API call and saves the login the way the app does; its answer. */
    public static LoginResultInfo saveLogin(String number, String password) {
        TestSupport.server();
        LoginResultInfo info = TestSupport.await(s -> HttpUtils.requestLogin(new LoginRequestInfo(number, password), s));
        Utils.SpSaveData(info);
        return info;
    }

    /** This user logs in on the phone under test as saveLogin does (no screen). */
    public Phone saveHere() {
        login = saveLogin(number, PASSWORD);
        return this;
    }

    /** Types number and password into the login screen and taps its button. */
    public static void logInOn(LoginActivity screen, String number, String password) {
        ((EditText) screen.findViewById(R.id.all_login_count_et)).setText(number);
        ((EditText) screen.findViewById(R.id.all_login_pwd_et)).setText(password);
        TestSupport.tap(screen.findViewById(R.id.all_login_btn));
    }

    /** This user logs in on the phone under test through the login screen; the screen reached once the app's IM is online. */
    public Activity loginHere() {
        BooleanSupplier im = TestSupport.imOnline();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInOn(screen, number, PASSWORD);
        assertTrue("logged in, IM online", TestSupport.waitFor(
                () -> Utils.getCurrentUid().equals("" + uid()) && im.getAsBoolean(), 15000));
        login.token = LoginManager.getInstance().getToken();
        TestSupport.elapse(Duration.ofSeconds(1));
        return TestSupport.follow(screen, 15000);
    }

    /** This user becomes the app's user as after the login screen's answer; waits until the app's IM is online. */
    public void signIn() {
        BooleanSupplier im = TestSupport.imOnline();
        IMManager.getInstance().registerObserver();
        IMManager.getInstance().updataInfo();
        Utils.SpSaveData(login);
        LoginManager.getInstance().loginSuccess(1);
        assertTrue("IM online", TestSupport.waitFor(im, 10000));
    }

    /** Calls an API as this user (the app's encryption, their token); the answer's Data. Fails unless its Code is 1. */
    public JsonObject api(String name, BaseRequestValueInfo q) {
        q.token = login.token;
        q.uid = login.uid;
        return post(name, q);
    }

    private static JsonObject post(String name, BaseRequestValueInfo q) {
        FormBody.Builder form = new FormBody.Builder();
        try {
            for (Map.Entry<String, String> e : new BaseHttpRequest().toMapPrames(q).entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonObject answer = post(name, form.build());
        if (answer.get("Code").getAsInt() != 1) {
            throw new IllegalStateException(name + ": " + answer);
        }
        return answer.get("Data") instanceof JsonObject ? answer.getAsJsonObject("Data") : new JsonObject();
    }

    private static JsonObject post(String path, RequestBody body) {
        Request request = new Request.Builder().url(TestSupport.server() + path).post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** This user asks to be to's friend (the server sends to a msgtype 20 notice). */
    public void ask(Phone to) {
        AddFriendRequestInfo q = new AddFriendRequestInfo();
        q.friend_id = to.uid();
        api("Friend/Add", q);
    }

    /** This user agrees to from's friend request. */
    public void agree(Phone from) {
        ReplyFriendRequestInfo q = new ReplyFriendRequestInfo();
        q.friend_id = from.uid();
        q.is_agree = 1;
        api("Friend/Reply", q);
    }

    /** Makes two accounts friends through the server: a asks, b agrees. */
    public static void friends(Phone a, Phone b) {
        a.ask(b);
        b.agree(a);
    }

    /** How many friends the server lists for this user. */
    public int friendCount() {
        return api("Friend/Query", new BaseRequestValueInfo()).getAsJsonArray("friends").size();
    }

    /** This user enters a hall of a zone (roomId null: the server picks); the room's info. */
    public JsonObject enter(String zoneId, String roomId) {
        ChatRoomRequestInfo q = new ChatRoomRequestInfo();
        q.ZoneId = zoneId;
        q.RoomId = roomId;
        return api("ChatRoom/EnterRoom", q).getAsJsonObject("Room");
    }

    /** Whether this user is among a room's members on the server. */
    public boolean isIn(String roomId) {
        ChatRoomMemberQueryRequestInfo q = new ChatRoomMemberQueryRequestInfo();
        q.RoomId = roomId;
        q.NumPerPage = 1000;
        return api("ChatRoom/RoomMembers", q).toString().contains("\"Uid\":" + uid() + ",");
    }

    /** What the server stored of this user's sent P2P (room false) or room (true) messages. */
    public List<String> saved(boolean room) {
        return TestSupport.api().savedChats(accid(), room);
    }

    /** The match system pushes a notice (JSON) to this user through the server's push endpoint. */
    public void push(String json) {
        assertEquals(1, post("push?uid=" + uid(), RequestBody.create(JSON, json)).get("Code").getAsInt());
    }

    /** The app's P2P chat screen with this user, as a friend or a stranger. */
    public P2pChatActivity chat(boolean friend) {
        ChatBean bean = new ChatBean();
        bean.yxid = accid();
        bean.name = login.profile.nick;
        bean.uid = uid();
        bean.is_friend = friend ? 1 : 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2pChatActivity.class).putExtra("p2p_bean", bean);
        return Robolectric.buildActivity(P2pChatActivity.class, intent).setup().get();
    }

    // ---- this user's second device on the IM relay

    private JsonObject im(String action, JsonObject body) {
        if (session == null) {
            JsonObject in = new JsonObject();
            in.addProperty("account", accid());
            in.addProperty("token", login.profile.yx_token);
            session = post("im/login", RequestBody.create(JSON, in.toString())).get("session").getAsString();
        }
        body.addProperty("session", session);
        return post("im/" + action, RequestBody.create(JSON, body.toString()));
    }

    /** Signs the second device in to the relay (a device logged in with this account before is put off; messages sent to it from then on are kept). */
    public Phone online() {
        return poll();
    }

    /** Sends text as the app does: the JSON of a RecordMsgBean, to an account (P2P) or a room's group (Team). */
    public void say(String to, String type, RecordMsgBean bean, String text) {
        bean.nick_my = login.profile.nick;
        bean.yxid_my = accid();
        bean.uid_my = uid();
        bean.sender_uid = "" + uid();
        bean.avatar_my = "" + login.profile.avatar;
        bean.msgtype = 101;
        bean.timestamp = System.currentTimeMillis() / 1000;
        bean.data = new RecordMsgBean.RecentDataBean();
        bean.data.content = text;
        JsonObject body = new JsonObject();
        body.addProperty("to", to);
        body.addProperty("type", type);
        body.addProperty("uuid", UUID.randomUUID().toString());
        body.addProperty("content", JsonUtil.objectToString(bean));
        assertEquals(200, im("send", body).get("code").getAsInt());
    }

    /** A P2P text to another user as a friend (grouptype 2) or a stranger (3). */
    public void sayTo(Phone other, boolean friend, String text) {
        RecordMsgBean bean = new RecordMsgBean();
        bean.grouptype = friend ? 2 : 3;
        bean.yxid_other = other.accid();
        bean.uid_other = other.uid();
        bean.nick_other = other.login.profile.nick;
        bean.avatar_other = "" + other.login.profile.avatar;
        say(other.accid(), "P2P", bean, text);
    }

    /** The texts (data.content) of the messages that reached the second device since the last call; waits up to ms for at least n. */
    public List<String> received(final int n, long ms) {
        TestSupport.waitFor(() -> poll().inbox.size() >= n, ms);
        List<String> out = new ArrayList<>(inbox);
        inbox.clear();
        return out;
    }

    /** The custom notifications (their JSON) that reached the second device since the last call. */
    public List<JsonObject> notices() {
        List<JsonObject> out = new ArrayList<>(poll().noticeBox);
        noticeBox.clear();
        return out;
    }

    private Phone poll() {
        JsonObject reply = im("poll", new JsonObject());
        for (JsonElement m : reply.getAsJsonArray("messages")) {
            String content = m.getAsJsonObject().get("content").getAsString();
            inbox.add(new JsonParser().parse(content).getAsJsonObject().getAsJsonObject("data").get("content").getAsString());
        }
        for (JsonElement n : reply.getAsJsonArray("notifications")) {
            noticeBox.add(new JsonParser().parse(n.getAsJsonObject().get("content").getAsString()).getAsJsonObject());
        }
        return this;
    }
}
