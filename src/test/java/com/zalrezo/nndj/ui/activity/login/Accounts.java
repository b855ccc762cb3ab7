package com.zalrezo.nndj.ui.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

/** Accounts for the account screens' tests: fresh phones registered through the API, taps, answers. */
public final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** Registers a fresh phone with password through the API and the code the server sent; returns the phone. */
    public static String register(String password) {
        String phone = newPhone();
        Accounts.<MobileVerifyCodeResultInfo>await(s -> HttpUtils.requestVerifyCode(new VerifyCodeRequestInfo(phone, "1"), s));
        String code = TestSupport.api().lastCode(phone);
        Accounts.<RegisterResultInfo>await(s -> HttpUtils.requestRegister(new RegisterRequestInfo(phone, password, code), s));
        return phone;
    }

    /** Logs phone in through the API and saves the login the way the app does. */
    public static LoginResultInfo login(String phone, String password) {
        LoginResultInfo info = Accounts.<LoginResultInfo>await(s -> HttpUtils.requestLogin(new LoginRequestInfo(phone, password), s));
        Utils.SpSaveData(info);
        return info;
    }

    /** A tap; the looper then runs once, as butterknife takes the next tap only after its re-enable post. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the user sees on a screen. */
    public static List<String> shown(Activity a) {
        return TestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    /** Makes one API call and waits for its answer. */
    public static <T> T await(Consumer<Subscriber<T>> call) {
        final Object[] out = new Object[2];
        call.accept(new Subscriber<T>() {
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
        if (out[1] instanceof Throwable) {
            throw new AssertionError((Throwable) out[1]);
        }
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }
}
