/*
 * Contract for an IM backend, implemented by YXModel over the NIM SDK: init with a Context, login,
 * logout, observer registration and point-to-point text sending.
 */
package com.zalrezo.nndj.tools.im.yx;

import android.content.Context;

import com.zalrezo.nndj.tools.im.inf.ResultCallBack;

public interface IIM {
    void init(Context context);

    void login(ResultCallBack callBack, String name, Object... data);

    void isLogin();

    void logout();

    /**
     * 注册监听方法
     */
    void registerObserver();

    void sendP2PMsg(String yxID, String textContent);

    void unregisterObserver();

}
