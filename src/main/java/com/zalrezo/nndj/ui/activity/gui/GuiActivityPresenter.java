/*
 * Drives the startup screen's navigation. start records whether a saved token exists and builds a
 * two-second countdown; setPermissionFlag starts that countdown, so it must follow start. When the
 * countdown finishes, a token leads to autoLogin, and no token leads to ThirdPartLoginActivity.
 * autoLogin sends a successful login to profile completion or the index screen, and a failed one
 * back to third-party login.
 */
package com.zalrezo.nndj.ui.activity.gui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.ui.activity.login.login.ThirdPartLoginActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class GuiActivityPresenter implements GuiActivityContract.IPrestenter {

    private GuiActivityContract.IView iView;

    /**
     * 默认停留时间 2秒
     */
    private final int DEFAULT_TIME = 2000;
    private CountDownTimer mCountDownTimer;
    private volatile boolean permissionFlag = false;
    private volatile boolean isCanAutoLogin;

    public GuiActivityPresenter(GuiActivityContract.IView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void setPermissionFlag(boolean permissionFlag) {
        this.permissionFlag = permissionFlag;
        // Requires start to have run, because the timer is created there, and onDestroy not yet,
        // because it nulls the timer.
        mCountDownTimer.start();
    }

    /**
     * 进行自动登录
     */
    private void autoLogin() {
        LoginManager.getInstance().autoLogin(new Subscriber<LoginResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Long.MAX_VALUE signals unbounded demand under Reactive Streams, so every result
                // is delivered without further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(LoginResultInfo loginResultInfo) {

                LoginManager.getInstance().clearCache();
                //进行登录IM
                IMManager.getInstance().registerObserver();
                IMManager.getInstance().updataInfo();

                Utils.SpSaveData(loginResultInfo);

                // Passes 2 here, whereas LoginActivityPresenter passes 1 after a manual login.
                LoginManager.getInstance().loginSuccess(2);

                LoginResultInfo.ProfileBean profile = loginResultInfo.profile;

                String nickname = profile.nick;

                if (TextUtils.isEmpty(nickname)) {
                    //没有昵称时，用缓存的第三方昵称和性别去完善资料
                    String[] nichNameSex = Utils.getThirdPartNichASex();
                    IntentUtils.toPerfectDataActivity(iView.getCurrentContext(),   nichNameSex[0], nichNameSex[1]);
                    iView.closeWidows();
                } else {
                    // Unlike the profile branch, this branch does not close the startup screen
                    // itself.
                    IntentUtils.newActivity(iView.getCurrentContext(), IndexFragmentActivity.class);
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure the cached login and the stored third-party nickname and sex are
                // cleared before falling back to the login screen.
                LoginManager.getInstance().clearCache();
                Utils.clearThirdPartNickASex();
                IntentUtils.newActivity(iView.getCurrentContext(), ThirdPartLoginActivity.class);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onFinish from navigating after the screen is gone.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
    }

    @Override
    public void start() {
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            isCanAutoLogin = true;
        } else {
            isCanAutoLogin = false;
        }

        // Ticks every 1000 ms, which onTick ignores; only onFinish acts, about DEFAULT_TIME (2000
        // ms) after the timer starts.
        mCountDownTimer = new CountDownTimer(DEFAULT_TIME, 1000) {
            /**
             * Callback fired on regular interval.
             *
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {

            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                if (isCanAutoLogin) {
                    autoLogin();
                } else {
                    IntentUtils.newActivity(iView.getCurrentContext(), ThirdPartLoginActivity.class);
                }
            }
        };
    }
}
