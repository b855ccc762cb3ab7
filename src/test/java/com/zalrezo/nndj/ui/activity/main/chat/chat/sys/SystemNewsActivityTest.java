/*
 * Exercises the system message screen, opened from its row in the main chat list. It covers two
 * kinds of notice: friend requests with agree and refuse buttons, and fight notices pushed as JSON
 * with a check button. setUp signs the user in, and each test creates its notices before calling
 * open. open needs the latest notice's text because that is what the main row previews. Outcomes
 * are checked on the rows and against the server, through a friends query and through the intents
 * started for battle pages.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.BaseRequestValueInfo;
import com.zalrezo.nndj.bean.request.WebBattleRequestInfo;
import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.tools.constants.IntentKeyContants;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.web.BattleDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemNewsActivityTest {

    private Phone me;
    private Activity main;
    private Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        me = Phone.fresh("小明");
        main = me.loginHere();
    }

    /** Opens system messages from the main screen's row showing the latest notice. */
    private void open(String latest) {
        // screen and list are replaced on each call, so checks after a second open read the newly
        // opened screen.
        screen = TestSupport.open(main, "系统消息", latest);
        list = screen.findViewById(R.id.recycle_system);
    }

    @Test
    public void friendRequestsAreAgreedOrRefused() {
        Phone.fresh("阿强").ask(me);
        Phone.fresh("路人").ask(me);
        // 路人 asked last, so that request is the latest notice on the main row.
        open("路人 请求添加你为好友");
        TestSupport.row(list, "阿强 请求添加你为好友").findViewById(R.id.tv_isa_friend_agree).performClick();
        TestSupport.row(list, "路人 请求添加你为好友").findViewById(R.id.tv_isa_friend_refuse).performClick();

        assertTrue(TestSupport.visibleTexts(TestSupport.row(list, "阿强 请求添加你为好友")).contains("已添加"));
        assertTrue(TestSupport.visibleTexts(TestSupport.row(list, "路人 请求添加你为好友")).contains("已拒绝"));
        // Only the agreed requester becomes a friend on the server. The list is polled because the
        // answer may reach the server after the click.
        assertTrue(TestSupport.waitFor(() -> friendNicks().equals(Arrays.asList("阿强")), 5000));
    }

    @Test
    public void answerTheServerDidNotTakeIsUndoneAndSaid() {
        Phone.fresh("阿强").ask(me);
        open("阿强 请求添加你为好友");
        // the user signed in on another phone since: this phone's answers no longer count
        me.logIn(0, 0);
        // Both answers take the same path: the server rejects each one, the screen says the login
        // has expired, and the row still offers 同意 and 拒绝.
        for (int answer : new int[]{R.id.tv_isa_friend_agree, R.id.tv_isa_friend_refuse}) {
            TestSupport.row(list, "阿强 请求添加你为好友").findViewById(answer).performClick();
            assertTrue(TestSupport.waitFor(() -> TestSupport.shown(screen).contains("登录已失效，请重新登录"), 5000));
            assertTrue(TestSupport.visibleTexts(TestSupport.row(list, "阿强 请求添加你为好友")).containsAll(Arrays.asList("同意", "拒绝")));
            TestSupport.elapse(Duration.ofSeconds(2));
        }
        // Reopening checks that the stored notice stayed unanswered too, not only the row on
        // screen.
        open("阿强 请求添加你为好友");
        assertTrue(TestSupport.visibleTexts(TestSupport.row(list, "阿强 请求添加你为好友")).containsAll(Arrays.asList("同意", "拒绝")));
    }

    /**
     * Queries the server's friend list through HttpUtils and waits for the result, then collects
     * each friend's fnick in the order returned. Equality with the one-item list ["阿强"] therefore
     * means exactly one friend.
     */
    private List<String> friendNicks() {
        List<String> nicks = new ArrayList<>();
        FriendsMemberQueryResultInfo r = TestSupport.await(sub -> HttpUtils.requestFriendsServiceQuery(new BaseRequestValueInfo(), sub));
        for (FriendsMemberQueryResultInfo.FriendsBean f : r.getFriends()) {
            nicks.add(f.fnick);
        }
        return nicks;
    }

    @Test
    public void fightNoticesOpenTheBattlePages() {
        // Each push is a grouptype 1 notice carrying a msg and a pk_id. As checked below, msgtype
        // 1001 shows no 查看详情, 1002 opens PkApplyList and 1004 opens PkDetail.
        me.push("{\"grouptype\":1,\"msgtype\":1002,\"data\":{\"msg\":\"有人申请挑战你\",\"pk_id\":5001}}");
        me.push("{\"grouptype\":1,\"msgtype\":1004,\"data\":{\"msg\":\"对战已结束\",\"pk_id\":5002}}");
        me.push("{\"grouptype\":1,\"msgtype\":1001,\"data\":{\"msg\":\"对战已发布\",\"pk_id\":5003}}");

        // 对战已发布 was pushed last, so it is the notice the main row previews.
        open("对战已发布");
        assertFalse(TestSupport.visibleTexts(TestSupport.row(list, "对战已发布")).contains("查看详情"));
        TestSupport.row(list, "有人申请挑战你").findViewById(R.id.tv_isf_fight_check).performClick();
        assertBattlePage(5001, "PkApplyList");
        TestSupport.row(list, "对战已结束").findViewById(R.id.tv_isf_fight_check).performClick();
        assertBattlePage(5002, "PkDetail");
    }

    /**
     * Waits up to five seconds for the next started activity, because the check goes through the
     * server first. It then requires the battle page for pkId with the given webType.
     */
    private void assertBattlePage(long pkId, String webType) {
        Intent[] next = new Intent[1];
        // next is a one-element array so the lambda can store the intent it polls for.
        assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 5000));
        assertEquals(BattleDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        WebBattleRequestInfo page = next[0].getParcelableExtra(IntentKeyContants.KEY_TO_WEB_BATTLE);
        assertEquals(pkId, page.PkId);
        assertEquals(webType, page.webType);
        // the check's answer opens the page and shows no bar besides
        TestSupport.elapse(Duration.ofMillis(100));
        assertNull(screen.findViewById(R.id.snackbar_text));
    }

    @Test
    public void fightNoticeOfUnknownBattleShowsServerMessage() {
        // pk_id 999 names a battle the server does not know, so checking it shows the server's
        // 对战不存在 and starts nothing.
        me.push("{\"grouptype\":1,\"msgtype\":1011,\"data\":{\"msg\":\"比赛结果已出\",\"pk_id\":999}}");
        open("比赛结果已出");
        TestSupport.row(list, "比赛结果已出").findViewById(R.id.tv_isf_fight_check).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(screen).contains("对战不存在"), 5000));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void clearAllEmptiesTheList() {
        Phone.fresh("阿强").ask(me);
        open("阿强 请求添加你为好友");
        // the list loads off the main thread: a load that lands after the clear would bring the row back
        TestSupport.row(list, "阿强 请求添加你为好友");
        screen.findViewById(R.id.tv_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_clear).performClick();
        // Confirming the clear empties this list and also removes the system row from the main
        // list.
        assertTrue(TestSupport.rows(list).isEmpty());
        assertTrue(TestSupport.rows(main.findViewById(R.id.rv_chat_news)).isEmpty());

        // Pressing clear again on the empty list shows 暂无系统消息.
        screen.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.shown(screen).contains("暂无系统消息"));
    }
}
