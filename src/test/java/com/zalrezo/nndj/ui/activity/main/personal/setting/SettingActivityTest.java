/*
 * Drives the settings screen under Robolectric as a freshly registered user whose login is saved
 * on this device. Each test builds the screen in setUp, taps its rows, and then checks what the
 * user sees or what the test server stored. The open helper taps a view and returns the activity
 * that tap starts, so the about test can go from the about screen on to each web page.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.ui.activity.login.login.ThirdPartLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Login of the user registered in setUp. The feedback test looks up what the server stored
     * under its uid.
     */
    private LoginResultInfo me;
    private SettingActivity setting;

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
        // The account is registered and its login saved before the screen is built, so the screen
        // starts logged in.
        me = Phone.register().saveHere().login;
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Taps the view with this id on from and returns the next activity started, waiting up to 5000
     * ms. It lets a test walk from one screen to the next.
     */
    private Activity open(Activity from, int id) {
        TestSupport.tap(from.findViewById(id));
        return TestSupport.follow(from, 5000);
    }

    @Test
    public void clearCacheEmptiesCacheAndItsLabel() throws Exception {
        // Writes 3072 zero bytes into a subfolder of the cache directory. 3072 / 1024 gives the
        // 3.00KB the label must show, so the size must include files in nested folders.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.tmp");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3072]);
        }
        // The screen is built again because the one from setUp was created before this file
        // existed.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = setting.findViewById(R.id.tv_setting_cache);
        assertEquals("3.00KB", label.getText().toString());
        // Tapping the cache row opens a dialog. Its clear button must delete the files and reset
        // the label to 0K.
        TestSupport.tap(setting.findViewById(R.id.rl_setting_cache));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_clear).performClick();
        assertEquals("0K", label.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void feedbackReachesServerAndEmptyContentIsRefused() {
        Activity feedback = open(setting, R.id.go_to_feedback);
        ((EditText) feedback.findViewById(R.id.ed_feedback_phone)).setText("13900000000");
        TestSupport.tap(feedback.findViewById(R.id.btn_commit));
        // With only a phone number typed, commit is refused and the empty-content message is
        // shown.
        assertTrue(TestSupport.shown(feedback).contains("反馈内容不能为空"));
        ((EditText) feedback.findViewById(R.id.ed_feedback_message)).setText("聊天室掉线");
        TestSupport.tap(feedback.findViewById(R.id.btn_commit));
        // The server must record the typed message under this user's uid within 10 s.
        assertTrue(TestSupport.waitFor(() -> "聊天室掉线".equals(TestSupport.api().lastFeedback(me.uid)), 10000));
        // the answer reaches the screen after the server stored it; the screen closes 1 s later
        assertTrue(TestSupport.waitFor(() -> {
            // Each poll moves the clock on by 250 ms, so the delayed close can fire while the wait
            // is running.
            TestSupport.elapse(Duration.ofMillis(250));
            return feedback.isFinishing();
        }, 10000));
    }

    @Test
    public void aboutOpensAgreementExplainAndDisclaimerPages() {
        Activity about = open(setting, R.id.go_to_about);
        // Each path pairs by index with a row id. Each row must load the base URL plus its path
        // into the first child of ll_web.
        String[] urls = {"About/Agreement", "About/Explain", "About/Rule"};
        int[] ids = {R.id.go_to_agreement, R.id.go_to_explain, R.id.go_to_disclaimer};
        for (int i = 0; i < ids.length; i++) {
            Activity page = open(about, ids[i]);
            WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ll_web)).getChildAt(0);
            assertEquals("https://app.vendor.example/" + urls[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void logOutReturnsToLoginAndNextStartShowsThirdPartLogin() {
        TestSupport.tap(setting.findViewById(R.id.btn_exit_login));
        // The logout confirmation is a DialogFragment tagged LoginOutDialog. Its affirm button
        // carries out the logout.
        Dialog dialog = ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("LoginOutDialog")).getDialog();
        dialog.findViewById(R.id.tv_dialog_affirm).performClick();
        assertTrue(TestSupport.follow(setting, 5000) instanceof ThirdPartLoginActivity);
        // The saved login data must be gone once logout has finished.
        assertNull(Utils.SpGetData());
        // the token the next start reads: none, so it shows the third-party login (GuiActivityTest)
        assertEquals("", LoginManager.getInstance().getToken());
    }
}
