/*
 * Robolectric tests of the screen that shows another user's profile, run against the test server.
 * Each test saves a local login and opens the screen with the user's uid as a "person_id" string
 * extra. The tests check the profile texts, the two-page battle list, the message and friend
 * buttons, and how a battle row adapter fed with hand-made data resets a reused row. open treats
 * text on the friend button as the sign that the profile has loaded.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.google.gson.Gson;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    /** Opens the detail page of uid as IntentUtils.toPersonDetailActivity does, once the profile is shown. */
    private static PersonalDetailActivity open(long uid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class).putExtra("person_id", String.valueOf(uid));
        PersonalDetailActivity d = Robolectric.buildActivity(PersonalDetailActivity.class, i).setup().get();
        // The wait's result is not asserted, so open returns even on timeout and the caller's
        // assertions then fail.
        TestSupport.waitFor(() -> ((TextView) d.findViewById(R.id.action_friend)).getText().length() > 0, 10000);
        return d;
    }

    private static String friendButton(PersonalDetailActivity d) {
        return ((TextView) d.findViewById(R.id.action_friend)).getText().toString();
    }

    @Test
    public void profileAndBattlePagesWithLoadMoreAndSendMessage() throws Exception {
        Phone me = Phone.fresh("Me").saveHere();
        // The server answers uid 10009 with a full profile and eleven battles: ten on the first
        // page and one on the second.
        PersonalDetailActivity d = open(10009);
        List<String> shown = TestSupport.visibleTexts(d.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李青", "62%", "400", "2600", "大师", "发消息", "加为好友")));
        RecyclerView battles = d.findViewById(R.id.swipe_target);
        // The first page fills the adapter with 10 rows.
        assertTrue(TestSupport.waitFor(() -> battles.getAdapter() != null && battles.getAdapter().getItemCount() == 10, 5000));

        // 上拉加载第2页，追加在第1页之后
        ((SwipeToLoadLayout) d.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        // Loading more appends page 2's single battle, for 11 rows.
        assertTrue(TestSupport.waitFor(() -> battles.getAdapter().getItemCount() == 11, 5000));

        d.findViewById(R.id.send_message).performClick();
        Intent chat = shadowOf(d).getNextStartedActivity();
        assertEquals(P2pChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat extra is built from the profile: the chat id is the uid with a fixed prefix,
        // and is_friend is 0 because no friendship exists.
        ChatBean bean = chat.getParcelableExtra("p2p_bean");
        assertEquals(10009, bean.uid);
        assertEquals("nndj10009", bean.yxid);
        assertEquals("李青", bean.name);
        assertEquals(0, bean.is_friend);
    }

    @Test
    public void loadMoreAfterFailedFirstPageLoadsIt() throws Exception {
        Phone me = Phone.fresh("Me").saveHere();
        // signed in on another phone: the saved login is stale, so the first page fails
        me.logIn(0, 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class).putExtra("person_id", "10009");
        // The screen opens while the saved login is stale, so its first page fails and the list
        // gets no rows.
        PersonalDetailActivity d = Robolectric.buildActivity(PersonalDetailActivity.class, i).setup().get();
        // Saving a valid login again lets the load-more ask the server, and it must fetch page 1
        // (10 rows), not page 2.
        me.saveHere();
        ((SwipeToLoadLayout) d.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        RecyclerView battles = d.findViewById(R.id.swipe_target);
        assertTrue(TestSupport.waitFor(() -> battles.getAdapter() != null && battles.getAdapter().getItemCount() == 10, 10000));
    }

    @Test
    public void reusedRowKeepsNothingOfItsLastBattle() {
        // Gson's fromJson reads leniently, so the unquoted keys in these strings parse.
        Gson gson = new Gson();
        // user 3's battles as the guest: a loss, then one whose guest team is missing
        List<MyHistoryResultInfo.BattlesBean> two = Arrays.asList(
                gson.fromJson("{battle_id:1, uid:2, userid:3, bet_type:1, bet_score:10, host_team:{win:1}, guest_team:{win:2}}", MyHistoryResultInfo.BattlesBean.class),
                gson.fromJson("{battle_id:4, uid:2, userid:3, bet_type:1, bet_score:10, host_team:{win:1}}", MyHistoryResultInfo.BattlesBean.class));
        PersonalAdapter adapter = new PersonalAdapter(two);
        // A bare FrameLayout serves as parent for inflating the row, with view type 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        TextView score = row.itemView.findViewById(R.id.tv_item_integral);
        adapter.bindViewHolder(row, 0);
        // As the guest in a lost battle with bet_score 10, user 3 sees -10 points.
        assertEquals("-10积分", score.getText().toString());
        // the list reuses the row for the next battle
        adapter.bindViewHolder(row, 1);
        assertEquals("", score.getText().toString());
        assertFalse(row.itemView.hasOnClickListeners());
    }

    @Test
    public void addFriendSendsRequestAndDeleteAsksFirst() throws Exception {
        Phone me = Phone.fresh("Me");
        Phone bob = Phone.fresh("Bob");
        me.saveHere();
        PersonalDetailActivity d = open(bob.uid());
        assertEquals("加为好友", friendButton(d));
        d.findViewById(R.id.action_friend).performClick();
        // The request is confirmed only by the toast text, polled for up to 5000 ms.
        assertTrue(TestSupport.waitFor(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // the request reached Bob: he can accept it
        bob.agree(me);

        // Reopening reloads the friendship state, so the button now offers deletion.
        d = open(bob.uid());
        assertEquals("删除好友", friendButton(d));
        d.findViewById(R.id.action_friend).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        // Cancel closes the dialog and leaves the friendship in place on the server.
        assertTrue(!dialog.isShowing() && me.friendCount() == 1);

        d.findViewById(R.id.action_friend).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_affirm).performClick();
        // d was reassigned, so the lambda needs an effectively final copy of it.
        PersonalDetailActivity shown = d;
        assertTrue(TestSupport.waitFor(() -> "加为好友".equals(friendButton(shown)) && !confirm.isShowing(), 5000));
        assertEquals("已删除该好友", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.friendCount());
        // Deleting removes the friendship on both sides.
        assertEquals(0, bob.friendCount());
    }

    @Test
    public void ownDetailHidesBottomBar() throws Exception {
        Phone me = Phone.fresh("Me").saveHere();
        PersonalDetailActivity d = open(me.uid());
        // On the user's own profile the bar with the message and friend buttons is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.bottom_bar).getVisibility());
    }
}
