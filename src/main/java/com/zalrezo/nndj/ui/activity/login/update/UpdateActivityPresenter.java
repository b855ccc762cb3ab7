/*
 * Validates the password-reset form and drives the network calls behind it. Sending a code checks
 * the phone number, starts a 60-second countdown on the send button and requests a code; a failed
 * request stops the countdown so the user can retry. Submitting checks phone, code and password,
 * disables the submit button and posts the reset. When the reset succeeds, it logs in with the
 * same phone and password, saves the result and opens the main screen. The DownCounting flag,
 * shared by the timer callbacks and the send path, blocks a second code request while a countdown
 * runs.
 */
package com.zalrezo.nndj.ui.activity.login.update;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.regex.Pattern;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class UpdateActivityPresenter implements UpdateActivityContract.IPrestenter {

    private UpdateActivityContract.IViewI iView;


    /**
     * Created once per presenter, and start and cancel reuse the same instance, so each new
     * countdown restarts from 60 seconds.
     */
    private CountDownTimer countDownTimer;

    /**
     * True from the start of a countdown until it finishes or is stopped; while it is true,
     * snedCodeEvent does nothing once validation passes.
     */
    private boolean DownCounting = false;


    public UpdateActivityPresenter(UpdateActivityContract.IViewI iView) {
        this.iView = iView;
        // setPresenter is called from here, so the view holds its presenter reference as soon as
        // this constructor runs.
        this.iView.setPresenter(this);
        // The timer runs 60000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42700 ms left shows as "42s".
                iView.setTv((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Restores the idle label and style and allows a new code request.
                iView.setTv(R.string.verifi_code);
                DownCounting = false;
            }
        };
    }

    @Override
    public void start() {

    }

    /**
     * Ends the countdown early, e.g. after a failed send, so a new code can be requested; also
     * used on destroy.
     */
    public void stopDownCount() {
        countDownTimer.cancel();
        iView.setTv(R.string.verifi_code);
        DownCounting = false;
    }

    @Override
    public void snedCodeEvent(String phone) {
        // An empty phone is reported first; otherwise the pattern needs 11 digits in total, a
        // three-digit prefix from the listed ranges followed by exactly eight digits, with nothing
        // before or after.
        if (TextUtils.isEmpty(phone)) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.phone_notnull);
        } else if (!Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matcher(phone).matches()) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.phone_error);
        } else if (!DownCounting) {
            // The flag and timer are set before the request, so a second tap during the network
            // call is ignored rather than sending another code.
            DownCounting = true;
            countDownTimer.start();
            VerifyCodeRequestInfo verifyCodeRequestInfo = new VerifyCodeRequestInfo(phone, "2");
            HttpUtils.requestVerifyCode(verifyCodeRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {

                @Override
                public void onSubscribe(Subscription s) {
                    // Requests every item at once, so onNext is delivered without further demand.
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.sendvc_succeed);
                }

                @Override
                public void onError(Throwable t) {
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                    // Resets the button right away, so a new code can be requested without waiting
                    // out the minute.
                    stopDownCount();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void updateEvent(String phone, final String password, String code) {
        // Checks run in a fixed order and only the first failure is shown; for example, an empty
        // code with a valid phone reports the code message even if the password is also empty.
        if (TextUtils.isEmpty(phone)) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.phone_notnull);
        } else if (!Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matcher(phone).matches()) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.phone_error);
        } else if(TextUtils.isEmpty(code)) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.verifi_code_notnull);
        } else if (code.length() != 4) {
            // Reached when the code is not exactly four characters long; its content is not
            // checked here.
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.verifi_code_error);
        } else if (TextUtils.isEmpty(password)) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.password_notnull);
        } else if (password.length() < 6 || password.length() > 16) {
            // The bounds are inclusive, so six to sixteen characters pass and "abc12" (five) is
            // rejected here.
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.password_limit);
        } else if (Utils.isNumeric(password)) {
            // A password for which Utils.isNumeric returns true is rejected even when its length
            // passes.
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.password_num);
        } else {
            // The button is disabled before the request so the form cannot be sent twice while it
            // is pending; the error and complete callbacks turn it back on.
            iView.setBtnEnable(false);
            RegisterRequestInfo registerRequestInfo = new RegisterRequestInfo(phone, password, code);
            HttpUtils.requestForgetPassword(registerRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.update_success);

                    // Logs in with the phone and new password just submitted, so the user goes
                    // straight to the main screen.
                    LoginRequestInfo loginRequestInfo = new LoginRequestInfo(phone, password);
                    HttpUtils.requestLogin(loginRequestInfo, new Subscriber<LoginResultInfo>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        // Chat setup runs first, then the login result is saved, the login is
                        // marked as successful and the main screen is opened.
                        @Override
                        public void onNext(LoginResultInfo loginResultInfo) {
                            //进行登录聊天
                            IMManager.getInstance().registerObserver();
                            IMManager.getInstance().updataInfo();
                            Utils.SpSaveData(loginResultInfo);
                            LoginManager.getInstance().loginSuccess(1);
                            IntentUtils.newActivity(iView.getCurrentContext(), IndexFragmentActivity.class);
                        }

                        @Override
                        public void onError(Throwable t) {
                            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                            // Re-enables submit so the user can try again after a failed login,
                            // even though the reset itself has already succeeded.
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
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                    iView.setBtnEnable(true);
                }

                @Override
                public void onComplete() {
                    iView.setBtnEnable(true);
                }
            });
        }
    }

}
