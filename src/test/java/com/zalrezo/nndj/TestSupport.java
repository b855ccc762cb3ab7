package com.zalrezo.nndj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.stubserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a phone and its user do around the app under Robolectric: the server, waiting, following screens. */
public final class TestSupport {

    private static ApiServer server;

    private static Application phone;

    private TestSupport() {
    }

    /**
     * Starts stubs/server in-process once (unless nndj.server already names one) and points the app at it; the first
     * call of each test also gives it a fresh phone (see freshPhone): call it before opening a screen.
     */
    public static synchronized String server() {
        if (phone != RuntimeEnvironment.getApplication()) {
            phone = RuntimeEnvironment.getApplication();
            freshPhone();
        }
        if (System.getProperty("nndj.server") == null) {
            server = ApiServer.start(0);
            System.setProperty("nndj.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return System.getProperty("nndj.server");
    }

    /**
     * Robolectric keeps the classes between tests, and with them two statics the app shares: butterknife's click
     * "enabled" flag (a click turns it off, a posted task back on: a test that ends first leaves later clicks
     * ignored) and EventBus's default bus (screens of earlier tests stay subscribed). Each test's phone starts
     * with the flag on and a new bus.
     */
    private static void freshPhone() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
            f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The in-process server, for its test hooks (lastCode, encrypt, ...). */
    public static ApiServer api() {
        server();
        return server;
    }

    /** The user allowed storage and location when asked. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper (and its clock) until cond holds, at most ms of real time. */
    public static boolean waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /** Lets the app's clock run on by d. */
    public static void elapse(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The next activity that from started, waited for, then created and shown as the system would. */
    public static Activity follow(Activity from, long ms) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        if (next[0] == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(c, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user sees on the screen, in order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
