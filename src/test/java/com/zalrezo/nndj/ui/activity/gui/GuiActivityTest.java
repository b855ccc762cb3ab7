/*
 * Tests how the splash screen routes on the saved login state: with no token it opens third-party
 * login; with a good token it opens the main screen; with a token for an account that has no nick
 * it opens the profile-completion screen, filled from the saved third-party nick and sex; with a
 * stale token it goes back to third-party login. Each test starts the stub server and grants
 * permissions first. splash() then runs the clock past the splash's wait and follows whatever
 * activity was started.
 */
package com.zalrezo.nndj.ui.activity.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.ui.activity.login.login.ThirdPartLoginActivity;
import com.zalrezo.nndj.ui.activity.login.register.PerfectDataActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuiActivityTest {

    @Before
    public void setUp() {
        // This must run before any screen is built, because its first call in each test resets the
        // butterknife and EventBus statics that tests would otherwise share.
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    /** The splash waits its 2 s, then routes; returns the screen it opened. */
    private static Activity splash() {
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        // Three seconds covers the splash's 2 s delay with room to spare, so its routing intent
        // has already been started when follow looks for it.
        TestSupport.elapse(Duration.ofSeconds(3));
        return TestSupport.follow(gui, 10000);
    }

    @Test
    public void withoutTokenSplashRoutesToThirdPartLogin() {
        assertTrue(splash() instanceof ThirdPartLoginActivity);
    }

    @Test
    public void savedTokenAutoLogsInToMainScreen() {
        Phone.saveLogin("13800000004", "abc12345");
        assertTrue(splash() instanceof IndexFragmentActivity);
    }

    @Test
    public void savedTokenWithoutNickGoesToPerfectDataWithThirdPartNick() {
        Phone.register().saveHere();
        Utils.saveThirdPartNickASex("小明", "女");
        Activity next = splash();
        assertTrue(next instanceof PerfectDataActivity);
        assertEquals("小明", ((EditText) next.findViewById(R.id.ed_perfectdata_nick)).getText().toString());
        assertTrue(next.findViewById(R.id.view_perfectdata_woman).isSelected());
    }

    @Test
    public void failedAutoLoginGoesToThirdPartLogin() {
        Phone me = Phone.register().saveHere();
        // the same account logs in on another phone: the saved token is no longer good
        me.logIn(0, 0);
        Utils.saveThirdPartNickASex("小明", "女");
        assertTrue(splash() instanceof ThirdPartLoginActivity);
        // A failed auto-login also wipes the saved third-party nick, so element 0 reads back
        // empty.
        assertEquals("", Utils.getThirdPartNichASex()[0]);
    }
}
