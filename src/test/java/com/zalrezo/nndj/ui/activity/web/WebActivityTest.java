/*
 * Opens WebActivity pages from title and url extras and calls the JavaScript bridge methods
 * directly, as the page would through window.JsCall. It checks what the app does in response:
 * encrypting parameters, showing a toast, closing, opening new pages, opening a profile and
 * logging out. Replies to the page are read as the last javascript: URL its WebView loaded.
 * openPage is package-visible so MatchApplyTest can reuse it, and tearDown destroys every page it
 * opens.
 */
package com.zalrezo.nndj.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.constants.IntentKeyContants;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.time.Duration;

/** Web pages and the JavaScript bridge, called as the page would call window.JsCall. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Login registered in setUp. Its uid and token must appear inside the encrypted parameters.
     */
    private LoginResultInfo me;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        PortalSupport.forgetStarted();
        me = Phone.register().saveHere().login;
    }

    @After
    public void tearDown() {
        PortalSupport.closeAll();
    }

    /**
     * The title extra must appear on screen, and the url extra is the first URL the WebView loads,
     * as the first test checks.
     */
    static WebActivity openPage(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", title).putExtra("url", url);
        return PortalSupport.open(WebActivity.class, intent);
    }

    @Test
    public void encryptParaAnswersThePageWithDataItsServerCanRead() throws Exception {
        WebActivity page = openPage("赛程", "http://app.portal.example/match");
        WebView web = page.getWebView();
        assertEquals("http://app.portal.example/match", PortalSupport.lastUrl(web));
        assertTrue(TestSupport.shown(page).contains("赛程"));

        // The page asks for its parameters to be encrypted, passing a type and a data object.
        PortalSupport.bridge(web).EncryptPara("{\"type\":\"MatchList\",\"data\":{\"page\":2}}");
        String prefix = "javascript:EncryptParaCallBack('";
        assertTrue(TestSupport.waitFor(() -> PortalSupport.lastUrl(web).startsWith(prefix), 2000));
        String js = PortalSupport.lastUrl(web);
        // Removes the callback prefix and the two closing characters, the quote and the
        // parenthesis, to get the JSON argument.
        JsonObject answer = new JsonParser().parse(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
        assertEquals("MatchList", answer.get("Type").getAsString());
        // Data arrives URL-encoded inside the JSON, so it is decoded before the server decrypts it
        // with R. The result holds the page's own field plus the user's token and uid.
        JsonObject data = PortalSupport.decrypt(URLDecoder.decode(answer.get("Data").getAsString(), "UTF-8"),
                answer.get("R").getAsString());
        assertEquals(2, data.get("page").getAsInt());
        assertEquals(me.token, data.get("token").getAsString());
        assertEquals(String.valueOf(me.uid), data.get("uid").getAsString());
    }

    @Test
    public void toastShowsOnTopAndPopAndRefreshClosesThePageAfterIt() {
        WebActivity page = openPage("赛程", "http://app.portal.example/match");
        PortalSupport.bridge(page.getWebView()).Toast("报名人数已满");
        // Idling the main looper lets the toast reach the screen before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.shown(page).contains("报名人数已满"));

        PortalSupport.bridge(page.getWebView()).popAndRefresh();
        ShadowLooper.idleMainLooper();
        // popAndRefresh closes the page only after a delay. The page is still open right away and
        // finishes once 1 s has passed on the clock.
        assertFalse(page.isFinishing());
        TestSupport.elapse(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void openNewWebPageOpensItUprightOrLandscape() throws Exception {
        WebActivity page = openPage("赛程", "http://app.portal.example/match");
        PortalSupport.bridge(page.getWebView()).OpenNewWebPage("规则", "http://app.portal.example/rule");
        Activity next = PortalSupport.next(3000);
        assertTrue(next instanceof WebActivity);
        assertEquals("http://app.portal.example/rule", PortalSupport.lastUrl(((WebActivity) next).getWebView()));
        assertTrue(TestSupport.shown(next).contains("规则"));

        PortalSupport.bridge(page.getWebView()).OpenNewWebPageHorizontal("直播", "http://app.portal.example/live");
        Activity wide = PortalSupport.next(3000);
        // The landscape variant opens HorizontalWebActivity with landscape orientation, and its
        // WebView also gets the bridge.
        assertTrue(wide instanceof HorizontalWebActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wide.getRequestedOrientation());
        assertEquals("http://app.portal.example/live", PortalSupport.lastUrl(PortalSupport.webOf(wide)));
        assertNotNull(PortalSupport.bridge(PortalSupport.webOf(wide)));
    }

    @Test
    public void pushUserInfoOpensTheDecryptedPerson() throws Exception {
        WebActivity page = openPage("排行", "http://app.portal.example/rank");
        // Encrypts a profile id with key 5 through the test server, in the form the portal would
        // send it.
        String data = TestSupport.api().encrypt("{\"Uid\":\"10002\"}", 5);
        PortalSupport.bridge(page.getWebView()).pushUserInfo("{\"R\":5,\"Data\":\"" + data + "\"}");
        // pushUserInfo starts the profile screen straight away, so the started intent is read
        // without waiting.
        Intent started = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10002", started.getStringExtra(IntentKeyContants.KEY_TO_DETAIL_ID));
    }

    @Test
    public void logOutForgetsTheLoginAndOpensLogin() {
        WebActivity page = openPage("我的比赛", "http://app.portal.example/mine");
        PortalSupport.bridge(page.getWebView()).LogOut();
        Intent started = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Login opens with CLEAR_TASK set, and the stored uid is reset to -1.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(-1, LoginManager.getInstance().getUid());
    }
}
