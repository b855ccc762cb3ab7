/*
 * Presenter for the recent-news list. loadData queries the recent-contact rows on an IO thread and
 * hands them to the view's adapter on the main thread. EventBus handlers reload the same list
 * synchronously on the main thread. The long-press popup clears stored history for the chosen row,
 * and leaving a chat room also tells the server. start() must run before any of this, because it
 * creates the DAO, registers for events and reads the host activity and user id, and destory()
 * undoes the registration.
 */
package com.zalrezo.nndj.ui.activity.main.chat.news;

import android.view.Gravity;
import android.view.View;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RaceMsgBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.SystemNumBeanDao;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.view.pop.ChatPopupWindow;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The constructor hands this presenter to the view, so the view can call back into it.
 */
public class IndexNewsFragmentPresenter implements IndexNewsFragmentContract.IPrestenter {

    /**
     * The view this presenter drives; it supplies the adapter, the host activity and the
     * load-state callbacks.
     */
    private IndexNewsFragmentContract.IView iView;


    /**
     * Changed on the main thread only, where the adapter reads it.
     */
    private List<MessageBean> chatInfos = Collections.synchronizedList(new ArrayList<MessageBean>());

    private IndexNewsFragmentModel mModel;
    /**
     * Cast from the view's activity in start(); a fragment hosted by any other activity type would
     * fail there with a ClassCastException.
     */
    private IndexFragmentActivity mCurrentView;

    private boolean mNetworkAvailable;
    /**
     * Null until start() runs, so loadData and the event handlers need start() to run first.
     */
    private MessageBeanDao mMessageBeanDao;
    /**
     * The logged-in user's id, read once in start(); the friend branch uses it to tell which side
     * of a row is the other party.
     */
    private String mMyYxid;

    /**
     * Only wires the view; DAO, EventBus and activity setup wait for start().
     */
    public IndexNewsFragmentPresenter(IndexNewsFragmentContract.IView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        // 初始化消息表DAO
        mMessageBeanDao = new MessageBeanDao();
        // 注册EventBus
        EventBus.getDefault().register(this);

        mModel = new IndexNewsFragmentModel();// model层
        mCurrentView = (IndexFragmentActivity) iView.getCurrentAcitivity();
        mMyYxid = LoginManager.getInstance().getYXID();
    }

