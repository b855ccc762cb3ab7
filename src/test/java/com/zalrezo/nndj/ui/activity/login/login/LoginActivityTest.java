/*
 * Drives the login screen the way a user would, through Phone.logInOn, against the in-process stub
 * server. The tests check which screen opens once 登录成功 shows and the app's 1 s delay passes, and
 * that local checks and a missing network report their messages without a request. They also check
 * that a wrong password shows the server's message, that a loading dialog dismissed with back is
 * not reused, and that leaving mid-request drops the answer. setUp gives every test a new screen,
 * kept as both controller and activity; logIn and after work on that activity.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.login.register.PerfectDataActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The controller is kept so a test can drive the lifecycle itself, as the early-leave test
     * does with pause, stop and destroy.
     */
    private ActivityController<LoginActivity> screen;
    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = screen.get();
    }

    private void logIn(String phone, String password) {
        Phone.logInOn(login, phone, password);
    }

    /** Waits until the screen shows text, then lets the app's 1 s delay pass. */
    private Activity after(String text) {
        // waitFor keeps running the main looper until the message appears. The extra second lets
        // the app's delayed navigation post its intent, and follow then creates that activity.
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(login).contains(text), 10000));
        TestSupport.elapse(Duration.ofSeconds(1));
        return TestSupport.follow(login, 5000);
    }

    @Test
    public void phoneLoginOpensMainScreenAndIsRememberedForNextTime() {
        logIn("13800000003", "abc12345");
        assertTrue(after("登录成功") instanceof IndexFragmentActivity);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After a successful login, a new login screen opens with the last phone and password
        // already filled in.
        assertEquals("13800000003", ((EditText) again.findViewById(R.id.all_login_count_et)).getText().toString());
        assertEquals("abc12345", ((EditText) again.findViewById(R.id.all_login_pwd_et)).getText().toString());
    }

    @Test
    public void accountWithoutNickGoesToPerfectData() {
        // A freshly registered account has no nick yet, so success leads to profile completion
        // instead of the main screen.
        logIn(Phone.register().number, "abc12345");
        assertTrue(after("登录成功") instanceof PerfectDataActivity);
    }

    @Test
    public void mistakesAreShownWithoutAsking() {
        // Each row holds a phone, a password and the message expected for them.
        String[][] cases = {{"", "abc12345", "手机号不能为空"}, {"12800000003", "abc12345", "请输入正确的手机号"},
                {"13800000003", "", "密码不能为空"}};
        for (String[] c : cases) {
            logIn(c[0], c[1]);
            // The message is checked right after the tap, without waiting, so it must come from a
            // local check and not from the server. The button staying enabled shows no request is
            // pending.
            assertTrue(c[2], TestSupport.shown(login).contains(c[2]));
            assertTrue(login.findViewById(R.id.all_login_btn).isEnabled());
        }
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a correct phone and password still stop at the network message
        // before any request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("13800000003", "abc12345");
        assertTrue(TestSupport.shown(login).contains("网络不可用，请检查网络设置"));
        assertTrue(login.findViewById(R.id.all_login_btn).isEnabled());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        logIn("13800000003", "abc99999");
        // The server's answer arrives asynchronously, so this waits for its message instead of
        // checking at once.
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(login).contains("密码错误"), 10000));
        assertTrue(login.findViewById(R.id.all_login_btn).isEnabled());
    }

    /** The loading dialog closed with the back key is not the one the next screen shows. */
    @Test
    public void loadingDialogClosedWithBackIsNotShownAgain() {
        logIn("13800000003", "abc99999");
        Dialog first = ShadowDialog.getLatestDialog();
        first.onBackPressed();
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(login).contains("密码错误"), 10000));
        // The old screen is finished before a new one is built, so only the new screen's dialog
        // can be the latest.
        login.finish();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn("13800000003", "abc99999");
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingBeforeTheAnswerDropsItAndItsDialog() {
        ((EditText) login.findViewById(R.id.all_login_count_et)).setText("13800000003");
        ((EditText) login.findViewById(R.id.all_login_pwd_et)).setText("abc12345");
        // the tap, then the user leaves before the main thread runs again: the answer can't have come back yet
        assertTrue(login.findViewById(R.id.all_login_btn).performClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The screen is torn down before the main looper runs again, so the login reply is still
        // pending when the dialog must close.
        screen.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a later login has been answered, so this one's answer has come back too: it logs in nobody, opens nothing
        TestSupport.<LoginResultInfo>await(s -> HttpUtils.requestLogin(new LoginRequestInfo("13800000003", "abc12345"), s));
        TestSupport.elapse(Duration.ofSeconds(1));
        // An empty current uid means the late answer stored no login.
        assertEquals("", Utils.getCurrentUid());
        // No started intent is queued, so the dropped answer opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
