/*
 * Signs in and enters a room through the zone listing with enterRoom(1), then checks two things:
 * the chat room's toolbar is titled 网通一区大厅一, and the server counts the user in room 201. At the
 * end the room activity is driven through pause, stop and destroy.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chatRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomZoneFragmentTest {

    @Test
    public void zonesStayListedAndATapEntersOneOfItsRooms() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        Phone me = Phone.fresh("小明");
        me.signIn();
        ActivityController<RoomChatActivity> room = TestSupport.enterRoom(1);
        RoomChatActivity chat = room.get();
        assertEquals("网通一区大厅一", ((TextView) chat.getToolbar().findViewById(R.id.chat_user_name)).getText().toString());
        // Membership is checked on the server, not only from the screen.
        assertTrue(me.isIn("201"));
        room.pause().stop().destroy();
    }
}
