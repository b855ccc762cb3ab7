package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.ReplyFriendRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.constants.IntentKeyContants;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople.Person;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StrangerNewsActivityTest {

    private Person me;
    private Person ann;
    private Activity main;
    private Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = ChatPeople.newPerson("小明");
        ann = ChatPeople.newPerson("安妮");
        main = ChatPeople.logIn(me);
        ChatPeople.say(ann, me, 3, "你好");
        ChatPeople.say(ChatPeople.newPerson("路人"), me, 3, "约吗");
        screen = ChatPeople.open(main, "2", "陌生人消息", "路人:   约吗");
        list = screen.findViewById(R.id.recycle_system);
    }

    @Test
    public void eachStrangerOpensItsConversation() {
        ChatPeople.row(list, "1", "路人", "约吗");
        Activity chat = ChatPeople.open(screen, list, "1", "安妮", "你好");
        assertTrue(chat instanceof P2pChatActivity);
        ChatBean with = chat.getIntent().getParcelableExtra(IntentKeyContants.KEY_TO_P2P_BEAN);
        assertEquals(ann.info.profile.yx_accid, with.yxid);
        assertEquals(0, with.is_friend);
    }

    @Test
    public void clearOneKeepsTheOther() {
        ChatPeople.row(list, "安妮", "你好").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_clear_pop).performClick();
        assertEquals(1, ChatPeople.rows(list).size());
        ChatPeople.row(list, "路人", "约吗");
        ChatPeople.row(main.findViewById(R.id.rv_chat_news), "1", "陌生人消息", "路人:   约吗");
    }

    @Test
    public void clearAllClosesTheScreenAndItsRow() {
        screen.findViewById(R.id.tv_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_clear).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(ChatPeople.rows(main.findViewById(R.id.rv_chat_news)).isEmpty());
    }

    @Test
    public void strangerWhoAcceptsMyRequestBecomesAFriend() {
        ChatPeople.askToBeFriends(me, ann);
        ReplyFriendRequestInfo agree = new ReplyFriendRequestInfo();
        agree.token = ann.info.token;
        agree.uid = ann.info.uid;
        agree.friend_id = me.info.uid;
        agree.is_agree = 1;
        ChatPeople.<MobileVerifyCodeResultInfo>call(sub -> HttpUtils.requestReplyFriend(agree, sub));

        assertTrue(TestSupport.waitFor(() -> ChatPeople.rows(list).size() == 1, 10000));
        ChatPeople.row(list, "路人", "约吗");
        ChatPeople.row(main.findViewById(R.id.rv_chat_news), "安妮", "你好");
    }
}
