/*
 * Drives a chat room's member list end to end under Robolectric. Ten other phones join room 201
 * and the signed-in user enters the same room, then reaches the member screen through the room's
 * settings screen. The test asks the server for the full member count first, so it knows how many
 * rows to expect after loading more: ten on the first page, and at most twenty after one load.
 * Pulling down afterwards resets the list to its first page before row and avatar taps are checked
 * against the intents they start.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.ChatRoomMemberQueryRequestInfo;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting.RoomChatSettingActivity;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomChatMemberActivityTest {

    /** The user scrolls the list to its end, then pulls on past it (up: load more, down: refresh). */
    private static void pull(RecyclerView list, View swipe, int dy) {
        TestSupport.drag(list, dy);
        // The list is dragged before the swipe layout, so the list is already at its end when the
        // swipe layout takes the drag; negative dy is used for loading more and positive dy for
        // refreshing.
        TestSupport.drag(swipe, dy);
    }

    @Test
    public void membersPageInAndOpenTheirChatOrDetail() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        // Each of ten other users joins zone "2", room "201", the same room that enterRoom(1) puts
        // the user in.
        for (int i = 0; i < 10; i++) {
            Phone.fresh("路人" + i).enter("2", "201");
        }
        Phone me = Phone.fresh("我自己");
        me.signIn();
        ActivityController<RoomChatActivity> room = TestSupport.enterRoom(1);
        // NumPerPage of 1000 fetches every member in one request. With eleven members the
        // second-page expectation becomes Math.min(11, 20) = 11 rows.
        ChatRoomMemberQueryRequestInfo q = new ChatRoomMemberQueryRequestInfo();
        q.RoomId = "201";
        q.NumPerPage = 1000;
        int total = me.api("ChatRoom/RoomMembers", q).getAsJsonArray("Members").size();
        TestSupport.tap(room.get().getToolbar().findViewById(R.id.img_right));
        RoomChatSettingActivity setting = TestSupport.next(RoomChatSettingActivity.class).get();
        TestSupport.tap(setting.findViewById(R.id.top_ll));
        RoomChatMemberActivity members = TestSupport.next(RoomChatMemberActivity.class).get();
        RecyclerView list = members.findViewById(R.id.swipe_target);
        View swipe = members.findViewById(R.id.swipeToLoad);
        // Only the first page, ten rows, is shown before any pull.
        assertTrue(TestSupport.waitFor(() -> TestSupport.items(list, R.id.chat_friend_name).size() == 10, 5000));

        pull(list, swipe, -3000);
        assertTrue(TestSupport.waitFor(() -> TestSupport.items(list, R.id.chat_friend_name).size() == Math.min(total, 20), 5000));
        List<CharSequence> names = TestSupport.items(list, R.id.chat_friend_name);
        int mine = names.indexOf("我自己");
        // scrollToPosition takes effect on the next layout; the elapsed second lets that layout
        // run so the holder for mine exists when it is looked up.
        list.scrollToPosition(mine);
        TestSupport.elapse(java.time.Duration.ofSeconds(1));
        TestSupport.tap((View) list.findViewHolderForAdapterPosition(mine).itemView.findViewById(R.id.chat_friend_info_img).getParent());
        // Tapping the user's own row must start no activity.
        assertNull(shadowOf(members).getNextStartedActivity());

        pull(list, swipe, 3000);
        // The refresh drops the list back to its first ten rows.
        assertTrue(TestSupport.waitFor(() -> TestSupport.items(list, R.id.chat_friend_name).size() == 10, 5000));
        View avatar = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_friend_info_img);
        TestSupport.tap((View) avatar.getParent());
        Intent chat = shadowOf(members).getNextStartedActivity();
        assertEquals(P2pChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatBean bean = chat.getParcelableExtra("p2p_bean");
        // names was captured before the refresh, so this also shows that the first row is the same
        // member after reloading.
        assertEquals(names.get(0).toString(), bean.name);
        TestSupport.tap(avatar);
        Intent detail = shadowOf(members).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The avatar itself, unlike its parent row, opens the detail page with the member's uid
        // passed as a string.
        assertEquals("" + bean.uid, detail.getStringExtra("person_id"));
        room.pause().stop().destroy();
    }
}
