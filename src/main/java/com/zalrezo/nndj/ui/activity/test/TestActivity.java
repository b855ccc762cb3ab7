/*
 * A manual test screen that sends login, registration, verification-code and password-change
 * requests through HttpUtils, building each from three text fields, and reports each outcome with
 * a toast and a log line. The four buttons share one click handler. It switches on the clicked
 * view's id, builds the matching request object from the field contents read at that moment, and
 * passes an anonymous Reactive Streams Subscriber. Each subscriber asks for unbounded demand as
 * soon as it is subscribed, then toasts on onNext or onError and logs on onComplete.
 */
package com.zalrezo.nndj.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class TestActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so the click
     * handler relies on it having run.
     */
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.ed_password)
    EditText mEdPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ed_code)
    EditText mEdCode;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        // Binding must follow setContentView, because ButterKnife looks the annotated ids up in
        // the inflated layout; it also wires the @OnClick handler below.
        ButterKnife.bind(this);
    }

    /**
     * ButterKnife routes clicks from these four ids here; any other id falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.btn_send, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Phone and password are taken as typed, with no trimming or empty check, so an
                // empty field is sent as an empty string.
                LoginRequestInfo loginRequestInfo = new LoginRequestInfo(mEdPhone.getText().toString(), mEdPassword.getText().toString());
                HttpUtils.requestLogin(loginRequestInfo, new Subscriber<LoginResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Reactive Streams delivers nothing until demand is requested;
                        // Long.MAX_VALUE means unbounded demand, so every result the publisher
                        // emits reaches onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(LoginResultInfo loginResultInfo) {
                        ToastUtils.showToast("登陆成功");
                        // The full response is serialised with JsonUtil for the log; the other
                        // branches log toString output or a fixed text instead.
                        Log.e("=====JSON=========", JsonUtil.class2Data(loginResultInfo));
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showToast("登陆失败" + t.toString());
                        Log.e("==============", t.toString());

                    }

                    @Override
                    public void onComplete() {
                        // onComplete only logs which request finished; under the Reactive Streams
                        // contract it is not called after onError.
                        Log.e("==============", "login");
                    }
                });
                break;
            case R.id.btn_register:
                // Registration sends phone, password and the code field together, so the code sent
                // by the send button has to be typed in before this click.
                RegisterRequestInfo registerInfo = new RegisterRequestInfo(mEdPhone.getText().toString(), mEdPassword.getText().toString(), mEdCode.getText().toString());
                HttpUtils.requestRegister(registerInfo, new Subscriber<RegisterResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(RegisterResultInfo registerResultInfo) {
                        ToastUtils.showToast("注册成功");
                        Log.e("==============", registerResultInfo.toString());
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showToast("注册失败" + t.toString());
                        Log.e("==============", t.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("==============", "register");

                    }
                });

                break;
            case R.id.btn_send:
                // Only the phone field is read here; the second argument is a fixed string passed
                // to VerifyCodeRequestInfo unchanged.
                VerifyCodeRequestInfo verifyCodeRequestInfo = new VerifyCodeRequestInfo(mEdPhone.getText().toString(), "1");
                HttpUtils.requestVerifyCode(verifyCodeRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MobileVerifyCodeResultInfo resultInfo) {
                        ToastUtils.showToast("发送成功");
                        Log.e("==============", "成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showToast("发送失败" + t.toString());
                        Log.e("==============", t.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("==============", "send_code");
                    }
                });

                break;
            case R.id.btn_update:
                // The password change is built with the registration request class, so it carries
                // the same three field values: phone, password and code.
                RegisterRequestInfo registerRequestInfo = new RegisterRequestInfo(mEdPhone.getText().toString(), mEdPassword.getText().toString(), mEdCode.getText().toString());

                HttpUtils.requestForgetPassword(registerRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MobileVerifyCodeResultInfo resultInfo) {
                        ToastUtils.showToast("修改成功");
                        Log.e("==============", "成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showToast("修改异常" + t.toString());
                        Log.e("==============", "成功");
                    }

                    @Override
                    public void onComplete() {
                        Log.e("==============", "update");
                    }
                });

                break;
        }
    }
}
