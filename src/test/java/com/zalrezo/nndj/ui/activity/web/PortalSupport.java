package com.zalrezo.nndj.ui.activity.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.widget.webv.JsCallAndroid;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

/** For the web tests: a fresh logged-in user, the screens a test opens (closed after it), and a portal URL read as its server would. */
public final class PortalSupport {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private PortalSupport() {
    }

    /** Registers a new phone with its verify code, logs in and saves the login as the app does. */
    public static LoginResultInfo loginNewUser() {
        Random random = new Random();
        String phone = null;
        while (phone == null) {
            String p = String.format("137%08d", random.nextInt(100000000));
            if (!(PortalSupport.<MobileVerifyCodeResultInfo>call(s -> HttpUtils.requestVerifyCode(new VerifyCodeRequestInfo(p, "1"), s)) instanceof Throwable)) {
                phone = p;
            }
        }
        String code = TestSupport.api().lastCode(phone);
        RegisterRequestInfo register = new RegisterRequestInfo(phone, "abc12345", code);
        PortalSupport.<RegisterResultInfo>call(s -> HttpUtils.requestRegister(register, s));
        LoginRequestInfo request = new LoginRequestInfo(phone, "abc12345");
        Object login = PortalSupport.<LoginResultInfo>call(s -> HttpUtils.requestLogin(request, s));
        Utils.SpSaveData((LoginResultInfo) login);
        return (LoginResultInfo) login;
    }

    private static <T> Object call(Consumer<Subscriber<T>> request) {
        final Object[] out = new Object[1];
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
                out[0] = t;
            }

            @Override
            public void onComplete() {
            }
        });
        TestSupport.waitFor(() -> out[0] != null, 10000);
        return out[0];
    }

    /** The query of a portal URL, decoded. */
    public static Map<String, String> query(String url) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String kv : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = kv.indexOf('=');
            q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** Data decrypted by the server with key R. */
    public static JsonObject decrypt(String data, String r) throws Exception {
        return new JsonParser().parse(TestSupport.api().decrypt(data, Integer.parseInt(r))).getAsJsonObject();
    }

    public static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The bridge object the page reaches as window.JsCall. */
    public static JsCallAndroid bridge(WebView web) {
        return (JsCallAndroid) shadowOf(web).getJavascriptInterface(JsCallAndroid.JS_CALL);
    }

    /** The WebView a web screen put into its ll_web container. */
    public static WebView webOf(Activity a) {
        return (WebView) ((ViewGroup) a.findViewById(R.id.ll_web)).getChildAt(0);
    }

    /** The user's finger pulls v down from its top and lets go. */
    public static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Forgets activities that earlier tests started but never opened. */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** The activity started next (by any context), waited for, then opened as the system would; null if none. */
    @SuppressWarnings("unchecked")
    public static Activity next(long ms) throws Exception {
        final Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        if (started[0] == null) {
            return null;
        }
        return open((Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]);
    }

    /** Destroys the screens this test opened, so their EventBus subscriptions end with it. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        OPEN.clear();
    }
}
