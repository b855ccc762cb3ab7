/*
 * Covers the screen that gathers messages from non-friends. Each test starts the same way: the
 * user signs in, two strangers each send one message, and the screen is opened from the main
 * list's single "陌生人消息" row, whose preview shows the later sender, 路人. The tests then open a
 * conversation, clear one sender, clear all, or turn a stranger into a friend. Each checks both
 * this screen's list and the main list afterwards.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.tools.constants.IntentKeyContants;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StrangerNewsActivityTest {

    private Phone me;
    private Phone ann;
    private Activity main;
    private Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = Phone.fresh("小明");
        ann = Phone.fresh("安妮");
        main = me.loginHere();
        ann.sayTo(me, false, "你好");
        Phone.fresh("路人").sayTo(me, false, "约吗");
        screen = TestSupport.open(main, "2", "陌生人消息", "路人:   约吗");
        list = screen.findViewById(R.id.recycle_system);
    }

    @Test
    public void eachStrangerOpensItsConversation() {
        // the main list folds both strangers into the one row that opened this screen
        assertEquals(1, TestSupport.rows(main.findViewById(R.id.rv_chat_news)).size());
        // 路人's row carries "1" along with its name and last message.
        TestSupport.row(list, "1", "路人", "约吗");
        // Opening 安妮's row starts a one-to-one chat. Its bean carries her account id and is_friend
        // 0, because she is not a friend.
        Activity chat = TestSupport.open(screen, list, "1", "安妮", "你好");
        assertTrue(chat instanceof P2pChatActivity);
        ChatBean with = chat.getIntent().getParcelableExtra(IntentKeyContants.KEY_TO_P2P_BEAN);
        assertEquals(ann.accid(), with.yxid);
        assertEquals(0, with.is_friend);
    }

    @Test
    public void clearOneKeepsTheOther() {
        // A long press shows a popup, and its clear item removes only that sender's row.
        TestSupport.row(list, "安妮", "你好").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_clear_pop).performClick();
        assertEquals(1, TestSupport.rows(list).size());
        TestSupport.row(list, "路人", "约吗");
        // The main row survives because 路人 is still in the list, and it still previews 路人's
        // message.
        TestSupport.row(main.findViewById(R.id.rv_chat_news), "1", "陌生人消息", "路人:   约吗");
    }

    @Test
    public void clearAllClosesTheScreenAndItsRow() {
        // The right toolbar button asks to clear everything. Confirming finishes the screen and
        // removes its row from the main list.
        screen.findViewById(R.id.tv_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_clear).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(TestSupport.rows(main.findViewById(R.id.rv_chat_news)).isEmpty());
    }

    @Test
    public void strangerWhoAcceptsMyRequestBecomesAFriend() {
        me.ask(ann);
        ann.agree(me);

        // The friendship comes from the server, so the list is polled for up to ten seconds until
        // 安妮's row leaves it. Her message then shows as its own row in the main list.
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(list).size() == 1, 10000));
        TestSupport.row(list, "路人", "约吗");
        TestSupport.row(main.findViewById(R.id.rv_chat_news), "安妮", "你好");
    }
}
