package com.zalrezo.nndj.ui.activity.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.AddFriendRequestInfo;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.UserUpdateRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Two people on the in-process server: one uses the app, the other (or the match system) acts from elsewhere. */
public final class ChatPeople {

    /** A registered account: its phone and its login answer. */
    public static final class Person {
        public String phone;
        public LoginResultInfo info;
        /** The second device's IM relay session, once it has logged in there. */
        public String session;
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    private ChatPeople() {
    }

    /** A fresh account with the verify code the server sent, its nick set; logged in through the API only. */
    public static Person newPerson(String nick) {
        TestSupport.server();
        Person p = new Person();
        p.phone = "139" + (10000000 + new Random().nextInt(90000000));
        ChatPeople.<MobileVerifyCodeResultInfo>call(sub -> HttpUtils.requestVerifyCode(new VerifyCodeRequestInfo(p.phone, "1"), sub));
        String code = TestSupport.api().lastCode(p.phone);
        ChatPeople.<RegisterResultInfo>call(sub -> HttpUtils.requestRegister(new RegisterRequestInfo(p.phone, "abc12345", code), sub));
        p.info = call(sub -> HttpUtils.requestLogin(new LoginRequestInfo(p.phone, "abc12345"), sub));
        UserUpdateRequestInfo update = new UserUpdateRequestInfo(nick, 1, "");
        update.token = p.info.token;
        update.uid = p.info.uid;
        ChatPeople.<MobileVerifyCodeResultInfo>call(sub -> HttpUtils.requestUserUpdate(update, sub));
        p.info.profile.nick = nick;
        return p;
    }

    /** Logs p in on the login screen; returns the screen reached once the app's IM is online. */
    public static Activity logIn(Person p) {
        final boolean[] online = new boolean[1];
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                online[0] |= code == StatusCode.LOGINED;
            }
        }, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.all_login_count_et)).setText(p.phone);
        ((EditText) login.findViewById(R.id.all_login_pwd_et)).setText("abc12345");
        login.findViewById(R.id.all_login_btn).performClick();
        assertTrue("IM online", TestSupport.waitFor(() -> online[0], 15000));
        TestSupport.elapse(Duration.ofSeconds(1));
        Activity next = TestSupport.follow(login, 5000);
        p.info.token = LoginManager.getInstance().getToken();
        return next;
    }

    /** p's second device logs in to the IM relay with the account and token the server issued. */
    public static void imLogin(Person p) {
        JsonObject login = new JsonObject();
        login.addProperty("account", p.info.profile.yx_accid);
        login.addProperty("token", p.info.profile.yx_token);
        p.session = post("im/login", login.toString()).get("session").getAsString();
    }

    /** A chat message from from, as the app's P2P chat builds it (grouptype 2 friend, 3 stranger). */
    public static RecordMsgBean message(Person from, Person to, int grouptype, String text) {
        RecordMsgBean m = new RecordMsgBean();
        m.grouptype = grouptype;
        m.msgtype = 101;
        m.nick_my = from.info.profile.nick;
        m.yxid_my = from.info.profile.yx_accid;
        m.avatar_my = String.valueOf(from.info.profile.avatar);
        m.uid_my = from.info.uid;
        m.sender_uid = String.valueOf(from.info.uid);
        if (to != null) {
            m.nick_other = to.info.profile.nick;
            m.yxid_other = to.info.profile.yx_accid;
            m.avatar_other = String.valueOf(to.info.profile.avatar);
            m.uid_other = to.info.uid;
        }
        m.timestamp = System.currentTimeMillis() / 1000;
        m.data = new RecordMsgBean.RecentDataBean();
        m.data.content = text;
        return m;
    }

    /** from's second device sends a P2P text message to to. */
    public static void say(Person from, Person to, int grouptype, String text) {
        send(from, to.info.profile.yx_accid, "P2P", message(from, to, grouptype, text));
    }

    /** from's second device sends m through the IM relay to an account ("P2P") or a room's team ("Team"). */
    public static void send(Person from, String to, String type, RecordMsgBean m) {
        if (from.session == null) {
            imLogin(from);
        }
        JsonObject send = new JsonObject();
        send.addProperty("session", from.session);
        send.addProperty("to", to);
        send.addProperty("type", type);
        send.addProperty("uuid", UUID.randomUUID().toString());
        send.addProperty("content", JsonUtil.objectToString(m));
        assertEquals(200, post("im/send", send.toString()).get("code").getAsInt());
    }

    /** from asks to to be friends (the server sends to a msgtype 20 notice). */
    public static void askToBeFriends(Person from, Person to) {
        AddFriendRequestInfo add = new AddFriendRequestInfo();
        add.token = from.info.token;
        add.uid = from.info.uid;
        add.friend_id = to.info.uid;
        ChatPeople.<MobileVerifyCodeResultInfo>call(sub -> HttpUtils.requestAddFriend(add, sub));
    }

    /** The match system pushes a notice (JSON) to uid through the server's push endpoint. */
    public static void push(long uid, String notice) {
        assertEquals(1, post("push?uid=" + uid, notice).get("Code").getAsInt());
    }

    private static JsonObject post(String path, String json) {
        Request request = new Request.Builder().url(TestSupport.server() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the row of list that shows all texts; that row. */
    public static View row(RecyclerView list, String... texts) {
        View[] found = new View[1];
        boolean shown = TestSupport.waitFor(() -> {
            List<List<String>> rows = rows(list);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).containsAll(Arrays.asList(texts))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 10000);
        assertTrue(Arrays.toString(texts) + " not in " + rows(list), shown);
        return found[0];
    }

    /** Clicks the row of the main screen's message list that shows all texts; the screen it opens. */
    public static Activity open(Activity main, String... texts) {
        return open(main, (RecyclerView) main.findViewById(R.id.rv_chat_news), texts);
    }

    /** Clicks the row of screen's list that shows all texts; the screen it opens. */
    public static Activity open(Activity screen, RecyclerView list, String... texts) {
        row(list, texts).performClick();
        return TestSupport.follow(screen, 5000);
    }

    /** The texts of each row a list shows, once laid out. */
    public static List<List<String>> rows(RecyclerView list) {
        TestSupport.elapse(Duration.ofMillis(50));
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(TestSupport.visibleTexts(list.getChildAt(i)));
        }
        return out;
    }

    /** Runs one API call of the app and waits for its answer. */
    public static <T> T call(Consumer<Subscriber<T>> request) {
        final Object[] out = new Object[2];
        request.accept(new Subscriber<T>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(T t) {
                out[0] = t;
            }

            @Override
            public void onError(Throwable t) {
                out[1] = t;
            }

            @Override
            public void onComplete() {
                out[1] = "done";
            }
        });
        assertTrue("no answer", TestSupport.waitFor(() -> out[1] != null, 10000));
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }
}
