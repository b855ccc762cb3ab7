package com.zalrezo.nndj.ui.activity.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String sendLabel() {
        return ((TextView) screen.findViewById(R.id.tv_register_send)).getText().toString();
    }

    private void expect(String text) {
        assertTrue(text, TestSupport.waitFor(() -> TestSupport.shown(screen).contains(text), 10000));
    }

    @Test
    public void registerWithCodeLogsInAndOpensPerfectData() {
        BooleanSupplier im = TestSupport.imOnline();
        String phone = Phone.newNumber();
        type(R.id.ed_register_phone, phone);
        TestSupport.tap(screen.findViewById(R.id.tv_register_send));
        expect("验证码已发送");
        type(R.id.ed_register_code, TestSupport.api().lastCode(phone));
        type(R.id.ed_register_password, "abc12345");
        TestSupport.tap(screen.findViewById(R.id.tv_register_login));
        assertTrue(TestSupport.follow(screen, 10000) instanceof PerfectDataActivity);
        assertTrue(screen.isFinishing());
        // logged in to the chat service too, as the other login paths do
        assertTrue(TestSupport.waitFor(im, 10000));
    }

    @Test
    public void sendCodeCountsDownSixtySecondsAndResetsWhenSendingFails() {
        type(R.id.ed_register_phone, Phone.newNumber());
        TestSupport.tap(screen.findViewById(R.id.tv_register_send));
        expect("验证码已发送");
        TestSupport.elapse(Duration.ofSeconds(30));
        assertEquals("30s", sendLabel());
        // while counting down, a tap neither restarts the count nor sends
        String other = Phone.newNumber();
        type(R.id.ed_register_phone, other);
        TestSupport.tap(screen.findViewById(R.id.tv_register_send));
        assertEquals("30s", sendLabel());
        TestSupport.elapse(Duration.ofSeconds(31));
        assertEquals("获取验证码", sendLabel());
        // a taken phone: the server's message, and the button is free again at once
        type(R.id.ed_register_phone, "13800000001");
        TestSupport.tap(screen.findViewById(R.id.tv_register_send));
        expect("该手机号已注册");
        assertEquals("获取验证码", sendLabel());
        // the server has answered a later request of this screen, and never got one for other
        assertNull(TestSupport.api().lastCode(other));
    }

    @Test
    public void mistakesInCodeAndPasswordAreShown() {
        type(R.id.ed_register_phone, Phone.newNumber());
        String[][] cases = {{"", "abc12345", "验证码不能为空"}, {"123", "abc12345", "请输入4位验证码"},
                {"1234", "", "密码不能为空"}, {"1234", "abc12", "密码长度为6-16位"},
                {"1234", "12345678", "密码不能为纯数字"}, {"1234", "abc12345", "验证码错误"}};
        // each message differs from the one before, so the one shown is the answer to this tap
        for (String[] c : cases) {
            type(R.id.ed_register_code, c[0]);
            type(R.id.ed_register_password, c[1]);
            TestSupport.tap(screen.findViewById(R.id.tv_register_login));
            expect(c[2]);
        }
    }
}
