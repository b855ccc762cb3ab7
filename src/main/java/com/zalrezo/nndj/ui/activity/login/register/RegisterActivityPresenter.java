/*
 * Checks and submits a phone registration, and runs the 60-second cooldown on the verification
 * code button. snedCodeEvent validates the phone number, starts the countdown and requests a code;
 * it stops the countdown if that request fails. registerEvent validates phone, code and password,
 * registers, then logs in with the same credentials. A successful login saves the session,
 * finishes the registration screen and opens the profile screen. DownCounting is shared by the
 * timer, stopDownCount and snedCodeEvent, so only one countdown runs at a time.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RegisterActivityPresenter implements RegisterActivityContract.IPrestenter {
    private RegisterActivityContract.IViewI iView;
    private RegisterActivityContract.RefreshViewContent refreshViewContent;
    /**
     * 倒计时对象
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the moment a code request starts until the timer finishes or stopDownCount runs.
     * While it is true, further send taps do nothing.
     */
    private boolean DownCounting = false;

    @Override
    public void start() {

    }

    /**
     * 构造方法
     *
     * @param iView
     */
    public RegisterActivityPresenter(RegisterActivityContract.RefreshViewContent refreshViewContent, RegisterActivityContract.IViewI iView) {
        this.iView = iView;
        this.refreshViewContent = refreshViewContent;
        iView.setPresenter(this);

        // Counts 60,000 ms in 1,000 ms steps. onTick shows whole seconds left by integer division,
        // so 59,400 ms shows "59s".
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                refreshViewContent.setTv(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                refreshViewContent.setTv(R.string.verifi_code);
                DownCounting = false;
            }
        };
    }

    /**
     * Resets the label and the flag as well as cancelling, so after this the user can tap send
     * again at once.
     */
    public void stopDownCount() {

        countDownTimer.cancel();
        refreshViewContent.setTv(R.string.verifi_code);
        DownCounting = false;
    }

    @Override
    public void snedCodeEvent(String phone) {

        // Empty input gets phone_notnull; anything else must match the 11-digit pattern below.
        if (TextUtils.isEmpty(phone)) {

            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.phone_notnull);
        } else {
            // The number must be exactly 11 digits: a three-digit prefix from the listed groups,
            // then eight more. For example, "13812345678" passes, while "12345678901" fails on its
            // "12" start.
            Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$");
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            if (!isMatch) {
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.phone_error);

            } else {
                // Taps during a running countdown are ignored without any message or new request.
                if (!DownCounting) {
                    DownCounting = true;

                    // The countdown starts before the request goes out, so the button already
                    // shows the timer while the request is pending.
                    countDownTimer.start();

                    VerifyCodeRequestInfo verifyCodeRequestInfo = new VerifyCodeRequestInfo(phone, "1");
                    HttpUtils.requestVerifyCode(verifyCodeRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {

                            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.sendvc_succeed);
                        }

                        @Override
                        public void onError(Throwable t) {
                            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),t.getMessage());

                            // Stopping the countdown on failure puts the send label back and
                            // clears DownCounting, so a new code can be requested without waiting.
                            stopDownCount();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }

    }

    @Override
    public void registerEvent(final String phone, final String password, String code) {

        // Validation stops at the first failure, in this order: empty phone, phone pattern, empty
        // code, a code that is not exactly four characters, empty password, a password outside 6
        // to 16 characters, then a password that Utils.isNumeric accepts. For example, "abc12" has
        // five characters and gets password_limit.
        if (TextUtils.isEmpty(phone)) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.phone_notnull);
        } else {
            // Same pattern as in snedCodeEvent. It is checked again because the fields are read
            // afresh on each click.
            Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$");
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            if (!isMatch) {
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.phone_error);
            } else if (TextUtils.isEmpty(code)) {
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.verifi_code_notnull);
            } else if (code.length() != 4) {
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.verifi_code_error);
            } else {
                if (TextUtils.isEmpty(password)) {
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.password_notnull);
                } else if (password.length() < 6 || password.length() > 16) {
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.password_limit);

                } else {
                    if (Utils.isNumeric(password)) {
                        TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.password_num);
                    } else {
                        // Re-enabled in the terminal callbacks of the register request, or of the
                        // login request once that has started.
                        iView.setBtnEnable(false);

                        RegisterRequestInfo registerRequestInfo = new RegisterRequestInfo(phone, password, code);
                        HttpUtils.requestRegister(registerRequestInfo, new Subscriber<RegisterResultInfo>() {
                            // Set by onNext once the login request starts. This request's
                            // onComplete reads it to leave the button to the login callbacks.
                            boolean loggingIn;

                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(RegisterResultInfo registerResultInfo) {
                                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),R.string.register_succeed);

                                //注册成功后 并登录
                                loggingIn = true;
                                // Logs in with the phone and password just registered. Both
                                // parameters are final so these nested callbacks can use them.
                                LoginRequestInfo loginRequestInfo = new LoginRequestInfo(phone, password);
                                HttpUtils.requestLogin(loginRequestInfo, new Subscriber<LoginResultInfo>() {
                                    @Override
                                    public void onSubscribe(Subscription s) {
                                        s.request(Long.MAX_VALUE);
                                    }

                                    @Override
                                    public void onNext(LoginResultInfo loginResultInfo) {
                                        //进行登录聊天
                                        IMManager.getInstance().registerObserver();
                                        IMManager.getInstance().updataInfo();
                                        //缓存用户信息到SharedPreferences;
                                        Utils.SpSaveData(loginResultInfo);
                                        //缓存数据到LoginManager
                                        LoginManager.getInstance().saveAutoInfo(String.valueOf(phone), password);
                                        // After the session is recorded, the registration screen
                                        // is finished and PerfectDataActivity is opened from it.
                                        // Finishing leads to onDestroy, which stops any running
                                        // countdown.
                                        LoginManager.getInstance().loginSuccess(1);
                                        //关闭界面
                                        iView.getActivity().finish();

                                        //跳转到完善用户资料界面
                                        IntentUtils.newActivity(iView.getCurrentContext(), PerfectDataActivity.class);

                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        //登录失败
                                        TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),t.getMessage());
                                        iView.setBtnEnable(true);
                                    }

                                    @Override
                                    public void onComplete() {
                                        iView.setBtnEnable(true);
                                    }
                                });

                            }

                            @Override
                            public void onError(Throwable t) {
                                //注册失败
                                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(),t.getMessage());
                                iView.setBtnEnable(true);

                            }

                            @Override
                            public void onComplete() {
                                if (!loggingIn)
                                    iView.setBtnEnable(true);

                            }
                        });
                    }
                }
            }

        }

    }
}
