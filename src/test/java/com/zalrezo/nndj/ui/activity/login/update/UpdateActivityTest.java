/*
 * Tests the password-reset screen. It sends a code to a registered phone, resets the password with
 * that code, and lands on the main screen logged in to the server and to the chat service. It also
 * checks the order in which input mistakes are reported. type fills a field. expect polls the
 * screen's shown text for up to 10 s. Both work on the one screen built in setUp.
 */
package com.zalrezo.nndj.ui.activity.login.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private UpdateActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        // Each test gets its own freshly built screen, so no countdown or typed text carries over
        // between tests.
        screen = Robolectric.buildActivity(UpdateActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void expect(String text) {
        assertTrue(text, TestSupport.waitFor(() -> TestSupport.shown(screen).contains(text), 10000));
    }

    @Test
    public void resetPasswordWithCodeLogsInToMainScreen() {
        // The check is obtained before the reset is started, so that later waiting on it observes
        // the login this test causes.
        BooleanSupplier im = TestSupport.imOnline();
        String phone = Phone.register().number;
        type(R.id.ed_forgetpw_phone, phone);
        TestSupport.tap(screen.findViewById(R.id.tv_forgetpw_send));
        expect("验证码已发送");
        // lastCode reads back the code the test server issued to this phone, so the test needs no
        // real SMS.
        type(R.id.ed_forgetpw_code, TestSupport.api().lastCode(phone));
        type(R.id.ed_forgetpw_password, "new12345");
        TestSupport.tap(screen.findViewById(R.id.tv_forgetpw_login));
        expect("修改成功");
        assertTrue(TestSupport.follow(screen, 10000) instanceof IndexFragmentActivity);
        // logged in to the chat service too, as the other login paths do
        assertTrue(TestSupport.waitFor(im, 10000));
        // The account is logged in again with the new password, which the server must now accept.
        Phone.saveLogin(phone, "new12345");
    }

    @Test
    public void mistakesAreShownEmptyCodeFirst() {
        type(R.id.ed_forgetpw_phone, Phone.newNumber());
        TestSupport.tap(screen.findViewById(R.id.tv_forgetpw_send));
        // An unregistered phone is refused by the server and the send button keeps its label, so
        // no countdown was started.
        expect("该手机号未注册");
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.tv_forgetpw_send)).getText().toString());
        type(R.id.ed_forgetpw_phone, Phone.register().number);
        // The cases follow the order of the checks. An empty code is reported before an empty
        // password. "12345678" is eight characters, within 6-16, so the pure-digit rule is what
        // catches it. "new12" is five characters, below 6. The last case passes the local checks
        // and is rejected by the server.
        String[][] cases = {{"", "", "验证码不能为空"}, {"12", "new12345", "请输入4位验证码"},
                {"1234", "", "密码不能为空"}, {"1234", "12345678", "密码不能为纯数字"},
                {"1234", "new12", "密码长度为6-16位"}, {"1234", "new12345", "验证码错误"}};
        // each message differs from the one before, so the one shown is the answer to this tap
        for (String[] c : cases) {
            type(R.id.ed_forgetpw_code, c[0]);
            type(R.id.ed_forgetpw_password, c[1]);
            TestSupport.tap(screen.findViewById(R.id.tv_forgetpw_login));
            expect(c[2]);
        }
    }
}
