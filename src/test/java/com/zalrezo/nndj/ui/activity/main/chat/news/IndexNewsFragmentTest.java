package com.zalrezo.nndj.ui.activity.main.chat.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople.Person;
import com.zalrezo.nndj.ui.activity.main.chat.chat.Race.RaceActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.stranger.StrangerNewsActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.sys.SystemNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexNewsFragmentTest {

    private Person me;
    private Person friend;
    private IndexFragmentActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = ChatPeople.newPerson("小明");
        friend = ChatPeople.newPerson("阿强");
        main = (IndexFragmentActivity) ChatPeople.logIn(me);
        list = main.findViewById(R.id.rv_chat_news);
    }

    @Test
    public void friendMessageShowsAsRowThatOpensTheChat() {
        ChatPeople.say(friend, me, 2, "晚上开黑吗");
        assertTrue(ChatPeople.open(main, "1", "阿强", "晚上开黑吗") instanceof P2pChatActivity);
    }

    @Test
    public void strangersFoldIntoOneRowThatOpensTheStrangerList() {
        ChatPeople.say(friend, me, 3, "你好");
        ChatPeople.say(ChatPeople.newPerson("路人"), me, 3, "约吗");
        assertTrue(ChatPeople.open(main, "2", "陌生人消息", "路人:   约吗") instanceof StrangerNewsActivity);
        assertEquals(1, ChatPeople.rows(list).size());
    }

    @Test
    public void systemNoticeRowComesFirstAndOpensSystemMessages() {
        ChatPeople.say(friend, me, 2, "在吗");
        ChatPeople.row(list, "阿强", "在吗");
        ChatPeople.askToBeFriends(friend, me);
        assertEquals(list.getChildAt(0), ChatPeople.row(list, "1", "系统消息", "阿强 请求添加你为好友"));
        assertTrue(ChatPeople.open(main, "系统消息") instanceof SystemNewsActivity);
        assertTrue(TestSupport.waitFor(() -> !ChatPeople.rows(list).get(0).contains("1"), 5000));
    }

    @Test
    public void raceNoticeRowOpensRaceNotices() {
        ChatPeople.push(me.info.uid, "{\"grouptype\":5,\"msgtype\":2002,\"data\":{\"MainTitle\":\"春季赛\",\"Message\":\"明晚八点开赛\"}}");
        assertTrue(ChatPeople.open(main, "1", "赛事通知", "【春季赛】明晚八点开赛") instanceof RaceActivity);
    }

    @Test
    public void roomMessageShowsUnderItsZoneAndEntersTheRoom() {
        ChatRoomRequestInfo enter = new ChatRoomRequestInfo();
        enter.ZoneId = "2";
        enter.RoomId = "201";
        IntoChatRoomResultInfo room = ChatPeople.<IntoChatRoomResultInfo>call(sub -> HttpUtils.requestIntoChatRoom(enter, sub));
        enter.token = friend.info.token;
        enter.uid = friend.info.uid;
        ChatPeople.<IntoChatRoomResultInfo>call(sub -> HttpUtils.requestIntoChatRoom(enter, sub));
        RecordMsgBean m = ChatPeople.message(friend, null, 4, "有人吗");
        m.YxGroupId = room.Room.YxGroupId;
        m.ZoneId = room.Room.ZoneId;
        m.ZoneName = room.Room.ZoneName;
        m.RoomId = room.Room.RoomId;
        m.RoomName = room.Room.RoomName;
        ChatPeople.send(friend, room.Room.YxGroupId, "Team", m);
        assertTrue(ChatPeople.open(main, "1", "网通一区", "阿强:   有人吗") instanceof RoomChatActivity);
        ChatPeople.<MobileVerifyCodeResultInfo>call(sub -> HttpUtils.requestOutChatRoom(enter, sub));
        enter.token = me.info.token;
        enter.uid = me.info.uid;
        ChatPeople.<MobileVerifyCodeResultInfo>call(sub -> HttpUtils.requestOutChatRoom(enter, sub));
    }

    @Test
    public void longPressClearRemovesTheRow() {
        ChatPeople.say(friend, me, 2, "晚上开黑吗");
        ChatPeople.row(list, "晚上开黑吗").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_clear_pop).performClick();
        assertTrue(TestSupport.waitFor(() -> ChatPeople.rows(list).isEmpty(), 5000));
        assertTrue(TestSupport.visibleTexts(main.getWindow().getDecorView()).contains("暂无消息"));
    }
}
