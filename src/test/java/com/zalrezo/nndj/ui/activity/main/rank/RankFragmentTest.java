/*
 * Checks the rank tab of the main screen, whose WebView loads a portal URL that carries encrypted
 * user data. It also checks the toolbar entry that opens the user's own matches in a WebActivity.
 * setUp starts the test server and clears activities that earlier tests started; tearDown destroys
 * every screen opened through PortalSupport. portalData reads a URL the way the portal would, and
 * the tests compare the uid and token it yields with the login. The offline test removes the
 * active network before the tab opens and restores it before a pull-down refresh.
 */
package com.zalrezo.nndj.ui.activity.main.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivityContract;
import com.zalrezo.nndj.ui.activity.web.PortalSupport;
import com.zalrezo.nndj.ui.activity.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The rank tab's portal, and "my competitions" from its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentTest {

    /**
     * Main screen opened by openRankTab. The toolbar test reaches the toolbar through it.
     */
    private IndexFragmentActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        PortalSupport.forgetStarted();
    }

    @After
    public void tearDown() {
        PortalSupport.closeAll();
    }

    /**
     * Fails with the URL as its message if the URL lacks base. It then checks RequestType (Match
     * for the tab, MyMatch for my competitions) and returns the JSON the server decrypts from Data
     * with R as the key.
     */
    private static JsonObject portalData(String url, String base, String requestType) throws Exception {
        assertTrue(url, url.startsWith(base));
        Map<String, String> q = PortalSupport.query(url);
        assertEquals(requestType, q.get("RequestType"));
        return PortalSupport.decrypt(q.get("Data"), q.get("R"));
    }

    private RankFragment openRankTab() {
        main = PortalSupport.open(IndexFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexFragmentActivity.class));
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar_main))
                .selectTab(IndexFragmentActivityContract.IPrestenter.RANK_FRAGMENT_INDEX);
        // A one-element array lets the lambda pass the found fragment back out.
        RankFragment[] rank = new RankFragment[1];
        // Polls up to 5 s until the fragment is found by its tag and has inflated its view. Only
        // then does the test touch its WebView.
        assertTrue(TestSupport.waitFor(() -> (rank[0] = (RankFragment) main.getSupportFragmentManager()
                .findFragmentByTag(IndexFragmentActivityContract.IPrestenter.RANK_FRAGMENT_TAG)) != null
                && rank[0].getView() != null, 5000));
        return rank[0];
    }

    @Test
    public void rankTabLoadsItsPortalAndMyCompetitionsOpensWebPage() throws Exception {
        LoginResultInfo me = Phone.register().saveHere().login;
        RankFragment rank = openRankTab();
        JsonObject data = portalData(PortalSupport.lastUrl(rank.getWebView()), "https://app.rankportal.example/portal?", "Match");
        assertEquals(me.uid, data.get("uid").getAsLong());
        assertEquals(me.token, data.get("token").getAsString());

        // The filter button on the main screen's toolbar opens the my-competitions page.
        main.getToolbar().findViewById(R.id.tv_rank_filtrete).performClick();
        Activity page = PortalSupport.next(3000);
        assertTrue(page instanceof WebActivity);
        assertTrue(TestSupport.shown(page).contains("我的比赛"));
        WebView web = ((WebActivity) page).getWebView();
        assertEquals(me.uid, portalData(PortalSupport.lastUrl(web), "https://app.rankportal.example/portal?", "MyMatch")
                .get("uid").getAsLong());
    }

    @Test
    public void offlineRankTabShowsTheFailureThenPullingLoadsIt() throws Exception {
        LoginResultInfo me = Phone.register().saveHere().login;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // A null active network makes the tab open as if the device were offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        RankFragment rank = openRankTab();
        View root = rank.getView().findViewById(R.id.ll_fwr_root_layout);
        assertTrue(TestSupport.visibleTexts(root).contains("网络连接失败，请检查网络后重试"));
        // While offline, the tab's WebView must not have loaded any portal URL.
        assertNull(PortalSupport.lastUrl(rank.getWebView()));

        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(rank.getWebView()).performSuccessfulPageLoadClientCallbacks();
        // Dragging from the top of the root layout starts the refresh. Idling the main looper then
        // runs the load that follows.
        PortalSupport.pullDown(root);
        ShadowLooper.idleMainLooper();
        assertEquals(me.uid, portalData(PortalSupport.lastUrl(rank.getWebView()), "https://app.rankportal.example/portal?", "Match")
                .get("uid").getAsLong());
        // After a successful refresh the WebView is shown and the offline message is gone.
        assertEquals(View.VISIBLE, rank.getWebView().getVisibility());
        assertFalse(TestSupport.visibleTexts(root).contains("网络连接失败，请检查网络后重试"));
    }
}
