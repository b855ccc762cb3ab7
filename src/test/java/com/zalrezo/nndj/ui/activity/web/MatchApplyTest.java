/*
 * Makes the page call MatchToast through a WebActivity's bridge, then walks the dialogs the app
 * shows. First comes a confirm dialog, then a password input when HasPassword is 1, then a
 * single-button result dialog. Confirming the result calls the page's MatchCallBack with the
 * server's code. dialog finds each DialogFragment by using its class's simple name as the tag, and
 * can skip a view already seen, which is how a re-shown password dialog is told apart from the
 * first. Each test has its own newly registered user, so apply and quit results depend only on
 * that test's calls.
 */
package com.zalrezo.nndj.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.widget.view.dialog.match.CommConfirmAndCancleDialog;
import com.zalrezo.nndj.ui.widget.view.dialog.match.CommSingleBtnDialog;
import com.zalrezo.nndj.ui.widget.view.dialog.match.MatchPwdInputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's MatchToast asks, the user confirms (and types the password), the server answers, the page is told. */
@RunWith(RobolectricTestRunner.class)
public class MatchApplyTest {

    /**
     * The web page under test, opened on a match URL in setUp.
     */
    private WebActivity page;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        PortalSupport.forgetStarted();
        Phone.register().saveHere();
        page = WebActivityTest.openPage("赛事", "http://app.rankportal.example/match");
    }

    @After
    public void tearDown() {
        PortalSupport.closeAll();
    }

    /**
     * Builds the JSON the page would pass. type is both ToastType and part of the main title, so
     * for 报名 the confirm text reads 确定报名？. Function names the page callback.
     */
    private void toast(String type, String matchId, String hasPassword) {
        PortalSupport.bridge(page.getWebView()).MatchToast("{\"ToastType\":\"" + type + "\",\"WindowTitle\":\"报名\","
                + "\"MianTitle\":\"确定" + type + "？\",\"Message\":\"\",\"MatchId\":\"" + matchId + "\","
                + "\"HasPassword\":\"" + hasPassword + "\",\"InputPrompt\":\"请输入比赛密码\","
                + "\"InputTip\":\"密码请向组织者索取\",\"Function\":\"MatchCallBack\"}");
    }

    /** The view of the dialog now shown with that class's tag, other than not; waited for. */
    private View dialog(Class<?> type, View not) {
        // A one-element array carries the found view out of the lambda.
        final View[] v = new View[1];
        TestSupport.waitFor(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            // A missing fragment, a fragment without a view yet, or the excluded view all count as
            // not found yet.
            v[0] = f == null || f.getView() == null || f.getView() == not ? null : f.getView();
            return v[0] != null;
        }, 10000);
        return v[0];
    }

    private String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Confirms the result dialog showing msg; the page's function then gets the code. */
    private void resultReachesPage(String msg, int code) {
        View result = dialog(CommSingleBtnDialog.class, null);
        assertEquals(msg, text(result, R.id.tv_content));
        result.findViewById(R.id.tv_confrim).performClick();
        // The code reaches the page as a loaded javascript: URL, for example MatchCallBack('1').
        assertEquals("javascript:MatchCallBack('" + code + "')", PortalSupport.lastUrl(page.getWebView()));
    }

    @Test
    public void wrongPasswordAsksAgainWithTheServersMessageThenApplies() {
        // Match 7002 has a password, so confirming leads to the password dialog.
        toast("报名", "7002", "1");
        View confirm = dialog(CommConfirmAndCancleDialog.class, null);
        assertEquals("确定报名？", text(confirm, R.id.tv_content));
        confirm.findViewById(R.id.tv_confrim).performClick();

        View input = dialog(MatchPwdInputDialog.class, null);
        assertEquals("请输入比赛密码", ((EditText) input.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) input.findViewById(R.id.et_content)).setText("1234");
        input.findViewById(R.id.tv_confrim).performClick();

        // Passing the first view skips it, so this waits for a new password dialog that shows the
        // server's error.
        View again = dialog(MatchPwdInputDialog.class, input);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_error_tips).getVisibility());
        assertEquals("比赛密码错误，请重新输入", text(again, R.id.tv_error_tips));
        ((EditText) again.findViewById(R.id.et_content)).setText("8888");
        again.findViewById(R.id.tv_confrim).performClick();
        // The correct password applies, and the page gets code 1.
        resultReachesPage("报名成功：好友邀请赛", 1);
    }

    @Test
    public void quitAfterApplyingWithoutPasswordAndQuitTwiceFails() {
        toast("报名", "7001", "0");
        dialog(CommConfirmAndCancleDialog.class, null).findViewById(R.id.tv_confrim).performClick();
        resultReachesPage("报名成功：周末公开赛", 1);

        // Quitting uses the same path with MatchQuit as the type.
        toast("MatchQuit", "7001", "0");
        dialog(CommConfirmAndCancleDialog.class, null).findViewById(R.id.tv_confrim).performClick();
        resultReachesPage("已退出周末公开赛", 1);

        toast("MatchQuit", "7001", "0");
        dialog(CommConfirmAndCancleDialog.class, null).findViewById(R.id.tv_confrim).performClick();
        // A second quit is refused. The result says the user has not applied, and the page gets
        // code 2.
        resultReachesPage("你未报名周末公开赛", 2);
    }
}
