/*
 * Handles the login screen's logic. start prefills saved credentials. loginClickEvent checks
 * network, phone and password in that order and stops with a message at the first failure;
 * otherwise it sends the request, with the current location when known. A success sets up IM,
 * saves the result and the credentials for auto-login, and navigates after a one-second delay. The
 * button and progress dialog are restored on error or completion, and onDestroy cancels the
 * request and any pending navigation.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.os.Handler;
import android.text.TextUtils;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.ActivityAnimalUtil;
import com.zalrezo.nndj.tools.common.DialogUtil;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.utils.LocationUtil;
import com.zalrezo.nndj.ui.activity.login.register.RegisterActivity;
import com.zalrezo.nndj.ui.activity.login.update.UpdateActivity;

import java.util.regex.Pattern;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LoginActivityPresenter implements LoginActivityContract.IPrestenter {

    private LoginActivityContract.IViewI iView;

    private Handler mHandler = new Handler();

    private Subscription mSubscription;

    public LoginActivityPresenter(LoginActivityContract.IViewI iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        String accout = LoginManager.getInstance().getAutoAccount();
        String password = LoginManager.getInstance().getAutoPasword();
        // Both values must be non-empty; otherwise the fields are left as they are.
        if (!TextUtils.isEmpty(accout) && !TextUtils.isEmpty(password))
            iView.setAutoInfo(accout, password);

    }

    @Override
    public void loginClickEvent(final String phone, final String password) {

        boolean isNetWork = NetworkUtils.isNetworkAvailable(iView.getCurrentContext());

        if (!isNetWork) {
            iView.setSnackMsg(R.string.all_nonet);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            iView.setSnackMsg(R.string.phone_notnull);
            return;
        }
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges plus eight more.
        // For example, 13812345678 passes via 13[0-9], while 15412345678 fails because 15[0-3,5-9]
        // excludes 4.
        if (!Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matcher(phone).matches()) {
            iView.setSnackMsg(R.string.phone_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            iView.setSnackMsg(R.string.password_notnull);
            return;
        }
        // Disabled before the request so that repeated taps cannot start a second login.
        iView.setBtnEnable(false);

        DialogUtil.showDialog(iView.getCurrentContext());
        LoginRequestInfo requestInfo = new LoginRequestInfo(phone, password);

        double[] location = LocationUtil.getLoc(BaseApplication.getInstance());
        // Location is attached only when both coordinates are non-zero; index 1 becomes latitude
        // and index 0 longitude.
        if (location[0] != 0 && location[1] != 0) {
            requestInfo.latitude = location[1] + "";
            requestInfo.longitude = location[0] + "";
        }

        HttpUtils.requestLogin(requestInfo, new Subscriber<LoginResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Kept so that onDestroy can cancel the request.
                mSubscription = s;
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(LoginResultInfo loginResultInfo) {
                //进行登录聊天
                IMManager.getInstance().registerObserver();
                IMManager.getInstance().updataInfo();
                Utils.SpSaveData(loginResultInfo);
                //保存登录成功的账号和密码 进行自动登录
                LoginManager.getInstance().saveAutoInfo(String.valueOf(phone), password);
                iView.setSnackMsg(R.string.login_succeed);
                LoginManager.getInstance().loginSuccess(1);

                LoginResultInfo.ProfileBean profile = loginResultInfo.profile;

                String nickname = profile.nick;

                // Both branches navigate 1000 ms later through mHandler, which onDestroy clears,
                // so a screen destroyed within that second does not navigate.
                if (TextUtils.isEmpty(nickname)) {
                    //第一次登录为该值为空，跳转完善返回页面
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtils.toPerfectDataActivity(iView.getCurrentContext());
                        }
                    }, 1000);
                } else {
                    //登录成功后跳转首页
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtils.toIndexFragmentActivity(iView.getCurrentContext());
                        }
                    }, 1000);
                    // jumpAnimal is called now, ahead of the delayed navigation.
                    ActivityAnimalUtil.jumpAnimal(iView.getCurrentContext());
                }

                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(Throwable t) {
                // Shows the exception's message text as it is. The dialog, otherwise dismissed in
                // onNext, and the button, otherwise re-enabled in onComplete, are restored here.
                iView.setSnackMsg(t.getMessage());
                DialogUtil.dismissDialog();
                iView.setBtnEnable(true);
            }

            @Override
            public void onComplete() {
                iView.setBtnEnable(true);
            }
        });

    }

    @Override
    public void registerClickeEvent() {
        IntentUtils.nextActivity(iView.getCurrentContext(), RegisterActivity.class);
    }

    @Override
    public void forgetPwdClickEvent() {
        IntentUtils.nextActivity(iView.getCurrentContext(), UpdateActivity.class);
    }

    @Override
    public void onDestroy() {
        // No subscription exists if no login was attempted; the dialog is dismissed only when one
        // was.
        if (mSubscription != null) {
            mSubscription.cancel();
            DialogUtil.dismissDialog();
        }
        // A null token removes every pending runnable, including the delayed navigations posted in
        // onNext.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
