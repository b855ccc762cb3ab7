/*
 * Runs third-party login through the Umeng SDK and the app's HTTP login. start caches the
 * UMShareAPI for the view's activity. qq_accredit or wx_accredit checks that the client is
 * installed and requests platform info, and the shared umAuthListener passes the returned map to
 * thirdpartLogin. When the server responds, the result is stored and IM updates are registered,
 * then after a one-second Handler delay either the profile completion screen or the index screen
 * opens. start must run before either authorization method because both use mShareAPI, and
 * onDestroy cancels the subscription and the delayed runnables.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.os.Handler;
import android.text.TextUtils;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.ActivityAnimalUtil;
import com.zalrezo.nndj.tools.common.DialogUtil;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.utils.LocationUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ThirdPartLoginPresenter implements ThirdPartLoginContract.IPrestenter {
    private ThirdPartLoginContract.IViewI iView;
    private Handler mHandler;
    private Subscription mSubscription;
    private UMShareAPI mShareAPI = null;

    /**
     * The no-argument Handler binds to the looper of the calling thread, which here is the main
     * thread during the activity's onCreate.
     */
    public ThirdPartLoginPresenter(ThirdPartLoginContract.IViewI iView) {
        this.mHandler = new Handler();
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        mShareAPI = UMShareAPI.get(iView.getCurrentActivity());
    }

    @Override
    public void otherTypeLogin() {
        IntentUtils.toLoginActivity(iView.getCurrentActivity());
    }

    @Override
    public void onDestroy() {
        // Cancels a login request still waiting for its response and removes the delayed
        // navigation posted after a login response.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
        // A null token removes every pending callback and message, including the delayed
        // navigation runnables posted in onNext.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void qq_accredit() {
        // The install check gets UMShareAPI again instead of using mShareAPI. If the QQ client is
        // missing, a message is shown and no authorization starts.
        if (!UMShareAPI.get(iView.getCurrentActivity()).isInstall(iView.getCurrentActivity(), SHARE_MEDIA.QQ)) {
            iView.setSnackMsg("您还未安装QQ客户端");
            return;
        }
        // This field records the last requested platform, but the listener's callbacks use their
        // own platform parameter instead.
        platform = SHARE_MEDIA.QQ;
        mShareAPI.getPlatformInfo(iView.getCurrentActivity(), platform, umAuthListener);
    }

    @Override
    public void wx_accredit() {
        if (!UMShareAPI.get(iView.getCurrentActivity()).isInstall(iView.getCurrentActivity(), SHARE_MEDIA.WEIXIN)) {
            iView.setSnackMsg("您还未安装微信客户端");
            return;
        }
        platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.getPlatformInfo(iView.getCurrentActivity(), platform, umAuthListener);
    }

    private SHARE_MEDIA platform = null;

    /**
     * One listener serves both platforms: onStart shows a progress dialog and each of the other
     * callbacks dismisses it.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            DialogUtil.showDialog(iView.getCurrentActivity());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String>
                data) {
            // The platform chooses the loginType string, which decides the id key thirdpartLogin
            // reads. Any platform other than WEIXIN or QQ shows a failure toast and sends no
            // request.
            if (platform == SHARE_MEDIA.WEIXIN) {
                thirdpartLogin(data, "WEIXIN");
            } else if (platform == SHARE_MEDIA.QQ) {
                thirdpartLogin(data, "QQ");
            } else {
                ToastUtils.showToast("授权失败！");
            }
            // At this point the login request has only been started, so onNext or onError in
            // thirdpartLogin dismisses the dialog again when the response arrives.
            DialogUtil.dismissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            iView.setSnackMsg("授权失败");
            DialogUtil.dismissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            iView.setSnackMsg("授权取消");
            DialogUtil.dismissDialog();
        }
    };

    @Override
    public void thirdpartLogin(final Map map, String loginType) {
        LoginRequestInfo requestInfo = new LoginRequestInfo();
        // QQ is identified by openid with RegSource 1 and WEIXIN by unionid with RegSource 2. Any
        // other loginType leaves both ids unset.
        if ("QQ".equals(loginType)) {
            requestInfo.openid = map.get("openid").toString();
            requestInfo.RegSource = 1;
        } else if ("WEIXIN".equals(loginType)) {
            requestInfo.unionid = map.get("unionid").toString();
            requestInfo.RegSource = 2;
        }
        // Index 0 becomes longitude and index 1 latitude, and they are sent only when both are
        // non-zero. For example, {121.47, 31.23} sends latitude "31.23" and longitude "121.47",
        // while {0.0, 31.23} sends neither.
        double[] location = LocationUtil.getLoc(BaseApplication.getInstance());
        if (location[0] != 0 && location[1] != 0) {
            requestInfo.latitude = location[1] + "";
            requestInfo.longitude = location[0] + "";
        }
        HttpUtils.requestLogin(requestInfo, new Subscriber<LoginResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                mSubscription = s;
                // Requesting Long.MAX_VALUE asks for an unbounded number of items, so results
                // arrive with no further request calls. The stored subscription is what onDestroy
                // cancels.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(final LoginResultInfo loginResultInfo) {
                // Before any navigation, the IM observer is registered, the result is saved,
                // success is shown and loginSuccess(1) is recorded.
                IMManager.getInstance().registerObserver();
                IMManager.getInstance().updataInfo();
                Utils.SpSaveData(loginResultInfo);
                iView.setSnackMsg(R.string.login_succeed);
                LoginManager.getInstance().loginSuccess(1);
                LoginResultInfo.ProfileBean profile = loginResultInfo.profile;
                String nick = profile.nick;
                // The nickname from the third-party "name" entry is filtered and used only when
                // the server profile has no nick.
                final String thirdPartNick = Utils.filderString(map.get("name").toString());
                // TextUtils.isEmpty treats both null and "" as empty. In that case the third-party
                // nickname and gender are saved and passed to the completion screen; otherwise the
                // index screen opens.
                if (TextUtils.isEmpty(nick)) {
                    // Navigation runs 1000 ms later on mHandler, so a destroy within that second
                    // removes it through onDestroy.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtils.toPerfectDataActivity(iView.getCurrentContext(),
                                    thirdPartNick, map.get("gender").toString());
                        }
                    }, 1000);
                    Utils.saveThirdPartNickASex(thirdPartNick, map.get("gender").toString());
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtils.toIndexFragmentActivity(iView.getCurrentContext());
                        }
                    }, 1000);
                    // jumpAnimal runs at once, before the delayed navigation posted just above.
                    ActivityAnimalUtil.jumpAnimal(iView.getCurrentContext());
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(Throwable t) {
                // The throwable's message is shown as it is, with no retry.
                iView.setSnackMsg(t.getMessage());
                DialogUtil.dismissDialog();
            }

            @Override
            public void onComplete() {
                // Completion only writes a log entry, because all result handling happens in
                // onNext.
                LogUtils.e("onComplete");
            }
        });
    }
}
