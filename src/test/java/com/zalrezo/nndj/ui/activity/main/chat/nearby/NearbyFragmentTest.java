/*
 * Tests the nearby-people page, page 3 of the chat pager. With a simulated GPS fix it lists
 * members by distance in pages, filters them by gender, and opens a chat or a detail page from a
 * row. Without a location it asks the user to open the location settings. Phone.fresh with
 * coordinates places a user there, and locate gives the device the same fix, so the distances are
 * known in advance. rows() binds every adapter position into a new view holder, reading rows that
 * are off screen too.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    /** The phone's GPS has a fix at (lat, lng). */
    private static void locate(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Enables the GPS provider and delivers the fix through Robolectric's LocationManager
        // shadow.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Each member row as the list draws it: nick and distance. */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A throwaway FrameLayout parents each new holder; view type 0 is used for every
            // position.
            RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(list.getContext()), 0);
            a.bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.chat_friend_name)).getText() + " "
                    + ((TextView) h.itemView.findViewById(R.id.friend_distance)).getText());
        }
        return out;
    }

    @Test
    public void membersByDistanceWithGenderFilterPagesAndRowActions() throws Exception {
        // me somewhere no one else is; seven neighbours 1.1 km apart going north, even ones women
        Phone me = Phone.fresh("Me", 1, -40, 150);
        List<Phone> near = new ArrayList<>();
        for (int k = 1; k <= 7; k++) {
            // 0.01 degrees of latitude is about 1.11 km, so neighbour k is shown with its fraction
            // dropped: 5 × 1.11 = 5.56 km reads "5 km". Odd k get 1, even k get 2.
            near.add(Phone.fresh("邻居" + k, k % 2 == 0 ? 2 : 1, -40 + 0.01 * k, 150));
        }
        locate(-40, 150);
        Activity main = me.loginHere();
        // the user opens the page and pulls up at once, before its first page has come: nothing to load more of yet
        ViewPager pager = main.findViewById(R.id.chat_pager);
        pager.setCurrentItem(3);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        ((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // Ten rows arrive, more than the seven neighbours, so only the first seven are compared
        // with fixed distances.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000));
        // The early load-more must add no page: the count must stay at 10 for two more seconds,
        // which waitFor returning false proves.
        assertFalse(TestSupport.waitFor(() -> list.getAdapter().getItemCount() != 10, 2000));
        assertEquals(Arrays.asList("邻居1 1 km", "邻居2 2 km", "邻居3 3 km", "邻居4 4 km", "邻居5 5 km", "邻居6 6 km", "邻居7 7 km"),
                rows(list).subList(0, 7));

        // 上拉加载第2页：追加在后面，越来越远
        ((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        // A second page is appended, so the count grows past ten.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 10, 5000));

        // 只看女生
        RecyclerView filter = page.findViewById(R.id.rv_chatRoom_server);
        // Child index 1 is the women-only choice; the list restarts from its first page, so 邻居2
        // heads it.
        filter.getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> rows(list).size() > 0 && rows(list).get(0).startsWith("邻居2"), 5000));
        List<String> women = rows(list);
        assertEquals(Arrays.asList("邻居2 2 km", "邻居4 4 km", "邻居6 6 km"), women.subList(0, 3));
        for (String row : women) {
            // No man may survive the filter: the odd neighbours, 盖伦, 赵信 and Me are all excluded.
            assertTrue(row, !row.matches("(邻居[1357]|盖伦|赵信|Me) .*"));
        }

        // 点行进单聊，点头像进个人主页
        TestSupport.waitFor(() -> list.getChildCount() > 0, 3000);
        View avatar = list.getChildAt(0).findViewById(R.id.chat_friend_info_img);
        ((View) avatar.getParent()).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2pChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatBean bean = chat.getParcelableExtra("p2p_bean");
        // The first row is 邻居2, which is near.get(1). She is not a friend, so is_friend is 0.
        assertEquals(near.get(1).uid(), bean.uid);
        assertEquals("邻居2", bean.name);
        assertEquals(0, bean.is_friend);
        avatar.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(near.get(1).uid()), detail.getStringExtra("person_id"));
    }

    @Test
    public void withoutLocationAsksToOpenLocationSettings() throws Exception {
        Phone me = Phone.fresh("Me");
        Activity main = me.loginHere();
        View page = TestSupport.chatPage(main, 3);
        // No fix has been set, so opening the page brings up the dialog.
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null, 5000));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("查看附近的人需要开启定位服务，是否前往设置？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_tilte)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_clear).performClick();
        // Confirming starts the system's location source settings and closes the dialog.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(!dialog.isShowing());

        // the empty page's button opens the settings too
        View settings = page.findViewById(R.id.btn_settting);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
