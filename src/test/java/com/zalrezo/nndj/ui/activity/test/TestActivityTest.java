/*
 * Exercises a screen whose buttons call the account APIs against the test server: send code,
 * register, reset password and log in. It reads each outcome from the toast that button shows. The
 * main test runs in order: a register code is sent and used, a reset code is requested directly
 * through HttpUtils, and the new password is set and then used to log in.
 */
package com.zalrezo.nndj.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private TestActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        screen = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a button and returns the toast its answer shows. */
    private String tap(int id) {
        // Without this reset, the wait could end at once on a toast left over from an earlier tap.
        ShadowToast.reset();
        TestSupport.tap(screen.findViewById(id));
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendRegisterResetAndLogInFromTheButtons() {
        String phone = Phone.newNumber();
        type(R.id.ed_phone, phone);
        assertEquals("发送成功", tap(R.id.btn_send));
        // The code comes from the test server's record of the last code sent to this number.
        type(R.id.ed_code, TestSupport.api().lastCode(phone));
        type(R.id.ed_password, "abc12345");
        assertEquals("注册成功", tap(R.id.btn_register));
        // the screen sends only register codes: the reset code comes as the reset screen asks for it
        TestSupport.<MobileVerifyCodeResultInfo>await(s -> HttpUtils.requestVerifyCode(new VerifyCodeRequestInfo(phone, "2"), s));
        type(R.id.ed_code, TestSupport.api().lastCode(phone));
        type(R.id.ed_password, "new12345");
        assertEquals("修改成功", tap(R.id.btn_update));
        // Logs in with the password just set by the reset.
        assertEquals("登陆成功", tap(R.id.btn_login));
    }

    @Test
    public void failedCallShowsTheError() {
        // The toast must start with the login-failed text and also contain the server's
        // wrong-password reason.
        type(R.id.ed_phone, "13800000001");
        type(R.id.ed_password, "wrong123");
        String shown = tap(R.id.btn_login);
        assertTrue(shown, shown.startsWith("登陆失败") && shown.contains("密码错误"));
    }
}
