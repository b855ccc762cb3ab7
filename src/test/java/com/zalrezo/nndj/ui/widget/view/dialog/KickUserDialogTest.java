/*
 * Logs a user in on this device, then brings the same account online again, and checks that the
 * main screen gives way to the kick dialog activity. The dialog stays open on the back key, and
 * its login-again button leads to the login screen.
 */
package com.zalrezo.nndj.ui.widget.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KickUserDialogTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    @Test
    public void loginElsewhereKicksOutToLoginAgain() {
        Phone me = Phone.fresh("小明");
        Activity main = me.loginHere();
        assertTrue(main instanceof IndexFragmentActivity);

        // The same account coming online again is what must trigger the kick, which the test waits
        // up to 10 s for.
        me.online();
        Activity kicked = TestSupport.follow(main, 10000);
        assertTrue(kicked instanceof KickUserDialog);

        // A full back press, key down then key up, must leave the dialog open.
        kicked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kicked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(kicked.isFinishing());

        kicked.findViewById(R.id.tv_login_again).performClick();
        assertTrue(TestSupport.follow(kicked, 5000) instanceof LoginActivity);
    }
}
