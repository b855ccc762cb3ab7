/*
 * Tests race notices pushed with grouptype 5 to a freshly logged-in user. The notices appear as
 * one 赛事通知 row on the main chat list and open into a list screen. A notice with unreadable data is
 * passed over, and the list can be cleared. push builds each notice's JSON from a msgtype, a title
 * and a message. Rows show them as 【title】message.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {

    private Phone me;
    private Activity main;
    private RecyclerView news;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        // Each test gets a new account, is logged in on the main screen, and watches its
        // conversation list.
        me = Phone.fresh("小明");
        main = me.loginHere();
        news = main.findViewById(R.id.rv_chat_news);
    }

    private void push(int msgtype, String title, String message) {
        // title and message go into the JSON as-is, so they must not contain quotes or
        // backslashes.
        me.push("{\"grouptype\":5,\"msgtype\":" + msgtype + ",\"data\":{\"MainTitle\":\""
                + title + "\",\"Message\":\"" + message + "\"}}");
    }

    @Test
    public void raceNoticesAreListedAndMarkedRead() {
        push(2001, "春季赛", "报名开始");
        push(2002, "春季赛", "明晚八点开赛");
        push(2005, "春季赛", "你已晋级");
        Activity screen = TestSupport.open(main, "2", "赛事通知", "【春季赛】你已晋级");
        RecyclerView list = screen.findViewById(R.id.recycle_system);
        TestSupport.row(list, "【春季赛】明晚八点开赛");
        TestSupport.row(list, "【春季赛】你已晋级");
        // Three notices were pushed but only two rows are listed: the 2001 notice is not among
        // them.
        assertEquals(2, TestSupport.rows(list).size());

        // A notice pushed while the list screen is open is added to it.
        push(2007, "春季赛", "决赛开始");
        TestSupport.row(list, "【春季赛】决赛开始");
        // The conversation row on the main list now carries the newest notice and shows three
        // texts.
        assertEquals(3, TestSupport.visibleTexts(TestSupport.row(news, "赛事通知", "【春季赛】决赛开始")).size());
    }

    /** A notice whose data the app can't read is passed over; the next one is listed. */
    @Test
    public void unreadableNoticeIsSkipped() {
        // The data here is a plain string rather than an object with MainTitle and Message.
        me.push("{\"grouptype\":5,\"msgtype\":2002,\"data\":\"明晚八点开赛\"}");
        push(2003, "春季赛", "比赛延期");
        TestSupport.row(news, "赛事通知", "【春季赛】比赛延期");
    }

    @Test
    public void clearEmptiesTheList() {
        push(2003, "春季赛", "比赛延期");
        Activity screen = TestSupport.open(main, "赛事通知", "【春季赛】比赛延期");
        RecyclerView list = screen.findViewById(R.id.recycle_system);
        TestSupport.row(list, "【春季赛】比赛延期");
        // With notices present, the right-hand button asks for confirmation before clearing.
        screen.findViewById(R.id.tv_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_clear).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(list).isEmpty(), 5000));

        // Once the list is empty, the same button only reports that there are no notices.
        screen.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.shown(screen).contains("暂无赛事通知"));
    }
}
