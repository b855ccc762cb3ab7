/*
 * Robolectric tests of the 我 tab on the main screen: its profile data, its battle list paged by
 * load-more and refreshed by pulling the header down, and its empty state for a new user. A
 * failing test cuts off the network or makes the saved login stale by logging the same account in
 * again elsewhere. It then checks that later loads ask again for the pages that failed. The main
 * field holds each test's activity controller so that tearDown can destroy it.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.personal.personaldata.PersonalDataActivity;
import com.zalrezo.nndj.ui.activity.main.personal.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * Every test assigns this, directly or through centre, before tearDown destroys it.
     */
    private ActivityController<IndexFragmentActivity> main;

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        main.destroy();
    }

    /** The main screen with the 我 tab open, its battle list answered. */
    private View centre() {
        main = Robolectric.buildActivity(IndexFragmentActivity.class).setup();
        TestSupport.tab(main.get(), "我");
        // The tab's fragment is looked up by its tag string once the tab is selected.
        View v = main.get().getSupportFragmentManager().findFragmentByTag("PERSONAL_FRAGMENT_TAG").getView();
        RecyclerView rv = v.findViewById(R.id.rv_personal_center_fight);
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter() != null, 10000));
        return v;
    }

    @Test
    public void centreShowsLoginAndBattlesAndOpensScreens() {
        Phone.saveLogin("13800000009", "abc12345");
        View v = centre();
        List<String> texts = TestSupport.visibleTexts(v);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("李青", "62%", "400", "2600", "大师")));
        RecyclerView rv = v.findViewById(R.id.rv_personal_center_fight);
        // The first page brings 10 battles.
        assertEquals(10, rv.getAdapter().getItemCount());
        // every row of the first page is laid out in the list, not just those that fit under the header
        assertEquals(10, TestSupport.rows(rv).size());
        ((SwipeToLoadLayout) v.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        // Load-more appends page 2's single battle, so both the adapter and the laid-out rows
        // reach 11.
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 11, 10000));
        assertEquals(11, TestSupport.rows(rv).size());
        // pulling the zoomed header down far enough asks for the first page again
        RecyclerView.Adapter before = rv.getAdapter();
        // Dragging the list 600 pixels pulls the header far enough to refresh, and the refresh
        // installs a new adapter instance.
        TestSupport.drag(v.findViewById(R.id.swipe_target), 600);
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter() != before, 10000));
        // a battle row opens its details (BattleDetailsActivityTest)
        TestSupport.tap(v.findViewById(R.id.image_personal_center_setting));
        // follow waits up to 5000 ms for the activity the tap started.
        assertTrue(TestSupport.follow(main.get(), 5000) instanceof SettingActivity);
        TestSupport.tap(v.findViewById(R.id.image_personal_center_icon));
        assertTrue(TestSupport.follow(main.get(), 5000) instanceof PersonalDataActivity);
    }

    @Test
    public void loadMoreAsksAgainForPagesThatFailed() {
        Phone.saveLogin("13800000009", "abc12345");
        // the centre opens offline: no first page
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = shadowOf(cm);
        // Clearing the active network before the activity is built makes the first page fail.
        net.setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(IndexFragmentActivity.class).setup();
        TestSupport.tab(main.get(), "我");
        View v = main.get().getSupportFragmentManager().findFragmentByTag("PERSONAL_FRAGMENT_TAG").getView();
        RecyclerView rv = v.findViewById(R.id.rv_personal_center_fight);
        SwipeToLoadLayout more = v.findViewById(R.id.swipeToLoad);
        // Restoring the network before load-more: because page 1 never arrived, load-more must
        // fetch page 1 (10 rows).
        net.setActiveNetworkInfo(online);
        more.setLoadingMore(true);
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10, 10000));
        // signed in on another phone: the saved login is stale, so page 2 fails and the user is told
        TestSupport.<LoginResultInfo>await(s -> HttpUtils.requestLogin(new LoginRequestInfo("13800000009", "abc12345"), s));
        more.setLoadingMore(true);
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(main.get()).contains("登录已失效，请重新登录"), 10000));
        // signed in here again, the next load-more asks for page 2 again
        Phone.saveLogin("13800000009", "abc12345");
        // With a valid login saved again, load-more fetches page 2, for 11 rows.
        more.setLoadingMore(true);
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 11, 10000));
        // a pull-down refresh that fails (stale again) keeps both pages: the next load-more asks for page 3
        TestSupport.<LoginResultInfo>await(s -> HttpUtils.requestLogin(new LoginRequestInfo("13800000009", "abc12345"), s));
        View header = v.findViewById(R.id.zoonview);
        // Records the header's resting height before the drag.
        int height = header.getLayoutParams().height;
        TestSupport.drag(v.findViewById(R.id.swipe_target), 600);
        // Each poll advances the clock 50 ms so that the header animation can run. The header back
        // at its resting height marks the failed refresh as over.
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.elapse(Duration.ofMillis(50));
            return header.getLayoutParams().height == height;
        }, 10000));
        Phone.saveLogin("13800000009", "abc12345");
        RecyclerView.Adapter before = rv.getAdapter();
        more.setLoadingMore(true);
        // The refresh failed, so load-more asks for page 3. Page 3 adds nothing to the 11 rows, so
        // only the new adapter instance shows that the answer arrived.
        assertTrue(TestSupport.waitFor(() -> rv.getAdapter() != before, 10000));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void newUserSeesNoGameDataAndNoBattles() {
        Phone.register().saveHere();
        View v = centre();
        // A new user has no game data and no battles, so both empty placeholders show and the data
        // block and list are gone.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_personal_center_data_none).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_personal_center_data).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_personal_center_none).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rv_personal_center_fight).getVisibility());
    }
}
