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
import com.zalrezo.nndj.ui.widget.webv.JsCallAndroid;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** For the web tests: the screens a test opens (closed after it), the page's bridge, and a portal URL read as its server would. */
public final class PortalSupport {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private PortalSupport() {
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        return keep(Robolectric.buildActivity(c, intent).setup());
    }

    /** The activity started next (by any context), waited for, then opened as the system would; null if none. */
    public static Activity next(long ms) {
        Intent started = TestSupport.started(ms);
        return started == null ? null : keep(TestSupport.launch(started));
    }

    private static <T extends Activity> T keep(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller.get();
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
