package com.zalrezo.nndj.ui.widget.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople;
import com.zalrezo.nndj.ui.activity.main.chat.ChatPeople.Person;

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
        Person me = ChatPeople.newPerson("小明");
        Activity main = ChatPeople.logIn(me);
        assertTrue(main instanceof IndexFragmentActivity);

        ChatPeople.imLogin(me);
        Activity kicked = TestSupport.follow(main, 10000);
        assertTrue(kicked instanceof KickUserDialog);

        kicked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kicked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(kicked.isFinishing());

        kicked.findViewById(R.id.tv_login_again).performClick();
        assertTrue(TestSupport.follow(kicked, 5000) instanceof LoginActivity);
    }
}
