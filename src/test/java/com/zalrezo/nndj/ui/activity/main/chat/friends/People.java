package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.stubserver.ApiServer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

/** Users of stubs/server: fresh accounts, other users' phones calling the API, and logging in on this phone. */
public final class People {

    private static final AtomicLong PHONES = new AtomicLong(18600000000L + System.nanoTime() % 1000000L * 100);

    public final long uid;
    public final String phone;
    /** The token of this user's latest login (a login on this phone replaces the one from registering). */
    public String token;

    private People(long uid, String phone, String token) {
        this.uid = uid;
        this.phone = phone;
        this.token = token;
    }

    /** Registers a fresh account with a verify code, logs it in at (lat, lng) from its own phone, sets nick and sex. */
    public static People register(String nick, int sex, double lat, double lng) throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        post("MobileVerifyCode", "phone", phone, "scens", "1");
        post("User/Register", "mobile_phone", phone, "password", "abc12345", "verify_code", server().lastCode(phone));
        JsonObject login = post("User/MobileLogin", "mobile_phone", phone, "password", "abc12345",
                "latitude", String.valueOf(lat), "longitude", String.valueOf(lng));
        People p = new People(login.get("uid").getAsLong(), phone, login.get("token").getAsString());
        p.call("User/UpdateProfile", "nick", nick, "sex", String.valueOf(sex));
        return p;
    }

    /** This user's phone calls api (as the app would: Data encrypted, with its token); answers Data, fails on Code != 1. */
    public JsonObject call(String api, String... kv) throws Exception {
        String[] all = new String[kv.length + 4];
        System.arraycopy(kv, 0, all, 0, kv.length);
        all[kv.length] = "token";
        all[kv.length + 1] = token;
        all[kv.length + 2] = "uid";
        all[kv.length + 3] = String.valueOf(uid);
        return post(api, all);
    }

    static JsonObject post(String api, String... kv) throws Exception {
        JsonObject q = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            q.addProperty(kv[i], kv[i + 1]);
        }
        String form = "CType=2&r=0&Data=" + URLEncoder.encode(server().encrypt(q.toString(), 0), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server() + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            JsonObject answer = new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject();
            if (answer.get("Code").getAsInt() != 1) {
                throw new IllegalStateException(api + ": " + answer);
            }
            return answer.has("Data") ? answer.getAsJsonObject("Data") : new JsonObject();
        }
    }

    /** The in-process server TestSupport started (for its test hooks). */
    static ApiServer server() throws Exception {
        TestSupport.server();
        Field f = TestSupport.class.getDeclaredField("server");
        f.setAccessible(true);
        return (ApiServer) f.get(null);
    }

    /** Logs in on this phone through the login screen; answers the main screen reached. */
    public Activity loginHere() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.all_login_count_et)).setText(phone);
        ((EditText) login.findViewById(R.id.all_login_pwd_et)).setText("abc12345");
        login.findViewById(R.id.all_login_btn).performClick();
        TestSupport.waitFor(() -> Utils.getCurrentUid().equals(String.valueOf(uid)), 15000);
        token = Utils.getCurrentToken();
        TestSupport.elapse(Duration.ofSeconds(1));
        return TestSupport.follow(login, 15000);
    }

    /** Logs in on this phone through the app's API call and saves the login the way the app does (no screen). */
    public void saveHere() {
        final LoginResultInfo[] info = new LoginResultInfo[1];
        HttpUtils.requestLogin(new LoginRequestInfo(phone, "abc12345"), new Subscriber<LoginResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(LoginResultInfo r) {
                info[0] = r;
            }

            @Override
            public void onError(Throwable t) {
                throw new IllegalStateException(t);
            }

            @Override
            public void onComplete() {
            }
        });
        TestSupport.waitFor(() -> info[0] != null, 10000);
        Utils.SpSaveData(info[0]);
        token = info[0].token;
    }

    /** On the main screen, turns the chat tab's pager to page (0 news, 1 friends, 2 rooms, 3 nearby); answers its view. */
    public static View chatPage(Activity main, int page) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.chat_pager);
        pager.setCurrentItem(page);
        TestSupport.waitFor(() -> true, 0);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }
}
