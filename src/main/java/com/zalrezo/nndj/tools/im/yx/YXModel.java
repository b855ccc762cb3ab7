/*
 * Adapts the NIM SDK to IIM: init starts NIMClient, login authenticates asynchronously, and the
 * register methods attach the observer fields that unregisterObserver detaches after logging out.
 * Received chat messages go as a batch to HandlerMsgServices; then each is stored if it is a
 * non-empty P2P or team message, and every message is posted on the default EventBus. Custom
 * notifications are parsed only to read grouptype and msgtype before being routed to
 * HandlerMsgServices. Outgoing P2P and team text share sendYXMsg and one send callback that only
 * logs.
 */
package com.zalrezo.nndj.tools.im.yx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.appcore.utils.SPUtils;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.im.HandlerMsgServices;
import com.zalrezo.nndj.tools.im.MessageHistoryManager;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.inf.ResultCallBack;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YXModel implements IIM {
    public static final String tag = "YXModel";
    /**
     * Latest login-sync state, written only by the observer that updataInfo registers; it stays
     * NO_BEGIN until that observer sees an event.
     */
    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    private List<Observer<Void>> observers = new ArrayList<>();
    /**
     * Set to 1 by loginStatusObserver once the SDK reports a status it will not auto-login from;
     * nothing in this class resets it.
     */
    private int countNum = 0;
    private Observer<List<IMMessage>> mIncomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // The whole batch goes to HandlerMsgServices first, so that handler sees every message
            // before any is stored or posted below.
            HandlerMsgServices.getInstance().handlerYXP2PMsg(messages);
            for (IMMessage message : messages) {
                SessionTypeEnum sessionTypeEnum = message.getSessionType();
                switch (sessionTypeEnum) {
                    case P2P:
                        LogUtils.e("接收到对点消息" + message.getContent());
                        // Only P2P and Team messages with non-empty content are written to the
                        // local record table, each through a new RecordMsgBeanDao; System and
                        // ChatRoom messages are only logged.
                        if (!TextUtils.isEmpty(message.getContent())) {//判断点对点消息是否为空
                            RecordMsgBeanDao recordMsgBeanDao = new RecordMsgBeanDao();
                            recordMsgBeanDao.InsertRecordMsg(message);
                        }
                        break;
                    case System:
                        LogUtils.e("接收到系统消息" + message.getContent());
                        break;
                    case ChatRoom:
                        LogUtils.e("接收到聊天室消息" + message.getContent());
                        break;
                    case Team:
                        LogUtils.e("接收到群组消息" + message.getContent());
                        if (!TextUtils.isEmpty(message.getContent())) {//判断群组消息是否为空
                            RecordMsgBeanDao recordMsgBeanDao = new RecordMsgBeanDao();
                            recordMsgBeanDao.InsertRecordMsg(message);
                        }
                        break;
                    default:
                        break;
                }
                // This runs for every message whatever its type or content, so EventBus
                // subscribers get one Event per message, including empty and unstored ones.
                String content = message.getContent();
                LogUtils.e("TAG", "接收消息：" + content + ",来源：" + message.getSessionType());
                EventBus.getDefault().post(new Event(message));
            }
        }
    };
    /**
     * Online-status watcher; registerObserver does not attach it, so registerOnlineStatusObserver
     * must be called separately, while unregisterObserver detaches it along with the others.
     */
    private Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            LogUtils.i(YXModel.class.getSimpleName(), "loginStatusObserver:" + statusCode);
            // For codes after which the SDK stops retrying login on its own, this marks countNum
            // and calls Utils.soleDialog; other codes are only logged.
            if (statusCode.wontAutoLogin()) {
                countNum = 1;
                //导致登录失败的状态码，不再重试登录
                Utils.soleDialog();
            }
        }
    };
    /**
     * The handlers receive the original CustomNotification, not the parsed bean, which is used
     * only to pick a route.
     */
    private Observer<CustomNotification> sysInfoObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            MessageBean messageBean = JsonUtil.parsData(message.getContent(), MessageBean.class);
            // Content that parses to null is dropped without logging.
            if (messageBean == null) return;
            // grouptype 1 is forwarded only below msgtype 2000, so msgtype 1999 reaches
            // sysInfoObserver and 2000 is ignored; grouptype 5 goes to raceInfoObserver for any
            // msgtype; other grouptypes are ignored.
            if (messageBean.grouptype == 1) {//系统通知
                if (messageBean.msgtype < 2000) {
                    HandlerMsgServices.getInstance().sysInfoObserver(message);
                }
            } else if (messageBean.grouptype == 5) {
                HandlerMsgServices.getInstance().raceInfoObserver(message);
            }
        }
    };
    /**
     * Forwards each recent-contact list unchanged to HandlerMsgServices.
     */
    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            HandlerMsgServices.getInstance().recentContactInfoObserver(recentContacts);
        }
    };
    /**
     * Shared by every send in sendYXMsg; it only logs the outcome, so callers of sendP2PMsg and
     * sendTeamRoomMsg learn nothing of success or failure.
     */
    private RequestCallback mSendCallBack = new RequestCallback() {
        @Override
        public void onSuccess(Object param) {
            Log.i("YXModel", "发送成功");
        }

        @Override
        public void onFailed(int code) {
            Log.i("YXModel", "发送失败code=" + code);

        }

        @Override
        public void onException(Throwable exception) {
            exception.printStackTrace();
        }
    };

    @Override
    public void init(Context context) {
        // NIMClient must be initialised before the getService calls used elsewhere in this class,
        // including the static helpers.
        NIMClient.init(context, loginInfo(), options());
    }

    private SDKOptions options() {
        return null;
    }

    private LoginInfo loginInfo() {
        return null;
    }

    /**
     * The account is name and the second LoginInfo argument is data[0] cast to String, so an empty
     * data array throws ArrayIndexOutOfBoundsException and a non-String throws ClassCastException
     * before any request is made.
     */
    @Override
    public void login(ResultCallBack callBack, String name, Object... data) {
        // 用户账号和密码登陆
        LoginInfo info = new LoginInfo(name, (String) data[0]);
        // callBack may be null; success and failed are both called with no arguments, so the
        // failure code and the exception never reach the caller.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.i(YXModel.class.getSimpleName(), "login:onSuccess");
                        if (null != callBack) {
                            callBack.success();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.i(YXModel.class.getSimpleName(), "login:onFailed");
                        if (null != callBack) {
                            callBack.failed();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.i(YXModel.class.getSimpleName(), "login:onException");
                        if (null != callBack) {
                            callBack.failed();
                        }
                    }
                };
        // The request runs asynchronously, so login returns before any of these callbacks fire.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    @Override
    public void isLogin() {

    }

    @Override
    public void logout() {
        //注销登录
        NIMClient.getService(AuthService.class).logout();

    }

    /**
     * Attaches the incoming-message, recent-contact and custom-notification observers; until this
     * runs, none of their handlers fire.
     */
    @Override
    public void registerObserver() {
        //注册监听消息
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(sysInfoObserver, true);
    }

    public void registerOnlineStatusObserver() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, true);
    }

    /**
     * Ends the session first, then detaches the four observer fields, including
     * loginStatusObserver; the observer added by updataInfo is not among them.
     */
    @Override
    public void unregisterObserver() {
        logout();
        //注销监听消息
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(sysInfoObserver, false);

    }

    @Override
    public void sendP2PMsg(String yxID, String textContent) {
        // The message returned by sendYXMsg is dropped here, so P2P callers get nothing back,
        // unlike callers of sendTeamRoomMsg.
        sendYXMsg(yxID, SessionTypeEnum.P2P, textContent);
    }

    /**
     * 群聊
     *
     * @param yxID          yx群聊id
     * @param textContent   内容
     */
    public IMMessage sendTeamRoomMsg(String yxID, String textContent) {
        return sendYXMsg(yxID, SessionTypeEnum.Team, textContent);
    }

    /**
     * Builds a text message for the given target id and session type, turns roaming off for that
     * message alone, then sends it.
     */
    private IMMessage sendYXMsg(String yxID, SessionTypeEnum sessionTypeEnum, String textContent) {
        final IMMessage textMessage = MessageBuilder.createTextMessage(yxID, sessionTypeEnum, textContent);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableRoaming = false;
        textMessage.setConfig(config);
        // The false argument marks this as a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(mSendCallBack);
        // Returned as built; the send runs asynchronously and its result goes to mSendCallBack.
        return textMessage;
    }

    /**
     * Each call registers a new anonymous login-sync observer and keeps no reference to it, so
     * unregisterObserver cannot detach it and every further call adds another.
     */
    public void updataInfo() {

        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
            @Override
            public void onEvent(LoginSyncStatus loginSyncStatus) {
                syncStatus = loginSyncStatus;
                if (loginSyncStatus == LoginSyncStatus.BEGIN_SYNC) {
                    LogUtils.e("TAG", "login sync data begin");
                } else if (loginSyncStatus == LoginSyncStatus.SYNC_COMPLETED) {
                    LogUtils.e("TAG", "login sync data completed");
                    // first_install in the first_flag preferences defaults to true, so on a fresh
                    // install the first completed sync clears local messages through
                    // MessageHistoryManager and stores false; later completed syncs skip the
                    // clear.
                    SPUtils sp = new SPUtils(BaseApplication.getInstance(), "first_flag");
                    boolean first_install = sp.getBoolean("first_install", true);
                    if (first_install) {
                        //本地会话与消息记录
                        MessageHistoryManager.clearMsgDatabase(true);
                        sp.put("first_install", false);
                    }
                }
                LogUtils.e("TAG", "未开始");
            }
        }, true);

    }

    /**
     * 点对点清除未读数
     *
     * @param yxId yx id
     */
    public static void clearP2pUnreadCount(String yxId) {
        // These static helpers call NIMClient directly, so they need init to have run but no
        // instance of this class.
        NIMClient.getService(MsgService.class).clearUnreadCount(yxId, SessionTypeEnum.P2P);
    }

    /**
     * 清除未读数
     *
     * @param yxId yx id
     */
    public static void clearGroupUnreadCount(String yxId) {
        // Same as the P2P version but for a team session, keyed by the team id.
        NIMClient.getService(MsgService.class).clearUnreadCount(yxId, SessionTypeEnum.Team);
    }

    /**
     * 删除点对点最近会话
     *
     * @param id yx id
     */
    public static void clearP2pAllNews(String id) {
        // Removes the P2P recent-contact entry for this id through deleteRecentContact2.
        NIMClient.getService(MsgService.class).deleteRecentContact2(id, SessionTypeEnum.P2P);

    }
}
