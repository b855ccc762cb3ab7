/*
 * Tests the friends page, page 1 of the main screen's chat pager. Its list is sorted by the first
 * letter of each nick, with a pinned letter title above it, a side bar that jumps to a letter, and
 * rows that open a chat or a detail page. The second test follows a friend request from the system
 * messages into this list, then out again when the friend removes the user. rows() rebuilds every
 * row through the adapter, so it reads entries that are off screen too.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.DeleteFriendRequestInfo;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.sys.SystemNewsActivity;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;
import com.zalrezo.nndj.ui.widget.view.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexFriendsFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    /** Each row as the list draws it: its letter header (where shown) and the friend's nick. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every index.
            View row = list.getAdapter().getView(i, null, list);
            TextView letter = row.findViewById(R.id.catalog);
            String nick = ((TextView) row.findViewById(R.id.chat_friend_name)).getText().toString();
            // A header is visible only on the first row of a letter group, so 王五, which follows
            // Will under W, shows bare.
            out.add(letter.getVisibility() == View.VISIBLE ? letter.getText() + " " + nick : nick);
        }
        return out;
    }

    /** The finger touches letter on the side bar. */
    private static void touch(SideBar bar, String letter) {
        // The bar is split into 27 equal bands, A to Z and then #, and y is the middle of the
        // chosen band. For G (index 6) on a 540-pixel bar: (6 + 0.5) * 540 / 27 = 130.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // The condition is already true, so this call only gives pending UI work a turn to run.
        TestSupport.waitFor(() -> true, 0);
    }

    @Test
    public void friendsSortedByFirstLetterWithPinnedTitleSideBarAndRowActions() throws Exception {
        Phone me = Phone.fresh("Me");
        List<Phone> friends = new ArrayList<>();
        // As the expected order below shows, Chinese nicks file under the letter of their reading
        // (阿狸 under A, 盖伦 under G, 王五 under W), and the digit-led 9号 goes last, under #.
        for (String nick : new String[]{"Zoe", "盖伦", "Will", "阿狸", "9号", "Bob", "王五", "Xena", "Yuri"}) {
            Phone f = Phone.fresh(nick);
            Phone.friends(f, me);
            friends.add(f);
        }
        Activity main = me.loginHere();
        View page = TestSupport.chatPage(main, 1);
        ListView list = page.findViewById(R.id.swipe_target);
        TextView title = page.findViewById(R.id.title_layout_catalog);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000));
        assertEquals(Arrays.asList("A 阿狸", "B Bob", "G 盖伦", "W Will", "王五", "X Xena", "Y Yuri", "Z Zoe", "# 9号"), rows(list));
        assertEquals("A", title.getText().toString());

        touch(page.findViewById(R.id.sidrbar), "G");
        // 盖伦 is the third row, index 2, so touching G brings it to the top.
        assertTrue(TestSupport.waitFor(() -> list.getFirstVisiblePosition() == 2, 3000));
        assertEquals("G", title.getText().toString());
        touch(page.findViewById(R.id.sidrbar), "K");
        // K has no friends, so touching it leaves the list where it was.
        assertEquals(2, list.getFirstVisiblePosition());
        // the next group's row pushes the pinned title up as it comes under it
        View titleRow = page.findViewById(R.id.title_layout);
        // Scrolling by the first row's bottom minus half the title height leaves that bottom at
        // h/2. The title's top margin then becomes h/2 − h, so a 60-pixel title is pushed up by
        // 30.
        list.scrollListBy(list.getChildAt(0).getBottom() - titleRow.getHeight() / 2);
        TestSupport.waitFor(() -> true, 0);
        int pushed = ((ViewGroup.MarginLayoutParams) titleRow.getLayoutParams()).topMargin;
        assertTrue(pushed < 0 && pushed == list.getChildAt(0).getBottom() - titleRow.getHeight());
        // The first visible row is still 盖伦, so the title keeps G.
        assertEquals("G", title.getText().toString());

        // 点行进单聊（作为好友），点头像进个人主页
        View avatar = list.getChildAt(0).findViewById(R.id.chat_friend_info_img);
        ((View) avatar.getParent()).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2pChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatBean bean = chat.getParcelableExtra("p2p_bean");
        assertEquals("盖伦", bean.name);
        assertEquals(friends.get(1).uid(), bean.uid);
        assertEquals(1, bean.is_friend);
        avatar.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(friends.get(1).uid()), detail.getStringExtra("person_id"));
    }

    @Test
    public void friendAcceptedInSystemMessagesShowsUpAndRemovedFriendDisappears() throws Exception {
        Phone me = Phone.fresh("Me", 2, 0, 0);
        Phone bob = Phone.fresh("Bob");
        Activity main = me.loginHere();
        View page = TestSupport.chatPage(main, 1);
        // With no friends, the page shows 还没有好友，快去添加吧.
        assertTrue(TestSupport.waitFor(() -> TestSupport.visibleTexts(page).contains("还没有好友，快去添加吧"), 10000));

        // Bob asks from his phone; the request arrives in the system messages, where it is accepted
        bob.ask(me);
        View news = TestSupport.chatPage(main, 0);
        assertTrue(TestSupport.waitFor(() -> TestSupport.visibleTexts(news).contains("Bob 请求添加你为好友"), 10000));
        View row = TestSupport.findText(news, "系统消息");
        // findText yields the text view; climbing parents until one sits directly in the
        // RecyclerView gives the clickable row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity sys = TestSupport.follow(main, 5000);
        assertTrue(sys instanceof SystemNewsActivity);
        TestSupport.waitFor(() -> sys.findViewById(R.id.tv_isa_friend_agree) != null, 5000);
        sys.findViewById(R.id.tv_isa_friend_agree).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            try {
                // friendCount may throw while the server is still handling the agree; counting
                // that as not yet keeps the poll going.
                return me.friendCount() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        TestSupport.chatPage(main, 1);
        // page still refers to the friends page found earlier, now shown again.
        ListView list = page.findViewById(R.id.swipe_target);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && rows(list).equals(Arrays.asList("B Bob"))
                && TestSupport.visibleTexts(page).contains("Bob"), 10000));

        // Bob removes me from his phone; a pull to refresh empties the list
        DeleteFriendRequestInfo kick = new DeleteFriendRequestInfo();
        kick.friend_id = me.uid();
        bob.api("Friend/Kick", kick);
        ((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoad)).setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> TestSupport.visibleTexts(page).contains("还没有好友，快去添加吧"), 10000));
        assertFalse(TestSupport.visibleTexts(page).contains("Bob"));
    }
}
