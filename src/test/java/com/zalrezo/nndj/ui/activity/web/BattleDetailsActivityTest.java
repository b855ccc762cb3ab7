/*
 * Logs in an account whose battles already exist on the test server and opens the personal tab of
 * the main screen. It then taps a battle row and checks that the details page loads a portal URL
 * whose encrypted data names that battle and the user. It also checks that the page's WebView has
 * the JavaScript bridge. setUp clears activities started earlier, and tearDown destroys the
 * screens opened here, so no state carries over to the next test.
 */
package com.zalrezo.nndj.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A battle record of the personal centre opens its details page, whose portal URL names the battle and the user. */
@RunWith(RobolectricTestRunner.class)
public class BattleDetailsActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        PortalSupport.forgetStarted();
    }

    @After
    public void tearDown() {
        PortalSupport.closeAll();
    }

    @Test
    public void battleRecordOpensItsDetailsPortal() throws Exception {
        // A fixed account with enough battles on the server to fill the first page of ten rows.
        LoginResultInfo me = Phone.saveLogin("13800000009", "abc12345");
        IndexFragmentActivity main = PortalSupport.open(IndexFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexFragmentActivity.class));
        TestSupport.tab(main, "我");
        RecyclerView battles = main.findViewById(R.id.rv_personal_center_fight);
        // the lowest row of the first page (battles come newest first: 5111 … 5102)
        assertTrue(TestSupport.waitFor(() -> battles.getChildCount() == 10, 10000));
        // Row 9 is the tenth and lowest row. With ids counting down from 5111 it is 5111 - 9 =
        // 5102, the PkId checked below.
        battles.getChildAt(9).performClick();

        Activity details = PortalSupport.next(5000);
        assertTrue(details instanceof BattleDetailsActivity);
        assertTrue(TestSupport.shown(details).contains("对战详情"));
        WebView web = PortalSupport.webOf(details);
        // The URL the details WebView loaded last. Its query holds RequestType, Data and the key
        // R.
        String url = PortalSupport.lastUrl(web);
        assertTrue(url.startsWith("https://app.portal.example/portal?"));
        Map<String, String> q = PortalSupport.query(url);
        assertEquals("PkDetail", q.get("RequestType"));
        JsonObject data = PortalSupport.decrypt(q.get("Data"), q.get("R"));
        assertEquals(5102, data.get("PkId").getAsLong());
        assertEquals(me.uid, data.get("uid").getAsLong());
        assertEquals(me.token, data.get("token").getAsString());
        // The details WebView must expose the bridge object.
        assertNotNull(PortalSupport.bridge(web));
    }
}
