/*
 * Singleton that exposes the stored login result and the values derived from it. It saves and
 * reads the auto-login account and password in the user preferences and sends the auto-login
 * request. On login success it logs in to IM and triggers the friend query. The token, uid and IM
 * id getters each reload the login result through getLoginResultInfo before reading it.
 */
package com.zalrezo.nndj.manager;

import com.zalrezo.appcore.utils.SPUtils;
import com.zalrezo.appcore.utils.SharePreferenceUtil;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.request.LoginAutoRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;

import org.reactivestreams.Subscriber;

/**
 * 登录信息控制类
 */
public class LoginManager {

    private LoginResultInfo mLoginResultInfo;

    private LoginManager() {
    }

    private static class LazyHolder {
        private static final LoginManager INSTANCE = new
                LoginManager();
    }

    public static LoginManager getInstance() {
        return LoginManager.LazyHolder.INSTANCE;
    }

    public LoginResultInfo getLoginResultInfo() {
        // Clearing the field first makes each call reload the result from Utils.SpGetData rather
        // than reuse the cached one.
        mLoginResultInfo = null;
        if (mLoginResultInfo == null) {
            SPUtils sp = new SPUtils(BaseApplication.getInstance(), "user");
            mLoginResultInfo = Utils.SpGetData();
        }
        return mLoginResultInfo;
    }


    public static void refreshInfo() {
    }

    public String getToken() {
        // Falls back to an empty string when no login result is stored.
        if (getLoginResultInfo() != null) {
            return mLoginResultInfo.token;
        } else return "";
    }

    public long getUid() {
        // -1 signals that no login result is stored.
        if (getLoginResultInfo() != null) {
            return mLoginResultInfo.uid;
        } else return -1;
    }


    public String getYXID() {
        if (getLoginResultInfo() != null) {
            // Requires profile to be set on any stored result.
            return mLoginResultInfo.profile.yx_accid;
        } else return "";
    }

    /**
     * 普通登录
     */
    public final static int NOMAL_LOGIN = 1;
    /**
     * 自动登录
     */
    public final static int AUTO_LOGIN = 2;

    public void loginSuccess(int loginType) {
        // Requires a stored login result, since its profile is passed to the IM login.
        IMManager.getInstance().login(getLoginResultInfo().profile);

        // Only a default branch exists, so every loginType, whether NOMAL_LOGIN or AUTO_LOGIN,
        // runs the friend query.
        switch (loginType) {
            default:
                FriendManager.getInstance().requestFriendQuery();
                break;
        }
    }


    /**
     * 自动登录
     */
    public void autoLogin(Subscriber<LoginResultInfo> subscriber) {
        LoginAutoRequestInfo loginRequest = new LoginAutoRequestInfo();
        LoginResultInfo resultInfo = getInstance().getLoginResultInfo();
        // With no stored result nothing is sent and the subscriber receives no callback.
        if (resultInfo != null) {
            loginRequest.login_token = resultInfo.token;
            HttpUtils.requestLoginAuto(loginRequest, subscriber);
        }
    }


    /**
     * 清空缓存
     */
    public void clearCache() {
        mLoginResultInfo = null;
    }

    /**
     * 保存自动登录用户名和密码
     */
    public void saveAutoInfo(String account, String psword) {
        // Stored under the keys account and pasword, which getAutoAccount and getAutoPasword read
        // back with an empty string as the default.
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "user", "account",
                account);
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "user", "pasword",
                psword);
    }

    public String getAutoAccount() {
        SPUtils sp = new SPUtils(BaseApplication.getInstance(), "user");
        return sp.getString("account", "");
    }

    public String getAutoPasword() {
        SPUtils sp = new SPUtils(BaseApplication.getInstance(), "user");
        return sp.getString("pasword", "");
    }

    public void clearSharePreference() {
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance(), "user");
        SPUtils spInfo = new SPUtils(BaseApplication.getInstance(), "info");
        // Clears both the info and the user preference files, which includes the saved auto-login
        // credentials.
        spInfo.clear();
        spUtils.clear();
    }

    /**
     * 重置Token
     */
    public void resetToken() {
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance(), "user");
        String string = null;
        // Writes null to the token and json keys, then drops the in-memory result.
        spUtils.put("token", string);
        spUtils.put("json", string);
        clearCache();
    }




}
