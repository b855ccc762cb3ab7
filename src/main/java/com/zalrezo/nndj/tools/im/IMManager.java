/*
 * Thin facade over one YXModel. init creates and initializes the model, and every instance method
 * delegates to it, so init must run before login, sending or observer calls, since mYxModel stays
 * null until then. The static unread and history helpers call YXModel statics directly and do not
 * depend on init.
 */
package com.zalrezo.nndj.tools.im;

import android.content.Context;

import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.tools.im.inf.ResultCallBack;
import com.zalrezo.nndj.tools.im.yx.YXModel;

//即时通讯管理类
public class IMManager {
    private YXModel mYxModel;

    /**
     * 初始化IM模块
     *
     * @param context
     */
    public void init(Context context) {
        mYxModel = new YXModel();
        mYxModel.init(context);
    }

    /**
     * 登陆云信
     *
     * @param yxLoginInfo
     */
    public void login(LoginResultInfo.ProfileBean yxLoginInfo) {
        // Passes the account id and token from the profile; the online-status observer is
        // registered only after a successful login, and a failed login is silently ignored.
        mYxModel.login(new ResultCallBack() {
            @Override
            public void success(Object... objects) {
                mYxModel.registerOnlineStatusObserver();
            }

            @Override
            public void failed(Object... objects) {

            }
        }, yxLoginInfo.yx_accid, yxLoginInfo.yx_token);
    }

    /**
     * 发送单聊消息
     */
    public void sendP2PMsg(String content, String contatcId) {
        // The argument order is reversed here: the facade takes content first, while YXModel takes
        // the contact id first.
        mYxModel.sendP2PMsg(contatcId, content);
    }

    /**
     * 发送群聊消息
     */
    public void sendGroupMsg(String content, String yxGroupId) {
        // yxGroupId is passed as the team id, again ahead of the content.
        mYxModel.sendTeamRoomMsg(yxGroupId, content);
    }

    public void updataInfo() {
        mYxModel.updataInfo();
    }

    public void registerObserver() {
        mYxModel.registerObserver();
    }

    public void registerOnlineStatusObserver() {
        mYxModel.registerOnlineStatusObserver();
    }

    public void unRegisterObserver() {
        mYxModel.unregisterObserver();
    }

    private IMManager() { }

    private static class LazyHolder {
        private static final IMManager INSTANCE = new IMManager();
    }

    /**
     * Holder-based singleton, created on first call.
     */
    public static IMManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static void clearP2pUnreadCount(String yxId){
        YXModel.clearP2pUnreadCount(yxId);
    }

    public static void clearGroupUnreadCount(String yxGroupId){
        YXModel.clearGroupUnreadCount(yxGroupId);
    }

    public static void clearP2pAllNews(String yxId){
        YXModel.clearP2pAllNews(yxId);
    }
}
