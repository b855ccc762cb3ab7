/*
 * Tests the room chat screen, which setUp enters for a signed-in user and tearDown takes through
 * pause, stop and destroy. Text sent in a hall must reach another member and stay in the stored
 * room history. A member's message must appear in the list. The hall grid must switch halls. A
 * server notice naming another hall must move the user there. title reads the toolbar name, and
 * shown reads one text view from each row of a given list.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoomChatActivityTest {
    private Phone me;
    private ActivityController<RoomChatActivity> room;
    private RoomChatActivity chat;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = Phone.fresh("小明");
        me.signIn();
        // Room index 0 puts the user in hall 101 of zone 1, whose title 电信一区大厅一 is checked right
        // after.
        room = TestSupport.enterRoom(0);
        chat = room.get();
        assertEquals("电信一区大厅一", title());
    }

    @After
    public void tearDown() {
        // The screen is taken down in lifecycle order so it leaves the room before the next test.
        room.pause().stop().destroy();
    }

    private String title() {
        return ((TextView) chat.getToolbar().findViewById(R.id.chat_user_name)).getText().toString();
    }

    private String shown(int list, int text) {
        return TestSupport.items(chat.findViewById(list), text).toString();
    }

    @Test
    public void membersChatAndAnotherHallIsChosenFromTheGrid() throws Exception {
        Phone other = Phone.fresh("小红").online();
        // other joins zone 1 room 101, the same hall, and the returned JSON carries the hall's
        // chat group id.
        JsonObject hall = other.enter("1", "101");
        ((EditText) chat.findViewById(R.id.ed_chat_input)).setText("大家好");
        TestSupport.tap(chat.findViewById(R.id.tv_chat_send));
        assertEquals("[大家好]", other.received(1, 5000).toString());
        assertTrue(TestSupport.waitFor(() -> me.saved(true).contains("大家好"), 5000));

        RecordMsgBean bean = new RecordMsgBean();
        // Group type 4 marks a room message, which carries its group id, zone and room.
        bean.grouptype = 4;
        bean.YxGroupId = hall.get("YxGroupId").getAsString();
        bean.ZoneId = "1";
        bean.RoomId = "101";
        other.say(bean.YxGroupId, "Team", bean, "欢迎");
        // The list must hold the sent text followed by the member's message.
        assertTrue(TestSupport.waitFor(() -> shown(R.id.recycle_chat, R.id.tv_chat_msg).equals("[大家好, 欢迎]"), 5000));

        TestSupport.tap(chat.findViewById(R.id.dropdown_btn));
        // Opening the grid lists the zone's three halls in order.
        assertTrue(TestSupport.waitFor(() -> shown(R.id.recycle_hall, R.id.hall_name).equals("[大厅一, 大厅二, 小厅]"), 5000));
        TestSupport.elapse(Duration.ofSeconds(1));
        RecyclerView halls = chat.findViewById(R.id.recycle_hall);
        // the hall one is in: nothing to switch
        TestSupport.tap(halls.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_change_hall).getVisibility());

        TestSupport.tap(halls.findViewHolderForAdapterPosition(1).itemView);
        // The banner names the target as zone name plus hall name.
        assertEquals("正在为您切换到【电信一区大厅二】聊天室...", ((TextView) chat.findViewById(R.id.tv_change_hall)).getText().toString());
        // The chat list is emptied for the new hall.
        assertTrue(TestSupport.waitFor(() -> shown(R.id.recycle_chat, R.id.tv_chat_msg).equals("[]"), 5000));
        TestSupport.elapse(Duration.ofSeconds(1));
        assertEquals("电信一区大厅二", title());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_change_hall).getVisibility());
        // After the switch the user is in room 102 and no longer in 101.
        assertTrue(me.isIn("102"));
        assertFalse(me.isIn("101"));
    }

    @Test
    public void serversNoticeOfAnotherHallMovesThere() throws Exception {
        // A grouptype 1, msgtype 50 notice names zone 1, room 102 as the hall to move to.
        me.push("{\"grouptype\":1,\"msgtype\":50,\"data\":{\"ZoneId\":\"1\",\"ZoneName\":\"电信一区\",\"RoomId\":\"102\",\"RoomName\":\"大厅二\"}}");
        // Each poll advances the clock 200 ms, for up to 8 s, until the title shows the new hall.
        assertTrue(TestSupport.waitFor(() -> {
            TestSupport.elapse(Duration.ofMillis(200));
            return title().equals("电信一区大厅二");
        }, 8000));
        assertTrue(me.isIn("102"));
        assertFalse(me.isIn("101"));
    }
}
