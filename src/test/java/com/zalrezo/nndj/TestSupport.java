package com.zalrezo.nndj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chatRoom.ChatRoomZoneFragment;
import com.zalrezo.stubserver.ApiServer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What a phone and its user do around the app under Robolectric: the server, waiting, tapping, following screens,
 * reading lists, the main screen's tabs. The accounts and the other users' phones are in Phone.
 */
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

    /**
     * The next activity that from started, waited for, then created and shown as the system would. (The system
     * keeps one list of started activities, whatever started them.)
     */
    public static Activity follow(Activity from, long ms) {
        Intent next = started(ms);
        return next == null ? null : launch(next).get();
    }

    /** The screen started next, waited for and checked to be a type, created and shown as the system would. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent next = started(8000);
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The intent of the next activity started (by any context), waited for at most ms; null if none. */
    public static Intent started(long ms) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /** The activity an intent names, created and shown as the system would. */
    public static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap: the click (a listener must take it), then the main looper runs (butterknife re-arms its clicks there). */
    public static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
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
        elapse(Duration.ofSeconds(2));
    }

    /** Runs one API call of the app (HttpUtils.requestX(q, subscriber)) and waits for its answer; fails on an error. */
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
        assertTrue("no answer", waitFor(() -> out[1] != null, 10000));
        if (out[1] instanceof Throwable) {
            throw new AssertionError((Throwable) out[1]);
        }
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    /** From now on: whether the app's IM is logged in (its latest online status). */
    public static BooleanSupplier imOnline() {
        final StatusCode[] last = new StatusCode[1];
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(s -> last[0] = s, true);
        return () -> last[0] == StatusCode.LOGINED;
    }

    /** Taps a bottom tab of the main screen as a user would. */
    public static void tab(Activity main, String title) {
        View v = findText(main.findViewById(R.id.bottomNavigationBar_main), title);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** On the main screen, turns the chat tab's pager to page (0 news, 1 friends, 2 rooms, 3 nearby); its view. */
    public static View chatPage(Activity main, int page) {
        ViewPager pager = main.findViewById(R.id.chat_pager);
        pager.setCurrentItem(page);
        waitFor(() -> true, 0);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The app's way into a room: the main screen's chat-room tab lists the zones, the user taps the one at position zone. */
    public static ActivityController<RoomChatActivity> enterRoom(int zone) {
        IndexFragmentActivity main = Robolectric.buildActivity(IndexFragmentActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.chat_tab)).getTabAt(2).select();
        RecyclerView grid = null;
        // the chat tab's pages are the chat fragment's own
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT_TAG").getChildFragmentManager().getFragments()) {
            if (f instanceof ChatRoomZoneFragment) {
                grid = f.getView().findViewById(R.id.swipe_target);
            }
        }
        final RecyclerView zones = grid;
        assertTrue(waitFor(() -> items(zones, R.id.zone_tv).size() > zone, 5000));
        elapse(Duration.ofSeconds(1));
        // the seed's zones, still listed once their request has completed
        assertEquals("[电信一区, 网通一区]", items(zones, R.id.zone_tv).toString());
        tap(zones.findViewHolderForAdapterPosition(zone).itemView.findViewById(R.id.zone_ll));
        return next(RoomChatActivity.class);
    }

    /** Clicks the row of the main screen's message list that shows all texts; the screen it opens. */
    public static Activity open(Activity main, String... texts) {
        return open(main, (RecyclerView) main.findViewById(R.id.rv_chat_news), texts);
    }

    /** Clicks the row of screen's list that shows all texts; the screen it opens. */
    public static Activity open(Activity screen, RecyclerView list, String... texts) {
        row(list, texts).performClick();
        return follow(screen, 5000);
    }

    /** Waits for the row of list that shows all texts; that row. */
    public static View row(RecyclerView list, String... texts) {
        View[] found = new View[1];
        boolean shown = waitFor(() -> {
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

    /** The texts of each row a list shows, once laid out. */
    public static List<List<String>> rows(RecyclerView list) {
        elapse(Duration.ofMillis(50));
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(visibleTexts(list.getChildAt(i)));
        }
        return out;
    }

    /** The texts (view textId) of every item of a list, as its adapter binds them, in order. */
    public static List<CharSequence> items(RecyclerView list, int textId) {
        List<CharSequence> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText());
        }
        return out;
    }

    /** The first view under root that is a TextView showing text; null if none. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The texts the user sees on a screen. */
    public static List<String> shown(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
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
