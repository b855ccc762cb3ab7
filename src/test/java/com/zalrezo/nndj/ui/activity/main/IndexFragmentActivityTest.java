/*
 * Tests the main screen opened for a saved login. It covers switching between the four tagged tab
 * fragments and their toolbar texts, the first back press, the version-update dialog with its
 * download, failure and broadcast receiver, and the heartbeat timer task. setUp logs in a known
 * account and builds the screen. tearDown puts the server's apk back and destroys the screen
 * unless the test already has. The helpers find fragments by tag and read the toolbar's visible
 * texts.
 */
package com.zalrezo.nndj.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.TimerTaskManager;
import com.zalrezo.nndj.ui.activity.main.fight.FightFragment;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentActivityTest {

    /**
     * The logged-in account, whose uid the heartbeat test looks up on the server.
     */
    private LoginResultInfo me;
    /**
     * The controller is kept so tests and tearDown can destroy the screen.
     */
    private ActivityController<IndexFragmentActivity> main;
    private IndexFragmentActivity a;

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
        me = Phone.saveLogin("13800000004", "abc12345");
        main = Robolectric.buildActivity(IndexFragmentActivity.class).setup();
        a = main.get();
    }

    @After
    public void tearDown() {
        // updateWithMissingApkShowsFailedState turns the apk off, so it is turned back on for the
        // next test.
        TestSupport.api().setApkAvailable(true);
        // Several tests destroy the screen themselves, and tearDown destroys it only if that has
        // not happened yet.
        if (!a.isDestroyed()) {
            main.destroy();
        }
    }

    private Fragment tag(String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String toolbar() {
        // Gives the toolbar's visible texts as a list string, for example "[我的, 推荐]" on the 对战
        // tab.
        return TestSupport.visibleTexts(a.findViewById(R.id.toolbar)).toString();
    }

    @Test
    public void tabsShowTheirFragmentAndToolbar() {
        assertEquals("[聊天]", toolbar());
        TestSupport.tab(a, "对战");
        Fragment fight = tag("FIGHT_FRAGMENT_TAG");
        assertTrue(fight instanceof FightFragment && fight.isVisible());
        assertTrue(tag("CHAT_FRAGMENT_TAG").isHidden());
        assertEquals("[我的, 推荐]", toolbar());
        TestSupport.tab(a, "赛事");
        assertTrue(fight.isHidden() && tag("RANK_FRAGMENT_TAG").isVisible());
        assertEquals("[赛事, 我的比赛]", toolbar());
        TestSupport.tab(a, "我");
        Fragment personal = tag("PERSONAL_FRAGMENT_TAG");
        assertTrue(personal instanceof PersonalFragment && personal.isVisible());
        // The 我 tab's fragment is placed in indexContainerMax, which is checked through its view's
        // parent.
        assertEquals(R.id.indexContainerMax, ((View) personal.getView().getParent()).getId());
        TestSupport.tab(a, "聊天");
        assertTrue(personal.isHidden() && tag("CHAT_FRAGMENT_TAG").isVisible());
        assertEquals("[聊天]", toolbar());
    }

    @Test
    public void firstBackShowsHintAndKeepsTheScreen() {
        // A single back key-up is sent straight to the activity. It must only show the hint and
        // not finish the screen.
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(TestSupport.shown(a).contains("再按一次退出程序"));
        assertFalse(a.isFinishing());
    }

    private View updateDialog() {
        // The update dialog appears only after the screen has heard back about the version, hence
        // the wait of up to 10 s. The server offers 1.2.0.
        assertTrue(TestSupport.waitFor(() -> tag("UpdateViewDialog") != null, 10000));
        View v = ((DialogFragment) tag("UpdateViewDialog")).getDialog().getWindow().getDecorView();
        assertTrue(TestSupport.visibleTexts(v).contains("发现新版本 1.2.0"));
        return v;
    }

    @Test
    public void updateDownloadsApkWithProgressThenInstalls() throws Exception {
        View dialog = updateDialog();
        TextView button = dialog.findViewById(R.id.updateVersionBtn);
        button.performClick();
        // started waits up to 10 s for the install intent that follows a finished download.
        Intent install = TestSupport.started(10000);
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // 65536 is the byte count checked for the downloaded apk, so the file read from the
        // install intent must be that complete size.
        assertEquals(65536, apk.length);
        // The progress bar must end at 100 once the download is done.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.updateProgress)).getProgress());
        assertEquals("立即安装", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void updateDialogStopsListeningWhenTheScreenCloses() {
        updateDialog();
        Intent status = new Intent("updateVersionBroadcastFilter");
        // While the dialog is shown, exactly one receiver listens for the update-status broadcast.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(status).size());
        main.destroy();
        // Destroying the screen must unregister that receiver, leaving none for the action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(status).isEmpty());
    }

    @Test
    public void updateWithMissingApkShowsFailedState() {
        // Makes the server serve no apk, so the download fails and the dialog must offer a retry.
        TestSupport.api().setApkAvailable(false);
        View dialog = updateDialog();
        TextView button = dialog.findViewById(R.id.updateVersionBtn);
        button.performClick();
        assertTrue(TestSupport.waitFor(() -> "重新下载".equals(button.getText().toString()), 10000));
        assertTrue(TestSupport.visibleTexts(dialog).contains("下载失败，请点击重试"));
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void heartbeatReachesServerWhileMainScreenLives() throws Exception {
        // The heartbeat task is a private field of the TimerTaskManager singleton, so it is read
        // by reflection.
        Field f = TimerTaskManager.class.getDeclaredField("mTimerTask");
        f.setAccessible(true);
        TimerTask beat = (TimerTask) f.get(TimerTaskManager.getInstance());
        long t0 = System.currentTimeMillis();
        // The task is run directly rather than waiting for the timer to fire it.
        beat.run();
        // A log entry under this tag marks the heartbeat's successful answer.
        assertTrue(TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("心跳正确返回").isEmpty(), 10000));
        // The server's last heartbeat time for this uid must fall at or after t0, so the beat just
        // run reached it.
        assertTrue(TestSupport.api().lastHeartbeat(me.uid) >= t0);
        main.destroy();
        // Destroying the main screen must clear the task field to null.
        assertNull(f.get(TimerTaskManager.getInstance()));
    }
}
