package com.zalrezo.nndj.ui.activity.main.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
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
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chatRoom.ChatRoomZoneFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts for the chat tests. Each is a fresh user of stubs/server; the other phones reach the server
 * and its IM relay over HTTP with the app's own request beans, and signIn() makes one of them the
 * app's user the way the login screen does after its answer.
 */
public final class Phones {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 90000000L);
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public LoginResultInfo login;
    public String nick;
    private String session;
    private final List<String> inbox = new ArrayList<>();
    private final List<JsonObject> noticeBox = new ArrayList<>();

    /** A freshly registered and logged-in account named nick. */
    public static Phones fresh(String nick) throws Exception {
        String phone = "147" + String.format("%08d", NEXT.incrementAndGet() % 100000000L);
        post("MobileVerifyCode", new VerifyCodeRequestInfo(phone, "1"));
        post("User/Register", new RegisterRequestInfo(phone, "pw123456", TestSupport.api().lastCode(phone)));
        Phones p = new Phones();
        p.login = new Gson().fromJson(post("User/MobileLogin", new LoginRequestInfo(phone, "pw123456")), LoginResultInfo.class);
        p.nick = nick;
        p.login.profile.nick = nick;
        p.api("User/UpdateProfile", new UserUpdateRequestInfo(nick, 1, ""));
        return p;
    }

    /** What the server stored of this account's sent P2P (room false) or room (true) messages. */
    public List<String> saved(boolean room) {
        return TestSupport.api().savedChats(accid(), room);
    }

    public long uid() {
        return login.uid;
    }

    public String accid() {
        return login.profile.yx_accid;
    }

    /** This account becomes the app's user as after the login screen's answer; waits until its IM is online. */
    public void signIn() {
        final boolean[] online = new boolean[1];
        Observer<StatusCode> watch = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                online[0] = code == StatusCode.LOGINED;
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(watch, true);
        IMManager.getInstance().registerObserver();
        IMManager.getInstance().updataInfo();
        Utils.SpSaveData(login);
        LoginManager.getInstance().loginSuccess(1);
        assertTrue("IM online", TestSupport.waitFor(() -> online[0], 10000));
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(watch, false);
    }

    /** Calls an API as this account; returns its Data (null when the answer's Code is not 1). */
    public JsonObject api(String name, BaseRequestValueInfo q) throws Exception {
        q.token = login.token;
        q.uid = login.uid;
        return post(name, q);
    }

    private static JsonObject post(String name, BaseRequestValueInfo q) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : new BaseHttpRequest().toMapPrames(q).entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        JsonObject answer = call(name, form.build());
        return answer.get("Code").getAsInt() == 1 ? answer.getAsJsonObject("Data") : null;
    }

    private static JsonObject call(String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(TestSupport.server() + path).post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject im(String action, JsonObject body) throws Exception {
        if (session == null) {
            JsonObject in = new JsonObject();
            in.addProperty("account", accid());
            in.addProperty("token", login.profile.yx_token);
            session = call("im/login", RequestBody.create(JSON, in.toString())).get("session").getAsString();
        }
        body.addProperty("session", session);
        return call("im/" + action, RequestBody.create(JSON, body.toString()));
    }

    /** Signs this phone in to the IM relay (messages sent to it from then on are kept for it). */
    public Phones online() {
        return poll();
    }

    /** A notice handed to this account through the server's push endpoint. */
    public void push(String json) throws Exception {
        call("push?uid=" + uid(), RequestBody.create(JSON, json));
    }

    /** This account enters a hall of a zone (roomId null: the server picks); returns the room's info. */
    public JsonObject enter(String zoneId, String roomId) throws Exception {
        ChatRoomRequestInfo q = new ChatRoomRequestInfo();
        q.ZoneId = zoneId;
        q.RoomId = roomId;
        return api("ChatRoom/EnterRoom", q).getAsJsonObject("Room");
    }

    /** Whether this account is among a room's members on the server. */
    public boolean isIn(String roomId) throws Exception {
        ChatRoomMemberQueryRequestInfo q = new ChatRoomMemberQueryRequestInfo();
        q.RoomId = roomId;
        q.NumPerPage = 1000;
        return api("ChatRoom/RoomMembers", q).toString().contains("\"Uid\":" + uid() + ",");
    }

    /** Sends text as the app does: the JSON of a RecordMsgBean, to an account (P2P) or a room's group (Team). */
    public void say(String to, String type, RecordMsgBean bean, String text) throws Exception {
        bean.nick_my = nick;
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
        body.addProperty("uuid", "t" + NEXT.incrementAndGet());
        body.addProperty("content", JsonUtil.objectToString(bean));
        assertTrue(im("send", body).get("code").getAsInt() == 200);
    }

    /** A P2P text to another account as a friend (grouptype 2) or stranger (3). */
    public void sayTo(Phones other, boolean friend, String text) throws Exception {
        RecordMsgBean bean = new RecordMsgBean();
        bean.grouptype = friend ? 2 : 3;
        bean.yxid_other = other.accid();
        bean.uid_other = other.uid();
        bean.nick_other = other.nick;
        say(other.accid(), "P2P", bean, text);
    }

    /** The texts (data.content) of the messages that reached this phone since the last call; waits up to ms for at least n. */
    public List<String> received(final int n, long ms) {
        TestSupport.waitFor(() -> poll().inbox.size() >= n, ms);
        List<String> out = new ArrayList<>(inbox);
        inbox.clear();
        return out;
    }

    /** The custom notifications (their JSON) that reached this phone since the last call. */
    public List<JsonObject> notices() {
        List<JsonObject> out = new ArrayList<>(poll().noticeBox);
        noticeBox.clear();
        return out;
    }

    private Phones poll() {
        try {
            JsonObject reply = im("poll", new JsonObject());
            for (JsonElement m : reply.getAsJsonArray("messages")) {
                String content = m.getAsJsonObject().get("content").getAsString();
                inbox.add(new JsonParser().parse(content).getAsJsonObject().getAsJsonObject("data").get("content").getAsString());
            }
            for (JsonElement n : reply.getAsJsonArray("notifications")) {
                noticeBox.add(new JsonParser().parse(n.getAsJsonObject().get("content").getAsString()).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** The app's P2P chat screen with this account, as a friend or a stranger. */
    public P2pChatActivity chat(boolean friend) {
        ChatBean bean = new ChatBean();
        bean.yxid = accid();
        bean.name = nick;
        bean.uid = uid();
        bean.is_friend = friend ? 1 : 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2pChatActivity.class).putExtra("p2p_bean", bean);
        return Robolectric.buildActivity(P2pChatActivity.class, intent).setup().get();
    }

    /** The screen that from started, checked to be a type, created and shown as the system would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        final Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 8000));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** A user's finger drags over v by dy pixels (down when positive) and lets go; the app's clock then runs on. */
    public static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = v.getHeight() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 30; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + dy * i / 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 100, y + dy, 0));
        TestSupport.elapse(Duration.ofSeconds(2));
    }

    /** The app's way into a room: the main screen's chat-room tab lists the zones, the user taps the one at position zone. */
    public static ActivityController<RoomChatActivity> enterRoom(int zone) {
        IndexFragmentActivity main = Robolectric.buildActivity(IndexFragmentActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.chat_tab)).getTabAt(2).select();
        RecyclerView grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomZoneFragment) {
                grid = f.getView().findViewById(R.id.swipe_target);
            }
        }
        final RecyclerView zones = grid;
        assertTrue(TestSupport.waitFor(() -> rows(zones, R.id.zone_tv).size() > zone, 5000));
        TestSupport.elapse(Duration.ofSeconds(1));
        // the seed's zones, still listed once their request has completed
        assertEquals("[电信一区, 网通一区]", rows(zones, R.id.zone_tv).toString());
        tap(zones.findViewHolderForAdapterPosition(zone).itemView.findViewById(R.id.zone_ll));
        return next(main, RoomChatActivity.class);
    }

    /** A user's tap: the click, then the main looper runs (butterknife re-arms its clicks there). */
    public static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts (view textId) of every row of a chat list, as its adapter binds them, in order. */
    public static List<CharSequence> rows(RecyclerView list, int textId) {
        List<CharSequence> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText());
        }
        return out;
    }

    /** Makes two accounts friends through the server (request and agree). */
    public static void friends(Phones a, Phones b) throws Exception {
        AddFriendRequestInfo add = new AddFriendRequestInfo();
        add.friend_id = b.uid();
        a.api("Friend/Add", add);
        ReplyFriendRequestInfo reply = new ReplyFriendRequestInfo();
        reply.friend_id = a.uid();
        reply.is_agree = 1;
        b.api("Friend/Reply", reply);
    }
}
