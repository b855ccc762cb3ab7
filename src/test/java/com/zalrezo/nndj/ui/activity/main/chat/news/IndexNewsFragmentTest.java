/*
 * Robolectric tests of the chat-news list on the main screen. Each test starts the test server,
 * logs one simulated phone in on this device and keeps a second phone to send it direct messages,
 * a friend request or room chat. Each test then finds rows in the list by their visible texts
 * through TestSupport and checks what tapping, rebinding or long-pressing them does.
 */
package com.zalrezo.nndj.ui.activity.main.chat.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.sys.SystemNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexNewsFragmentTest {

    private Phone me;
    private Phone friend;
    private IndexFragmentActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = Phone.fresh("小明");
        friend = Phone.fresh("阿强");
        // loginHere returns the activity shown after login; the cast fails if login lands anywhere
        // but the main screen.
        main = (IndexFragmentActivity) me.loginHere();
        list = main.findViewById(R.id.rv_chat_news);
    }

    @Test
    public void friendMessageShowsAsRowThatOpensTheChat() {
        friend.sayTo(me, true, "晚上开黑吗");
        // The "1" is a text the row must show beside the sender and message; the system-notice
        // test expects it to disappear once its messages are opened.
        assertTrue(TestSupport.open(main, "1", "阿强", "晚上开黑吗") instanceof P2pChatActivity);
    }

    @Test
    public void aRowReusedForAMessageWithoutTextShowsNoneOfTheEarlierText() {
        // Sets up two conversations: the friend's with text, then one from a new phone with null
        // text, which ends up at position 0 while the friend's row sits at 1.
        friend.sayTo(me, true, "晚上开黑吗");
        TestSupport.row(list, "阿强", "晚上开黑吗");
        Phone.fresh("小红").sayTo(me, true, null);
        TestSupport.row(list, "小红");
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is built with the view type of position 1 so that the same holder can be
        // bound to both positions in turn.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertTrue(TestSupport.visibleTexts(row.itemView).contains("晚上开黑吗"));
        // Rebinding the holder from the friend's row to the textless one must replace the title
        // and clear the old message text, not leave it visible.
        adapter.bindViewHolder(row, 0);
        assertEquals("小红", ((TextView) row.itemView.findViewById(R.id.chat_sys_title)).getText().toString());
        assertFalse(TestSupport.visibleTexts(row.itemView).contains("晚上开黑吗"));
    }

    @Test
    public void systemNoticeRowComesFirstAndOpensSystemMessages() {
        friend.sayTo(me, true, "在吗");
        TestSupport.row(list, "阿强", "在吗");
        friend.ask(me);
        // The friend request arrives after the chat message, yet its row must be the first child,
        // with its count, title and request text.
        assertEquals(list.getChildAt(0), TestSupport.row(list, "1", "系统消息", "阿强 请求添加你为好友"));
        assertTrue(TestSupport.open(main, "系统消息") instanceof SystemNewsActivity);
        // waitFor polls up to 5000 ms until the first row no longer shows the "1".
        assertTrue(TestSupport.waitFor(() -> !TestSupport.rows(list).get(0).contains("1"), 5000));
    }

    @Test
    public void roomMessageShowsUnderItsZoneAndEntersTheRoom() {
        // The server's answer to entering room 201 of zone 2 is parsed, and its group, zone and
        // room fields are copied into the message the friend sends.
        IntoChatRoomResultInfo.RoomBean room = new Gson().fromJson(me.enter("2", "201"), IntoChatRoomResultInfo.RoomBean.class);
        friend.enter("2", "201");
        RecordMsgBean m = new RecordMsgBean();
        m.grouptype = 4;
        m.YxGroupId = room.YxGroupId;
        m.ZoneId = room.ZoneId;
        m.ZoneName = room.ZoneName;
        m.RoomId = room.RoomId;
        m.RoomName = room.RoomName;
        friend.say(room.YxGroupId, "Team", m, "有人吗");
        // A room row shows the zone name and the text prefixed with the sender's name and a colon.
        assertTrue(TestSupport.open(main, "1", "网通一区", "阿强:   有人吗") instanceof RoomChatActivity);
        // Both phones leave the room at the end, undoing the two enter calls.
        ChatRoomRequestInfo exit = new ChatRoomRequestInfo();
        exit.ZoneId = "2";
        exit.RoomId = "201";
        friend.api("ChatRoom/ExitRoom", exit);
        me.api("ChatRoom/ExitRoom", exit);
    }

    @Test
    public void longPressClearRemovesTheRow() {
        friend.sayTo(me, true, "晚上开黑吗");
        TestSupport.row(list, "晚上开黑吗").performLongClick();
        // The long-press opens a popup window; its clear item is reached through Robolectric's
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_clear_pop).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(list).isEmpty(), 5000));
        // With the only row cleared, the screen must show its empty-list text.
        assertTrue(TestSupport.shown(main).contains("暂无消息"));
    }
}
