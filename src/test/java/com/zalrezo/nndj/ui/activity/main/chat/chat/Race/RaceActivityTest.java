package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {

    private Person me;
    private Activity main;
    private RecyclerView news;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = ChatPeople.newPerson("小明");
        main = ChatPeople.logIn(me);
        news = main.findViewById(R.id.rv_chat_news);
    }

    private void push(int msgtype, String title, String message) {
        ChatPeople.push(me.info.uid, "{\"grouptype\":5,\"msgtype\":" + msgtype + ",\"data\":{\"MainTitle\":\""
                + title + "\",\"Message\":\"" + message + "\"}}");
    }

    @Test
    public void raceNoticesAreListedAndMarkedRead() {
        push(2001, "春季赛", "报名开始");
        push(2002, "春季赛", "明晚八点开赛");
        push(2005, "春季赛", "你已晋级");
        Activity screen = ChatPeople.open(main, "2", "赛事通知", "【春季赛】你已晋级");
        RecyclerView list = screen.findViewById(R.id.recycle_system);
        ChatPeople.row(list, "【春季赛】明晚八点开赛");
        ChatPeople.row(list, "【春季赛】你已晋级");
        assertEquals(2, ChatPeople.rows(list).size());

        push(2007, "春季赛", "决赛开始");
        ChatPeople.row(list, "【春季赛】决赛开始");
        assertEquals(3, TestSupport.visibleTexts(ChatPeople.row(news, "赛事通知", "【春季赛】决赛开始")).size());
    }

    @Test
    public void clearEmptiesTheList() {
        push(2003, "春季赛", "比赛延期");
        Activity screen = ChatPeople.open(main, "赛事通知", "【春季赛】比赛延期");
        RecyclerView list = screen.findViewById(R.id.recycle_system);
        ChatPeople.row(list, "【春季赛】比赛延期");
        screen.findViewById(R.id.tv_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_clear).performClick();
        assertTrue(TestSupport.waitFor(() -> ChatPeople.rows(list).isEmpty(), 5000));

        screen.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("暂无赛事通知"));
    }
}
