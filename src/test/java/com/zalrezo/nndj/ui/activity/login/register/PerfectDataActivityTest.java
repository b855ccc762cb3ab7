/*
 * Exercises the profile-completion screen against the test server set up before each test. A typed
 * nick and the chosen sex must reach the server and the locally saved data before the main screen
 * opens. The nick field filters what is typed. A nick the server already holds for the account is
 * kept over the typed one. complete drives the form, and serverProfile reads back what the server
 * stores for a uid.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.UserDataRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerfectDataActivityTest {

    @Before
    public void setUp() {
        // The server and the granted permissions must be in place before any screen is built,
        // because the screens built in the tests call HttpUtils.
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    /** Types nick, picks woman, taps done; asserts the main screen opens. */
    private static void complete(String nick) {
        // setup() runs the screen through create, start and resume, so its views can be found and
        // tapped.
        PerfectDataActivity screen = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_perfectdata_nick)).setText(nick);
        // Choosing the woman view is what makes the server record sex 2, as
        // nickAndSexGoToServerThenMainScreen checks.
        TestSupport.tap(screen.findViewById(R.id.view_perfectdata_woman));
        TestSupport.tap(screen.findViewById(R.id.btn_login));
        // follow waits up to 10000 ms for the screen this one starts.
        assertTrue(TestSupport.follow(screen, 10000) instanceof IndexFragmentActivity);
    }

    private static UserDataResultInfo.ProfileBean serverProfile(long uid) {
        UserDataRequestInfo q = new UserDataRequestInfo();
        // The uid is a long and the request field a string, so "" + uid turns 42 into "42".
        q.target_uid = "" + uid;
        // await blocks until the request's callback answers, so the profile is read only after the
        // server has replied.
        return TestSupport.<UserDataResultInfo>await(s -> HttpUtils.requestUserData(q, s)).profile;
    }

    @Test
    public void nickAndSexGoToServerThenMainScreen() {
        // me.uid is the account that serverProfile later asks the server about.
        LoginResultInfo me = Phone.register().saveHere().login;
        complete("小明a1");
        UserDataResultInfo.ProfileBean p = serverProfile(me.uid);
        assertEquals("小明a1", p.nick);
        assertEquals(2, p.sex);
        assertEquals("小明a1", Utils.SpGetData().profile.nick);
    }

    @Test
    public void nickKeepsOnlyLettersDigitsAndChineseUpToSix() {
        PerfectDataActivity screen = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        EditText nick = screen.findViewById(R.id.ed_perfectdata_nick);
        // Each pair is typed text and expected field text. "ab!" is refused whole rather than cut
        // to "ab", "abcdefgh" is cut to six characters, and Chinese mixed with letters and digits
        // passes.
        String[][] cases = {{"ab!", ""}, {"abcdefgh", "abcdef"}, {"中文ab12", "中文ab12"}, {"", ""}};
        for (String[] c : cases) {
            nick.setText(c[0]);
            assertEquals(c[1], nick.getText().toString());
        }
        // The last case leaves the field empty, so the tap must be refused with the empty-nick
        // message.
        TestSupport.tap(screen.findViewById(R.id.btn_login));
        assertTrue(TestSupport.shown(screen).contains("昵称不能为空"));
    }

    @Test
    public void nickAlreadyOnServerWinsOverTypedOne() {
        // The test server already holds the nick 盖伦 and sex 1 for this account.
        LoginResultInfo me = Phone.saveLogin("13800000002", "abc12345");
        complete("新名字");
        // Neither the typed 新名字 nor the woman choice replaces what the server had, locally or
        // remotely.
        assertEquals("盖伦", Utils.SpGetData().profile.nick);
        assertEquals(1, Utils.SpGetData().profile.sex);
        assertEquals("盖伦", serverProfile(me.uid).nick);
    }
}