    @Override
    public void loadData() {
        // The view shows its loading state before the query is scheduled.
        iView.onLoadStart();
        // The source emits one list and never calls onComplete; an exception thrown by the DAO
        // query is routed by Flowable.create to onError below.
        Flowable.create(new FlowableOnSubscribe<List<MessageBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageBean>> e) throws Exception {
                List<MessageBean> messageBeans = mMessageBeanDao.getAllRecentContactForIndexNews();
                e.onNext(messageBeans);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so the single emitted list is delivered at once and
                        // the BUFFER strategy never has to hold items.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<MessageBean> messageBeens) {
                        // Replaces the rows, as the event handlers below do.
                        chatInfos.clear();
                        chatInfos.addAll(messageBeens);
                        iView.getAdapter().notifyDataSetChanged(chatInfos);
                        // A query returning zero rows leaves an empty list and shows the empty
                        // state instead of the list.
                        if (chatInfos != null && chatInfos.size() != 0) {
                            iView.onLoadSuccess();
                        } else {
                            iView.onLoadEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a query error the view gets the failure callback and then the empty
                        // state.
                        iView.onLoadFailed();
                        iView.onLoadEmpty();
                    }

                    @Override
                    public void onComplete() {
                        iView.onLoadFailed();
                    }
                });
    }


    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void showPopupwindown(View view, final int position) {
        // An index outside chatInfos throws IndexOutOfBoundsException before any popup is built.
        final MessageBean messageBean = chatInfos.get(position);
        final ChatPopupWindow chatPopupWindow = new ChatPopupWindow(iView.getCurrentAcitivity());
        chatPopupWindow.setOnclick(new ChatPopupWindow.onclickItem() {
            @Override
            public void onclickClear() {
                // 判断是否是陌生人
                if (messageBean.grouptype == 3) {
                    MessageBeanDao messageBeanDao = new MessageBeanDao();
                    // Every stored stranger row is deleted, not only the tapped one, and each
                    // deleted row then has its conversation cleared.
                    List<MessageBean> strangerCache = messageBeanDao.queryStrangerList();
                    messageBeanDao.deleteLIst(strangerCache);
                    for (final MessageBean mb : strangerCache) {
                        //判断自己是否自己本人
                        String myyxid = Utils.getCurrentYXid();
                        // The other party is whichever id is not the current user. For example,
                        // with yxid_my "A", yxid_other "B" and current user "A", B's history and
                        // IM news are cleared; with current user "B", A's are cleared. A null
                        // yxid_my throws NullPointerException here.
                        if (mb.yxid_my.equals(myyxid)) {
                            // 清空陌生人的历史记录
                            new RecordMsgBeanDao().dropHistroyRecord(mb.yxid_other);
                            // 清空陌生人的最近联系人表
                            IMManager.clearP2pAllNews(mb.yxid_other);
                        } else {
                            // 清空陌生人的历史记录
                            new RecordMsgBeanDao().dropHistroyRecord(mb.yxid_my);
                            // 清空陌生人的最近联系人表
                            IMManager.clearP2pAllNews(mb.yxid_my);
                        }
                    }
                    chatPopupWindow.dismiss();
                    // Only the tapped list entry is removed from the view, even though all
                    // stranger rows were deleted from the database.
                    chatInfos.remove(position);
                    iView.getAdapter().notifyDataSetChanged(chatInfos);
                    if (chatInfos == null || chatInfos.size() == 0) {
                        iView.onLoadEmpty();
                    }
                }
                // 判断是否是好友
                if (messageBean.grouptype == 2) {
                    // 判断自己是否是自己本人
                    if (mMyYxid.equals(messageBean.yxid_my)) {
                        // 清空好友历史消息记录表
                        new RecordMsgBeanDao().dropHistroyRecord(messageBean.yxid_other);
                        // 清空好友最近联系人表
                        IMManager.clearP2pAllNews(messageBean.yxid_other);
                    } else {
                        // 清空好友历史消息记录表
                        new RecordMsgBeanDao().dropHistroyRecord(messageBean.yxid_my);
                        // 清空好友最近联系人表
                        IMManager.clearP2pAllNews(messageBean.yxid_my);
                    }
                    chatPopupWindow.dismiss();
                    chatInfos.remove(position);
                    // The friend row itself is deleted from the database after it leaves the
                    // in-memory list.
                    new MessageBeanDao().deleteMessage(messageBean);
                    iView.getAdapter().notifyDataSetChanged(chatInfos);
                    if (chatInfos == null || chatInfos.size() == 0) {
                        iView.onLoadEmpty();
                    }
                }
                // 判断是否是系统消息
                if (messageBean.grouptype == 1) {
                    MessageBeanDao messageBeanDao = new MessageBeanDao();
                    // System rows are deleted as one batch, whatever entry was tapped.
                    List<MessageBean> systemCache = messageBeanDao.queryToSysForFriend();
                    messageBeanDao.deleteLIst(systemCache);
                    chatPopupWindow.dismiss();
                    chatInfos.remove(position);
                    iView.getAdapter().notifyDataSetChanged(chatInfos);
                    if (chatInfos == null || chatInfos.size() == 0) {
                        iView.onLoadEmpty();
                    }

                    // 清空好友系统消息表
                    SystemNumBeanDao systemNumBeanDao = new SystemNumBeanDao();
                    // The unread counter is keyed by the numeric uid as a string; it is set to
                    // zero and written back so the badge count clears.
                    SystemUnreadNumBean systemUnreadNumBean = systemNumBeanDao.getSystemUnreadNumBean(String.valueOf(LoginManager.getInstance().getUid()));
                    systemUnreadNumBean.systemUnreadNum = 0;
                    systemNumBeanDao.SysNewsInsertOrUpdate(systemUnreadNumBean);

                    MessageBeanDao messageBeanDaos = new MessageBeanDao();
                    // The returned list is ignored here; systemDelete below uses the same call's
                    // result as the new rows.
                    messageBeanDaos.setSystemUnderdNews();
                }
                // 判断是否是聊天室
                if (messageBean.grouptype == 4) {
                    // 清空图标未读数
                    IMManager.clearGroupUnreadCount(messageBean.YxGroupId);
                    // 从数据库中删除这条消息
                    new MessageBeanDao().deleteMessage(messageBean);
                    // 清楚此聊天室的历史消息
                    RecordMsgBeanDao recordMsgBeanDao = new RecordMsgBeanDao();
                    recordMsgBeanDao.dropChatRoomHistroyRecord(messageBean.YxGroupId);
                    chatPopupWindow.dismiss();
                    chatInfos.remove(position);
                    iView.getAdapter().notifyDataSetChanged(chatInfos);
                    if (chatInfos == null || chatInfos.size() == 0) {
                        iView.onLoadEmpty();
                    }
                }

                // 判断是否是赛事消息
                if (messageBean.grouptype == 5) {
                    MessageBeanDao messageBeanDao = new MessageBeanDao();
                    // 清空赛事未读数
                    messageBeanDao.resetRcaeNewsUnreadNum();
                    // 从数据库中删除这条消息
                    messageBeanDao.deleteMessage(messageBean);
                    // 清空赛事历史消息记录表
                    new RaceMsgBeanDao().dropRaceMsg();
                    chatPopupWindow.dismiss();
                    chatInfos.remove(position);
                    iView.getAdapter().notifyDataSetChanged(chatInfos);
                    if (chatInfos == null || chatInfos.size() == 0) {
                        iView.onLoadEmpty();
                    }
                }
            }

            @Override
            public void onClickOutRoom() {
                // 清空图标未读数
                IMManager.clearGroupUnreadCount(messageBean.YxGroupId);
                // 从数据库中删除这条消息
                new MessageBeanDao().deleteMessage(messageBean);
                // 清楚此聊天室的历史消息
                RecordMsgBeanDao recordMsgBeanDao = new RecordMsgBeanDao();
                recordMsgBeanDao.dropChatRoomHistroyRecord(messageBean.YxGroupId);
                // 从数据集移除
                chatInfos.remove(position);
                chatPopupWindow.dismiss();
                iView.getAdapter().notifyDataSetChanged(chatInfos);
                if (chatInfos == null || chatInfos.size() == 0) {
                    iView.onLoadEmpty();
                }
                // 发送请求通知服务端
                ChatRoomRequestInfo chatRoomRequestInfo = new ChatRoomRequestInfo();
                // The zone is the row's ZoneId, the same one entering from this row sends.
                chatRoomRequestInfo.ZoneId = messageBean.ZoneId;
                // Only a delivered result shows the toast; onError and onComplete do nothing, so a
                // failed request gives no message.
                HttpUtils.requestOutChatRoom(chatRoomRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                        // Relies on mCurrentView having been set in start().
                        TSnackFactory.showshortToastForTop(mCurrentView.getCurrentView(), R.string.out_chatroom);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        // getLocationOnScreen fills this array with the view's x and y in screen pixels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup anchors at the view's horizontal centre and half its height above its top. For
        // example, a view at (100, 400) that is 200 wide and 80 high gives (200, 360); integer
        // division drops odd halves.
        chatPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1] - view.getHeight() / 2);
    }


    /**
     * 接收到最近系统通知的回调事件(最近联系人表中新系统消息通知)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecentNewsEvent(Event.IndexNewsReceiveRecentNewsEvent receiveRecentNews) {
        // Runs on the main thread because of ThreadMode.MAIN, so unlike loadData this reload
        // queries the database on the main thread.
        LogUtils.i(IndexNewsFragmentPresenter.class.getSimpleName(), "onReceiveRecentNewsEvent");
        chatInfos.clear();
        chatInfos.addAll(mMessageBeanDao.getAllRecentContactForIndexNews());
        iView.getAdapter().notifyDataSetChanged(chatInfos);
        if (chatInfos != null && chatInfos.size() != 0) {
            iView.onLoadSuccess();
        } else {
            iView.onLoadEmpty();
        }
    }

    /**
     * 删除最新消息的陌生人标志条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void strangerDelete(MessageEvent.StrangerDelete event) {
        // Reloads all recent-contact rows the same way as the handler above, so the stranger entry
        // disappears once its rows are gone from the database.
        LogUtils.i(IndexNewsFragmentPresenter.class.getSimpleName(), "StrangerDelete");
        chatInfos.clear();
        chatInfos.addAll(mMessageBeanDao.getAllRecentContactForIndexNews());
        iView.getAdapter().notifyDataSetChanged(chatInfos);
        if (chatInfos != null && chatInfos.size() != 0) {
            iView.onLoadSuccess();
        } else {
            iView.onLoadEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void systemDelete(MessageEvent.SystemDelete event) {
        LogUtils.i(IndexNewsFragmentPresenter.class.getSimpleName(), "SystemDelete");
        chatInfos.clear();
        // Unlike the other handlers, the new rows come from the list returned by
        // setSystemUnderdNews, not from the recent-contact query.
        chatInfos.addAll(mMessageBeanDao.setSystemUnderdNews());
        iView.getAdapter().notifyDataSetChanged(chatInfos);
        if (chatInfos != null && chatInfos.size() != 0) {
            iView.onLoadSuccess();
        } else {
            iView.onLoadEmpty();
        }
    }


    /**
     * Once destory() returns, EventBus no longer delivers events to this presenter, so the list
     * stops reloading on events.
     */
    @Override
    public void destory() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }



}
