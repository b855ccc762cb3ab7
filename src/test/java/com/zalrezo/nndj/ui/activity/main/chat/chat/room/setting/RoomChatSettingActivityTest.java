/*
 * Checks the room settings screen reached from a chat room's toolbar: it lists the room's people
 * and head count, opens a person's detail page, and leaves the room. Leaving takes the user out of
 * room 101 and deletes the room's stored history. A message sent first gives the history under
 * "team101" exactly one record, so its later drop to zero shows that leaving cleared it.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoomChatSettingActivityTest {

    @Test
    public void showsTheRoomsPeopleAndLeavingClearsItsHistory() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        Phone me = Phone.fresh("小明");
        me.signIn();
        // enterRoom(0) enters the room that is checked below as "101", whose history is stored
        // under "team101".
        ActivityController<RoomChatActivity> room = TestSupport.enterRoom(0);
        ((EditText) room.get().findViewById(R.id.ed_chat_input)).setText("先走了");
        TestSupport.tap(room.get().findViewById(R.id.tv_chat_send));
        assertEquals(1L, (long) new RecordMsgBeanDao().getCountOfChatRoomHistrory("team101"));

        TestSupport.tap(room.get().getToolbar().findViewById(R.id.img_right));
        RoomChatSettingActivity setting = TestSupport.next(RoomChatSettingActivity.class).get();
        // One second lets the member list load before it is read.
        TestSupport.elapse(Duration.ofSeconds(1));
        RecyclerView people = setting.findViewById(R.id.member_recycle);
        assertTrue(TestSupport.items(people, R.id.setting_member_name).toString().contains("小明"));
        // The head count must be a positive whole number followed by 人, for example "12人". "0人" or
        // a leading zero fails the pattern.
        assertTrue(((TextView) setting.findViewById(R.id.chat_set_num)).getText().toString().matches("[1-9][0-9]*人"));
        TestSupport.tap(people.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(setting).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());

        TestSupport.tap(setting.findViewById(R.id.exitchat_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation names the room; tv_dialog_clear is the confirming button.
        assertTrue(TestSupport.visibleTexts(dialog.getWindow().getDecorView()).contains("确定退出电信一区大厅一?"));
        TestSupport.tap(dialog.findViewById(R.id.tv_dialog_clear));
        // Confirming returns to the main activity, and the settings screen shows a notice.
        TestSupport.next(IndexFragmentActivity.class);
        assertTrue(TestSupport.shown(setting).contains("已退出聊天室"));
        assertFalse(me.isIn("101"));
        // Deleting the history is polled for up to five seconds, because it may finish after the
        // screen change.
        assertTrue(TestSupport.waitFor(() -> new RecordMsgBeanDao().getCountOfChatRoomHistrory("team101") == 0, 5000));
        room.pause().stop().destroy();
    }
}
