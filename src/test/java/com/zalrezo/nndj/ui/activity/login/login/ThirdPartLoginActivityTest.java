package com.zalrezo.nndj.ui.activity.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.UserUpdateRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        // a phone of its own: the sign-in identity stays the same per device
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, Phone.newNumber());
    }

    /** Opens the screen, taps a button, waits for the login and the app's 1 s delay; the screen opened. */
    private static Activity tap(int button) {
        ThirdPartLoginActivity screen = Robolectric.buildActivity(ThirdPartLoginActivity.class).setup().get();
        TestSupport.tap(screen.findViewById(button));
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(screen).contains("登录成功"), 10000));
        TestSupport.elapse(Duration.ofSeconds(1));
        return TestSupport.follow(screen, 5000);
    }

    @Test
    public void weChatNewUserCompletesProfileFromWeChatName() throws Exception {
        Activity next = tap(R.id.wx_login_btn);
        assertTrue(next instanceof PerfectDataActivity);
        String nick = ((EditText) next.findViewById(R.id.ed_perfectdata_nick)).getText().toString();
        assertTrue(nick, nick.startsWith("微信用户"));
        assertTrue(next.findViewById(R.id.view_perfectdata_man).isSelected());
        // the WeChat name, cut to the 6 characters a nick may have, and kept for a later start
        assertTrue(Utils.getThirdPartNichASex()[0].startsWith(nick));
        // WeChat answers through the app's wxapi.WXEntryActivity, which must be declared and open to it
        String pkg = next.getPackageName();
        assertTrue(next.getPackageManager().getActivityInfo(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"), 0).exported);
    }

    @Test
    public void returningQqUserGoesToMainScreen() {
        assertTrue(tap(R.id.qq_login_btn) instanceof PerfectDataActivity);
        TestSupport.<MobileVerifyCodeResultInfo>await(s -> HttpUtils.requestUserUpdate(new UserUpdateRequestInfo("小Q", 1, null), s));
        assertTrue(tap(R.id.qq_login_btn) instanceof IndexFragmentActivity);
    }

    @Test
    public void phoneButtonOpensLoginScreen() {
        ThirdPartLoginActivity screen = Robolectric.buildActivity(ThirdPartLoginActivity.class).setup().get();
        TestSupport.tap(screen.findViewById(R.id.phone_login_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheAnswerDropsIt() {
        ActivityController<ThirdPartLoginActivity> screen = Robolectric.buildActivity(ThirdPartLoginActivity.class).setup();
        assertTrue(screen.get().findViewById(R.id.qq_login_btn).performClick());
        // the user leaves right after the sign-in's answer starts the login, before the login's answer can come back
        new Handler(Looper.getMainLooper()).post(() -> screen.pause().stop().destroy());
        // a later login has been answered, so this one's answer has come back too: it logs in nobody, opens nothing
        TestSupport.<LoginResultInfo>await(s -> HttpUtils.requestLogin(new LoginRequestInfo("13800000003", "abc12345"), s));
        TestSupport.elapse(Duration.ofSeconds(1));
        assertEquals("", Utils.getCurrentUid());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
