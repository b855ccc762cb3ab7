/*
 * Runs the one-to-one chat: it keeps the displayed message list, fills it from the local record
 * store, and pushes updates through the view interface. start must run before the other methods,
 * because it loads the signed-in profile and the peer's chat bean, and those methods read both.
 * initChat loads the first page, loadMoreHistroryMessage prepends older pages, sendYXMessage
 * appends and stores outgoing text, and onEvent appends incoming text for this peer while
 * registered. Every change to mImMessageList is followed by a refresh call on the view, whose
 * adapter was built from this list.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.p2p;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.bean.request.AddFriendRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.im.MessageHistoryManager;
import com.zalrezo.nndj.tools.im.SendHelper;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class P2pChatActivityPresenter implements P2pChatActivityContract.IPrestenter {
    private P2pChatActivityContract.IViewI iView;
    private LoginResultInfo mLoginResultInfo;
    private ChatBean chatBean;
    /**
     * Holds only the rows most recently read by loadHistroryMessage.
     */
    private List<RecordMsgBean> cacheList = new ArrayList<>();
    /**
     * Messages on screen: history pages are inserted at index 0 and new messages are appended at
     * the end.
     */
    private List<RecordMsgBean> mImMessageList = new ArrayList<>();

    public P2pChatActivityPresenter(P2pChatActivityContract.IViewI iView) {
        this.iView = iView;
        this.iView.setPresenter(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event mEvent) {
        // The peer is read again from the intent rather than from the chatBean field, and only
        // messages whose session id equals that peer's yxid are taken.
        ChatBean chatBean = iView.getCurrentIntent().getParcelableExtra("p2p_bean");
        if (mEvent.mIMMessage.getSessionId().equals(chatBean.yxid)) {
            receiveYXMessage(mEvent.mIMMessage);
        }
    }


    @Override
    public void sendYXMessage(String value) {
        RecordMsgBean messageBean = new RecordMsgBean();
        messageBean.nick_my = mLoginResultInfo.profile.nick;
        messageBean.yxid_my = LoginManager.getInstance().getYXID();
        // 101 marks text, and receiveYXMessage keeps only incoming messages of this same type.
        messageBean.msgtype = 101;
        RecordMsgBean.RecentDataBean recentDataBean = new RecordMsgBean.RecentDataBean();
        recentDataBean.content = value;
        messageBean.data = recentDataBean;
        messageBean.avatar_my = mLoginResultInfo.profile.avatar + "";
        if (chatBean.is_friend == 1) {
            //好友
            messageBean.grouptype = 2;
        } else {
            //陌生人
            messageBean.grouptype = 3;
        }
        // Stored in whole seconds, so for example 12,345 ms becomes 12.
        messageBean.timestamp = System.currentTimeMillis() / 1000;
        messageBean.uid_my = LoginManager.getInstance().getUid();
        messageBean.avatar_other = chatBean.avatar;
        messageBean.nick_other = chatBean.name;
        messageBean.uid_other = chatBean.uid;
        messageBean.yxid_other = chatBean.yxid;
        messageBean.sender_uid = LoginManager.getInstance().getUid() + "";

        // After the IM layer sends it, the record is marked outgoing, appended, saved through the
        // DAO, and scrolled into view.
        SendHelper.sendP2PMessage(messageBean, chatBean.yxid);

        messageBean.direct = MsgDirectionEnum.Out;
        mImMessageList.add(messageBean);
        new RecordMsgBeanDao().InsertRecordMsg(messageBean);
        iView.onUpdateMessage();
        iView.smoothScrollToPosition();
    }

    @Override
    public void initChat() {
        mImMessageList.clear();
        String grouptype = "";
        if (chatBean.is_friend == 1) {
            //好友
            grouptype = "2";
        } else {
            //陌生人
            grouptype = "3";
        }
        // The first argument is 0 here, while loadMoreHistroryMessage passes the current list
        // size; a null result leaves the list empty, but the view is still set up.
        List<RecordMsgBean> mCacheList = new RecordMsgBeanDao().getP2pPageData(Long.valueOf(0), chatBean.yxid + "", grouptype);
        if (mCacheList != null) {
            mImMessageList.addAll(mCacheList);
        }
        iView.onInitChat(mImMessageList);
        iView.smoothScrollToPosition();
    }

    /**
     * page is the number of messages already held. The rows read are placed before the current
     * items, so with 20 shown, the rows read for value 20 take indices 0 onward and the earlier 20
     * shift down.
     */
    private void loadHistroryMessage(int page) {
        cacheList.clear();
        RecordMsgBeanDao recordMsgBeanDao = new RecordMsgBeanDao();
        String grouptype = "";
        if (chatBean.is_friend == 1) {
            //好友
            grouptype = "2";
        } else {
            //陌生人
            grouptype = "3";
        }
        cacheList = recordMsgBeanDao.getP2pPageData(new Long(page), chatBean.yxid + "", grouptype);
        if (cacheList != null) {
            mImMessageList.addAll(0, cacheList);
        }
        iView.onUpdateMessage();
    }

    @Override
    public void receiveYXMessage(IMMessage imMessage) {
        RecordMsgBean mRecordMsgBean = RecordMsgBean.JsonToBean(imMessage);
        // Other types are dropped. For text, the direction comes from the IM message, the bean is
        // appended and scrolled to, and the unread count for its yxid_my is cleared.
        if (mRecordMsgBean.msgtype == 101) {
            mRecordMsgBean.direct = imMessage.getDirect();
            mImMessageList.add(mRecordMsgBean);
            iView.smoothScrollToPosition();
            IMManager.clearP2pUnreadCount(mRecordMsgBean.yxid_my);
        }
    }

    @Override
    public void loadMoreHistroryMessage() {
        loadHistroryMessage(mImMessageList.size());
    }

    @Override
    public void clearData() {
        // With nothing loaded, a toast reports the empty chat instead of asking for confirmation.
        if (mImMessageList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(iView.getCurrentContext());
            View view = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_cache_layout, null);
            TextView tv_dialog_clear = (TextView) view.findViewById(R.id.tv_dialog_clear);
            TextView tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView tv_dialog_tilte = (TextView) view.findViewById(R.id.tv_dialog_tilte);
            tv_dialog_tilte.setText(R.string.chatp2p_news_cache);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            tv_dialog_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageHistoryManager.clearMessage(chatBean.yxid, SessionTypeEnum.P2P);
                    new RecordMsgBeanDao().dropHistroyRecord(chatBean.yxid);
                    try {
                        new MessageBeanDao().deleteMessageById(chatBean.yxid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new MessageEvent.StrangerDelete());
                    mImMessageList.clear();
                    iView.onUpdateMessage();
                    alertDialog.dismiss();
                }
            });
            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            TSnackFactory.showshortToastForTop(iView.getCurrentView(), R.string.chat_news_null);
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public void registerEvenbus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEvenbus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void checkInfo() {
        IntentUtils.toPersonDetailActivity(iView.getCurrentActivity(), chatBean.uid + "");
    }

    @Override
    public void addFriend() {
        AddFriendRequestInfo mAddFriendRequestInfo = new AddFriendRequestInfo();
        mAddFriendRequestInfo.friend_id = chatBean.uid;
        // Requesting Long.MAX_VALUE places no limit on how many results arrive; success shows a
        // fixed toast and failure shows the error's message.
        HttpUtils.requestAddFriend(mAddFriendRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.has_add_friend);
            }

            @Override
            public void onError(Throwable t) {
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void start() {
        mLoginResultInfo = Utils.SpGetData();
        chatBean = iView.getCurrentIntent().getParcelableExtra("p2p_bean");

        // Only is_friend == 0 reveals the friend bar, while the grouptype choices elsewhere treat
        // any value other than 1 as a stranger.
        if (chatBean.is_friend == 0) {
            iView.getIsFriendView().setVisibility(View.VISIBLE);
        }
        // Asks the IM history for this peer's recent messages, anchored on an empty P2P message
        // with time 0; failures are logged with their code and exceptions are printed.
        IMMessage anchor = MessageBuilder.createEmptyMessage(chatBean.yxid, SessionTypeEnum.P2P, 0);
        MessageHistoryManager.getRecentMessage(anchor, new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                for (IMMessage mIMMessage : param) {
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e("历史记录获取失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        });

    }
}
