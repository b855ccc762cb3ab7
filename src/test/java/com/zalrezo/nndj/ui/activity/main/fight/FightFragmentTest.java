/*
 * Robolectric tests of the fight tab on the main screen. setUp registers a new user, saves its
 * login on the device, opens the main activity through PortalSupport, selects the fight tab and
 * waits until the FightFragment and both child portals exist. The fields main and fight are then
 * shared by the tests and helpers. The portal helper checks that a web view's last URL is the
 * portal address, with the right request type and encrypted user data matching the saved login.
 * The click helper taps a toolbar view and runs the work the tap posted before the caller asserts.
 */
package com.zalrezo.nndj.ui.activity.main.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivityContract;
import com.zalrezo.nndj.ui.activity.main.fight.childfragment.RecommendFragment;
import com.zalrezo.nndj.ui.activity.web.PortalSupport;
import com.zalrezo.nndj.ui.activity.web.WebActivity;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;

/** The fight tab's Mine and Recommend portals, switched from the toolbar, and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class FightFragmentTest {

    /**
     * Login result whose uid and token every portal URL must carry.
     */
    private LoginResultInfo me;
    private IndexFragmentActivity main;
    private FightFragment fight;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        PortalSupport.forgetStarted();
        me = Phone.register().saveHere().login;
        main = PortalSupport.open(IndexFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexFragmentActivity.class));
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar_main))
                .selectTab(IndexFragmentActivityContract.IPrestenter.FIGHT_FRAGMENT_INDEX);
        // The lambda assigns fight on each poll, so fight holds the tab's fragment once waitFor
        // returns true. The condition also needs the Recommend web view and the Mine view, which
        // can exist later than the fragment itself.
        assertTrue(TestSupport.waitFor(() -> (fight = (FightFragment) main.getSupportFragmentManager()
                .findFragmentByTag(IndexFragmentActivityContract.IPrestenter.FIGHT_FRAGMENT_TAG)) != null
                && fight.getRecommendFragment() != null && fight.getRecommendFragment().getWebView() != null
                && fight.getMineFragment().getView() != null, 5000));
    }

    @After
    public void tearDown() {
        PortalSupport.closeAll();
    }

    private PullToRefreshWebView mineRoot() {
        return fight.getMineFragment().getView().findViewById(R.id.ll_fwr_root_layout);
    }

    private LocalDefaultWebView mineWeb() {
        // The Mine web view is expected as child 1 of the pull-to-refresh root; the cast fails if
        // the layout places anything else there.
        return (LocalDefaultWebView) mineRoot().getChildAt(1);
    }

    /** The user data the portal URL carries, as its server reads it. */
    private JsonObject portal(WebView web, String requestType) throws Exception {
        String url = PortalSupport.lastUrl(web);
        // Passing the URL as the assertion message shows what was loaded when the prefix does not
        // match.
        assertTrue(url, url.startsWith("https://app.example/portal?"));
        Map<String, String> q = PortalSupport.query(url);
        assertEquals(requestType, q.get("RequestType"));
        // Data is decrypted together with the R parameter from the same query string.
        JsonObject data = PortalSupport.decrypt(q.get("Data"), q.get("R"));
        assertEquals(me.uid, data.get("uid").getAsLong());
        assertEquals(me.token, data.get("token").getAsString());
        return data;
    }

    private void click(int id) {
        main.getToolbar().findViewById(id).performClick();
        // Draining the main looper runs whatever the click posted, such as fragment show and hide,
        // before assertions read the state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void toolbarSwitchesMineAndRecommendPortals() throws Exception {
        // Right after setUp both portals have loaded their URLs, but only Mine is visible.
        portal(mineWeb(), "battle");
        portal(fight.getRecommendFragment().getWebView(), "recommend");
        assertFalse(fight.getMineFragment().isHidden());
        assertTrue(fight.getRecommendFragment().isHidden());

        // The second title switches to Recommend and shows the filter button in the toolbar.
        click(R.id.ab_home_title2);
        assertTrue(fight.getMineFragment().isHidden());
        assertFalse(fight.getRecommendFragment().isHidden());
        assertEquals(View.VISIBLE, main.getToolbar().findViewById(R.id.tv_fight_filtrate).getVisibility());

        // The filter clears the Recommend web view's cache and then calls a JavaScript function in
        // its page.
        click(R.id.tv_fight_filtrate);
        WebView recommend = fight.getRecommendFragment().getWebView();
        assertTrue(shadowOf(recommend).wasClearCacheCalled());
        assertEquals("javascript:OperateGameAreaSection()", PortalSupport.lastUrl(recommend));

        // Returning to Mine hides the filter again with GONE, so it takes no toolbar space.
        click(R.id.ab_home_title);
        assertFalse(fight.getMineFragment().isHidden());
        assertTrue(fight.getRecommendFragment().isHidden());
        assertEquals(View.GONE, main.getToolbar().findViewById(R.id.tv_fight_filtrate).getVisibility());
    }

    @Test
    public void pullingMineDownReloadsItsPortalQuietly() throws Exception {
        // Reports the first page load as finished, so that the pull that follows acts on a loaded
        // page.
        shadowOf(mineWeb()).performSuccessfulPageLoadClientCallbacks();
        // the user followed a link inside the page
        mineWeb().loadUrl("https://app.example/portal/battle/5001");
        ShadowLooper.idleMainLooper();
        PullToRefreshWebView root = mineRoot();
        // After the pull, Mine must reload the portal URL, not the followed link, with its
        // silent-refresh flag set. The header stays open while loading.
        PortalSupport.pullDown(root);
        portal(mineWeb(), "battle");
        assertTrue(mineWeb().silentRefresh);
        assertTrue(root.getmHeaderLayout().getLayoutParams().height > 0);
        // the page finished loading
        ShadowLooper.idleMainLooper();
        // Once the load completes the header collapses to zero height.
        assertEquals(0, root.getmHeaderLayout().getLayoutParams().height);
    }

    @Test
    public void pageOpenedFromMineThatPopsAndRefreshesClosesAndReloadsMine() throws Exception {
        mineWeb().loadUrl("https://app.example/portal/battle/5001");
        // Calls the page's JavaScript bridge method as the page would, and next waits up to 3000
        // ms for the activity it starts.
        PortalSupport.bridge(mineWeb()).OpenNewWebPage("对战详情", "https://app.example/portal/battle/5001/apply");
        Activity page = PortalSupport.next(3000);
        assertTrue(page instanceof WebActivity);

        // popAndRefresh from the opened page must finish that page and make Mine load the portal
        // URL again.
        PortalSupport.bridge(((WebActivity) page).getWebView()).popAndRefresh();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        portal(mineWeb(), "battle");
    }

    @Test
    public void tapsBeforeThePortalsExistAreDroppedAndTheirMakerEnds() {
        // A second main activity is used so that the fight fragment exists while its portals are
        // not yet made.
        IndexFragmentActivity other = PortalSupport.open(IndexFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexFragmentActivity.class));
        ((BottomNavigationBar) other.findViewById(R.id.bottomNavigationBar_main))
                .selectTab(IndexFragmentActivityContract.IPrestenter.FIGHT_FRAGMENT_INDEX);
        // Running pending transactions makes the FightFragment findable by tag without waiting for
        // its children.
        other.getSupportFragmentManager().executePendingTransactions();
        FightFragment late = (FightFragment) other.getSupportFragmentManager()
                .findFragmentByTag(IndexFragmentActivityContract.IPrestenter.FIGHT_FRAGMENT_TAG);
        // the user taps Recommend, then its filter, before the tab's portals are made (the toolbar
        // takes one tap per loop pass, so the filter's event is posted as the filter posts it)
        other.getToolbar().findViewById(R.id.ab_home_title2).performClick();
        // Builds by hand the event the filter button posts.
        Event.FightFragmentEvent filter = new Event.FightFragmentEvent();
        filter.message = 100;
        EventBus.getDefault().post(filter);
        assertTrue(TestSupport.waitFor(() -> late.getRecommendFragment() != null
                && late.getRecommendFragment().getWebView() != null, 5000));
        // EventBus logs a subscriber's exception at error level under this tag, so none must
        // appear for the early events.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type == Log.ERROR));
        // RxJava names its new-thread scheduler threads with this prefix; the wait checks that the
        // thread started for the portals has ended.
        assertTrue(TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("RxNewThreadScheduler")), 5000));
    }

    @Test
    public void portalsWorkAgainAfterTheirViewsAreRebuilt() {
        // Detaching and attaching each child with commitNow destroys and rebuilds its views
        // synchronously.
        FragmentManager children = fight.getChildFragmentManager();
        for (Fragment f : new Fragment[]{fight.getMineFragment(), fight.getRecommendFragment()}) {
            children.beginTransaction().detach(f).commitNow();
            children.beginTransaction().attach(f).commitNow();
        }
        // Switches to Recommend and back, then lets 500 ms pass so that Mine's root must be
        // visible again in its rebuilt view.
        click(R.id.ab_home_title2);
        click(R.id.ab_home_title);
        TestSupport.elapse(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, mineRoot().getVisibility());

        RecommendFragment recommend = fight.getRecommendFragment();
        // The answer posted on the default bus must reach the rebuilt Recommend web view as a
        // JavaScript callback with the result quoted.
        Event.CallBackJSEvent answer = new Event.CallBackJSEvent();
        answer.result = "ok";
        EventBus.getDefault().post(answer);
        assertEquals("javascript:EncryptParaCallBack('ok')", PortalSupport.lastUrl(recommend.getWebView()));
    }
}
