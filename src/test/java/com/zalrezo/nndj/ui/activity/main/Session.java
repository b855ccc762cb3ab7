package com.zalrezo.nndj.ui.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.stubserver.ApiServer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.lang.reflect.Field;
import java.util.Random;

/** A user with a saved login (as the login screens leave it), the main screen's tabs and the server's test hooks. */
public final class Session {

    private Session() {
    }

    /** The server TestSupport started. */
    public static ApiServer server() {
        TestSupport.server();
        try {
            Field f = TestSupport.class.getDeclaredField("server");
            f.setAccessible(true);
            return (ApiServer) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs phone in through the API and saves the login the way the app does. */
    public static LoginResultInfo login(String phone, String password) {
        TestSupport.server();
        Result<LoginResultInfo> r = new Result<>();
        HttpUtils.requestLogin(new LoginRequestInfo(phone, password), r);
        LoginResultInfo info = r.get();
        Utils.SpSaveData(info);
        return info;
    }

    /** Registers a fresh phone (password abc12345) with the code the server sent, then logs it in. */
    public static LoginResultInfo newUser() {
        ApiServer server = server();
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        Result<Object> code = new Result<>();
        HttpUtils.requestVerifyCode(new VerifyCodeRequestInfo(phone, "1"), (Subscriber) code);
        code.get();
        Result<Object> reg = new Result<>();
        HttpUtils.requestRegister(new RegisterRequestInfo(phone, "abc12345", server.lastCode(phone)), (Subscriber) reg);
        reg.get();
        return login(phone, "abc12345");
    }

    /** Taps a bottom tab as a user would. */
    public static void tab(IndexFragmentActivity a, String title) {
        View v = findText(a.findViewById(R.id.bottomNavigationBar_main), title);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** A tap, and the frame after it (ButterKnife ignores a second tap until its debounce post has run). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for the one answer of an API call. */
    public static final class Result<T> implements Subscriber<T> {
        private volatile T value;
        private volatile Throwable error;
        private volatile boolean done;

        @Override
        public void onSubscribe(Subscription s) {
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        public T get() {
            assertTrue("no answer", TestSupport.waitFor(() -> done || error != null, 10000));
            if (error != null) {
                throw new AssertionError(error);
            }
            return value;
        }
    }
}
