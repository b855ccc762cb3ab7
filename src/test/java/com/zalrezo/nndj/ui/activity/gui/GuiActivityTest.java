package com.zalrezo.nndj.ui.activity.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.login.login.ThirdPartLoginActivity;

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
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    @Test
    public void withoutTokenSplashRoutesToThirdPartLogin() {
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        TestSupport.elapse(Duration.ofSeconds(3));
        Activity next = TestSupport.follow(gui, 5000);
        assertTrue(next instanceof ThirdPartLoginActivity);
    }
}
