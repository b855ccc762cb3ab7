/*
 * Tests one-to-one chat between two fresh accounts. Here me is the user on this device and other
 * is driven through the test server. other.chat opens, on this device, the chat with other. Sent
 * text must reach other and stay in me's stored history. Text from other must appear in the open
 * chat. The tests also cover paging of older history, clearing, refusing blank text, and the bar
 * shown for a stranger. shown reads the text of every chat row, and send types into the input and
 * taps send.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class P2pChatActivityTest {
    private Phone me;
    private Phone other;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = Phone.fresh("小明");
        other = Phone.fresh("小红");
    }

    private static String shown(P2pChatActivity chat) {
        // Reads each row's message text as a list string, for example "[晚上开黑吗, 好啊]".
        return TestSupport.items(chat.findViewById(R.id.recycle_chat), R.id.tv_chat_msg).toString();
    }

    private static void send(P2pChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.ed_chat_input)).setText(text);
        TestSupport.tap(chat.findViewById(R.id.tv_chat_send));
    }

    @Test
    public void friendsChatBothWaysAndHistoryStays() throws Exception {
        // Friendship is set up, me signs in here, and other comes online to receive what is sent.
        Phone.friends(me, other);
        me.signIn();
        other.online();
        P2pChatActivity chat = other.chat(true);
        send(chat, "晚上开黑吗");
        // received waits up to 5 s for one message to arrive at other.
        assertEquals("[晚上开黑吗]", other.received(1, 5000).toString());
        // The sent text must also be kept in me's stored one-to-one history.
        assertTrue(TestSupport.waitFor(() -> me.saved(false).contains("晚上开黑吗"), 5000));

        other.sayTo(me, true, "好啊");
        assertTrue(TestSupport.waitFor(() -> shown(chat).equals("[晚上开黑吗, 好啊]"), 5000));
        // Reopening the chat shows both messages again from the stored history.
        assertEquals("[晚上开黑吗, 好啊]", shown(other.chat(true)));
    }

    @Test
    public void aRowReusedForAMessageOfAnotherKindShowsNothingOfTheEarlierOne() throws Exception {
        Phone.friends(me, other);
        me.signIn();
        other.sayTo(me, true, "在吗");
        // The history count for other with group type "2" must reach 1 before the extra record is
        // added, so the order of the two rows is fixed.
        assertTrue(TestSupport.waitFor(() -> new RecordMsgBeanDao().getCountOfP2pHistrory(other.accid(), "2") == 1, 8000));
        // a kind of message (not text, 101) that this version keeps in the history but does not draw
        RecordMsgBean card = new RecordMsgBean();
        // Group type 2 puts the record in the same one-to-one history that the count above reads.
        card.grouptype = 2;
        card.msgtype = 102;
        card.yxid_my = other.accid();
        card.uid_my = other.uid();
        card.yxid_other = me.accid();
        card.uid_other = me.uid();
        // The history keeps timestamps in seconds, so milliseconds are divided by 1000.
        card.timestamp = System.currentTimeMillis() / 1000;
        card.data = new RecordMsgBean.RecentDataBean();
        card.direct = MsgDirectionEnum.In;
        new RecordMsgBeanDao().InsertRecordMsg(card);

        RecyclerView list = other.chat(true).findViewById(R.id.recycle_chat);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The history holds the text and the card, so the adapter reports two items.
        assertEquals(2, adapter.getItemCount());
        // both rows come in: the list reuses one row for the other
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        // A single row is bound first to the text and then to the card, the way a scrolling list
        // reuses rows.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(TestSupport.visibleTexts(row.itemView).contains("在吗"));
        adapter.bindViewHolder(row, 1);
        // After binding the card, the row must show no text left over from "在吗".
        assertEquals("[]", TestSupport.visibleTexts(row.itemView).toString());
    }

    @Test
    public void pullDownLoadsOlderPagesOfTwelve() throws Exception {
        Phone.friends(me, other);
        me.signIn();
        for (int i = 1; i <= 15; i++) {
            // Fifteen messages, one more than a page of twelve, so one older page of three
            // remains.
            other.sayTo(me, true, "第" + i + "条");
        }
        assertTrue(TestSupport.waitFor(() -> new RecordMsgBeanDao().getCountOfP2pHistrory(other.accid(), "2") == 15, 8000));
        P2pChatActivity chat = other.chat(true);
        // Lets 2 s pass so the first page is in place before it is counted.
        TestSupport.elapse(Duration.ofSeconds(2));
        RecyclerView list = chat.findViewById(R.id.recycle_chat);
        assertEquals(12, list.getAdapter().getItemCount());
        // The newest twelve of fifteen are shown, so the first one is 15 - 12 + 1 = 4, 第4条.
        assertTrue(shown(chat).startsWith("[第4条"));

        // Dragging the list down 1800 pixels loads the older page. That adds the remaining three,
        // for 15, and hides the loading header again.
        TestSupport.drag(list, 1800);
        assertEquals(15, list.getAdapter().getItemCount());
        assertTrue(shown(chat).startsWith("[第1条, 第2条, 第3条, 第4条"));
        assertEquals(View.GONE, chat.findViewById(R.id.head_layout).getVisibility());
    }

    @Test
    public void clearEmptiesHistoryAfterConfirmingElseSaysThereIsNone() throws Exception {
        me.signIn();
        P2pChatActivity chat = other.chat(false);
        TestSupport.tap(chat.findViewById(R.id.tv_right));
        // With no history, tapping clear shows a message instead of a confirmation dialog.
        assertTrue(TestSupport.shown(chat).contains("暂无聊天记录"));

        send(chat, "在吗");
        TestSupport.tap(chat.findViewById(R.id.tv_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.visibleTexts(dialog.getWindow().getDecorView()).contains("确定清空聊天记录吗？"));
        TestSupport.tap(dialog.findViewById(R.id.tv_dialog_clear));
        // Clearing empties both the open chat and the stored history, since a reopened chat also
        // shows nothing.
        assertEquals("[]", shown(chat));
        assertEquals("[]", shown(other.chat(false)));
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        me.signIn();
        other.online();
        P2pChatActivity chat = other.chat(true);
        // Text of spaces only is refused with a toast and adds no row.
        send(chat, "   ");
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", shown(chat));
        // the app sends in order: the next text is the first to arrive
        send(chat, "在吗");
        assertEquals("[在吗]", other.received(1, 5000).toString());
    }

    @Test
    public void strangersBarOpensTheirDetailOrAsksToBeFriends() throws Exception {
        me.signIn();
        other.online();
        P2pChatActivity chat = other.chat(false);
        // The bottom bar with detail and friend actions is shown because the two are not friends.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_bar).getVisibility());

        TestSupport.tap(chat.findViewById(R.id.check_info));
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is given other's uid as a string extra.
        assertEquals("" + other.uid(), detail.getStringExtra("person_id"));

        TestSupport.tap(chat.findViewById(R.id.action_friend));
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(chat).contains("好友请求已发送"), 5000));
        List<JsonObject> notices = other.notices();
        // The friend request reaches other as a notice with msgtype 20 that names me's uid as its
        // sender.
        assertEquals(20, notices.get(0).get("msgtype").getAsInt());
        assertEquals(me.uid(), notices.get(0).get("uid_my").getAsLong());
    }
}
