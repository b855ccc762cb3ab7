/*
 * Drives a chat room screen: start reads the stored login info and the room ChatBean from the
 * launching intent, subscribes to EventBus, then fetches the zone's hall list for the view.
 * Incoming group messages arrive as EventBus Event objects, are filtered by the room's group id
 * and appended to mImMessageList, which the view shows. Outgoing messages are built from chatbean
 * and the login profile, sent, appended and stored locally. Switching halls calls the server,
 * rewrites chatbean in place from the response, clears other halls' stored data in the zone, then
 * reloads the first page from the local DAO. Most methods read chatbean, which start sets, so
 * start must run first, and end must pair with it to unregister from EventBus.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.bean.request.ChatRoomHallQueryRequestInfo;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.response.ChatRoomHallQueryResultInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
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

public class RoomChatActivityPresenter implements RoomChatActivityContract.IPrestenter {

    /**
     * View contract; the constructor hands this presenter back to it so the view calls in through
     * the same object.
     */
    private RoomChatActivityContract.IViewI iView;

    /**
     * Loaded in start; its profile supplies the nick and avatar for outgoing messages, so
     * sendYXMessage needs a non-null profile.
     */
    private LoginResultInfo mLoginResultInfo;
    /**
     * The list the view displays, shared by reference through onInitChat: newest entries are
     * appended at the end, older history pages are inserted at index 0, and its size is the offset
     * for the next history page.
     */
    private List<RecordMsgBean> mImMessageList = new ArrayList<>();
    /**
     * Current room; a successful hall switch overwrites its fields in place, so every holder of
     * this object sees the new room, including its group id yxid used for sending and event
     * filtering.
     */
    private ChatBean chatbean;
    /**
     * Holds the last history page; each load replaces it with the DAO result.
     */
    private List<RecordMsgBean> cacheList = new ArrayList<>();


    public RoomChatActivityPresenter(RoomChatActivityContract.IViewI iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        mLoginResultInfo = Utils.SpGetData();
        // Reads the room passed under "room_bean"; requestHallData right after reads its zone id.
        chatbean = iView.getCurrentIntent().getParcelableExtra("room_bean");

        // Registering here makes onEvent and notifiedChangeHall live until end unregisters.
        registerEvenbus();
        requestHallData();
    }

    @Override
    public void receiveYXMessage(IMMessage message) {
        // Only messages with non-empty content are parsed, and only msgtype 101, the type
        // sendYXMessage sets, is shown; the direction is copied from the IM message so own and
        // others' messages can be told apart, and the group's unread count is cleared because the
        // message is now on screen.
        if (!TextUtils.isEmpty(message.getContent())) {
            RecordMsgBean yxMsgBean = RecordMsgBean.JsonToBean(message);
            if (yxMsgBean.msgtype == 101) {
                yxMsgBean.direct = message.getDirect();
                mImMessageList.add(yxMsgBean);
                iView.smoothScrollToPosition();
                IMManager.clearGroupUnreadCount(yxMsgBean.YxGroupId);
            }
        }
    }


    @Override
    public void requestHallData() {
        ChatRoomHallQueryRequestInfo req = new ChatRoomHallQueryRequestInfo();
        // Halls are queried by the current room's zone only.
        req.ZoneId = chatbean.chatRoom_zoneId;

        HttpUtils.requestChatRoomHalls(req, new Subscriber<ChatRoomHallQueryResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Asks for unbounded demand so the result is delivered without further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(ChatRoomHallQueryResultInfo chatRoomHallQueryResultInfo) {
                // Passes the raw-cast room list together with the current room.
                iView.setHallsData((ArrayList) chatRoomHallQueryResultInfo.Rooms, chatbean);
            }

            @Override
            public void onError(Throwable t) {
                // Failures are only logged; the view keeps whatever hall list it had.
                LogUtils.e(t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void changHall(final ChatBean bean) {
        // Without a network the switch returns early and changHallResult is never called.
        if (!NetworkUtils.isNetworkAvailable(iView.getCurrentActivity())) {
            TSnackFactory.showshortToastForTop(iView.getCurrentView(), R.string.all_nonet);
            return;
        }

        //切换大厅相同,会回调方法,但不切换
        if (chatbean.chatRoom_zoneId.equals(bean.chatRoom_zoneId) && chatbean.chatRoom_roomId.equals(bean.chatRoom_roomId)) {
            iView.changHallResult(chatbean, null);
        } else {
            //切换中
            iView.showChangingHall(bean);

            ChatRoomRequestInfo chatRoomRequestInfo = new ChatRoomRequestInfo();
            chatRoomRequestInfo.ZoneId = bean.chatRoom_zoneId;
            chatRoomRequestInfo.RoomId = bean.chatRoom_roomId;
            // Requests 12 per page; the response's Members are stored on chatbean.
            chatRoomRequestInfo.NumPerPage = 12;

            HttpUtils.requestIntoChatRoom(chatRoomRequestInfo, new Subscriber<IntoChatRoomResultInfo>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(IntoChatRoomResultInfo intoChatRoomResultInfo) {
                    // Fields are overwritten in place, yxid included, so after this the event
                    // filter, sending and initChat all follow the new room.
                    chatbean.chatRoom_zoneId = intoChatRoomResultInfo.Room.ZoneId;
                    chatbean.chatRoom_peopleNum = intoChatRoomResultInfo.Room.OnlineCount;
                    chatbean.chatRoom_roomId = intoChatRoomResultInfo.Room.RoomId;
                    chatbean.chatRoom_zoneName = intoChatRoomResultInfo.Room.ZoneName;
                    chatbean.chatRoom_roomName = intoChatRoomResultInfo.Room.RoomName;
                    chatbean.members = (ArrayList) intoChatRoomResultInfo.Members;
                    chatbean.yxid = intoChatRoomResultInfo.Room.YxGroupId;



                    //切换厅成功,同时清除数据库数据
                    RecordMsgBeanDao dao = new RecordMsgBeanDao();
                    // Keeps only the new room's stored records within its zone; this runs before
                    // initChat so the reloaded page comes from the cleared table.
                    dao.clearOtherHallRecordFormZone(intoChatRoomResultInfo.Room.ZoneId, intoChatRoomResultInfo.Room.RoomId);

                    MessageBeanDao messagedao = new MessageBeanDao();
                    messagedao.clearOtherHallDataFromZone(intoChatRoomResultInfo.Room.ZoneId, intoChatRoomResultInfo.Room.RoomId);

                    // Lets subscribers refresh after the stranger-list data was cleared.
                    EventBus.getDefault().post(new MessageEvent.StrangerDelete());

                    //切换大厅收到成功结果才切换厅
                    initChat();
                    // initChat above has already reloaded mImMessageList for the new room when the
                    // view gets the result.
                    iView.changHallResult(chatbean, null);
                }

                @Override
                public void onError(Throwable t) {
                    // Falls back to a fixed network-error text when the Throwable has no message;
                    // the view receives a null bean plus this text.
                    String errormsg = "";
                    if (TextUtils.isEmpty(t.getMessage())) {
                        errormsg = "网络错误";
                    } else {
                        errormsg = t.getMessage();
                    }

                    iView.changHallResult(null, errormsg);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void toRoomSettingActivity() {
        //跳转房间管理
        IntentUtils.toRoomSetttingActivity(iView.getCurrentActivity(),chatbean);
    }

    @Override
    public void clearData() {
        // The confirm dialog appears only when messages are loaded; otherwise a notice says there
        // is nothing to clear.
        if (mImMessageList.size() > 0) {
            final android.app.AlertDialog.Builder detelDialog = new android.app.AlertDialog.Builder(iView.getCurrentContext());
            final View dialogView = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_cache_layout, null);
            TextView tvDelete = (TextView) dialogView.findViewById(R.id.tv_dialog_clear);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
            TextView title = (TextView) dialogView.findViewById(R.id.tv_dialog_tilte);
            title.setText(R.string.chatp2p_news_cache);
            detelDialog.setView(dialogView);
            final AlertDialog alertDialog = detelDialog.create();

            alertDialog.show();
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears stored records, the stranger-list entry, the in-memory list and then
                    // the IM SDK history, all keyed by yxid; a SQLException from the second step
                    // is only printed so the remaining steps still run.
                    RecordMsgBeanDao dao = new RecordMsgBeanDao();
                    // Deletes by the room's group id, as RoomChatSettingPresenter does.
                    dao.dropChatRoomHistroyRecord(chatbean.yxid);
                    //删除陌生人列表记录
                    try {
                        MessageBeanDao messageDao = new MessageBeanDao();
                        messageDao.deleteMessageById(chatbean.yxid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    mImMessageList.clear();
                    iView.onUpdateMessage();
                    EventBus.getDefault().post(new MessageEvent.StrangerDelete());

                    // Local IM history is cleared with the group id as the session id.
                    MessageHistoryManager.clearMessage(chatbean.yxid, SessionTypeEnum.Team);

                    alertDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            TSnackFactory.showshortToastForTop(iView.getCurrentView(), R.string.chat_news_null);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Event event) {
        // Runs on the main thread and keeps only messages whose session id is the current group
        // id, which changes after a hall switch.
        if(event.mIMMessage.getSessionId().equals(chatbean.yxid)) {
            receiveYXMessage(event.mIMMessage);
            LogUtils.e("聊天室收到消息");
        }
    }

    /**
     * 进入房间成功后切换房间信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifiedChangeHall(Event.EnterOrOutChatRoomEvent data) {
        // Builds a bean with ids and names only and reuses changHall, so the network check and the
        // same-room shortcut apply here too.
        ChatBean bean = new ChatBean();
        bean.chatRoom_roomId = data.data.RoomId;
        bean.chatRoom_zoneId = data.data.ZoneId;
        bean.chatRoom_zoneName = data.data.ZoneName;
        bean.chatRoom_roomName = data.data.RoomName;
        changHall(bean);
        LogUtils.e("收到切换大厅消息");
    }

    @Override
    public void sendYXMessage(String msg) {

        RecordMsgBean yxMsgBean = new RecordMsgBean();
        yxMsgBean.nick_my = mLoginResultInfo.profile.nick;
        yxMsgBean.yxid_my = LoginManager.getInstance().getYXID();
        // Receivers show only type 101, so this must match receiveYXMessage's filter.
        yxMsgBean.msgtype = 101;
        RecordMsgBean.RecentDataBean data = new RecordMsgBean.RecentDataBean();
        data.content = msg;
        yxMsgBean.data = data;
        yxMsgBean.YxGroupId = chatbean.yxid;
        yxMsgBean.ZoneName = chatbean.chatRoom_zoneName;
        yxMsgBean.ZoneId = chatbean.chatRoom_zoneId;
        yxMsgBean.RoomId = chatbean.chatRoom_roomId;
        yxMsgBean.RoomName = chatbean.chatRoom_roomName;
        yxMsgBean.ZoneAvatarUrl = chatbean.chatRoom_avatarUrl;
        yxMsgBean.sender_uid = LoginManager.getInstance().getUid() + "";
        yxMsgBean.avatar_my = mLoginResultInfo.profile.avatar+"";
        yxMsgBean.grouptype = 4;
        // Timestamp is in seconds, not milliseconds.
        yxMsgBean.timestamp = System.currentTimeMillis() / 1000;
        yxMsgBean.uid_my = LoginManager.getInstance().getUid();
        JsonUtil.class2Data(yxMsgBean);
        //调用发送接口
        SendHelper.sendGroupMessage(yxMsgBean,chatbean.yxid);
        //自己先添加进list 显示
        yxMsgBean.direct = MsgDirectionEnum.Out;
        // Marked Out and shown right after the send call, without waiting for a send result, and
        // also stored so a later initChat page includes it.
        mImMessageList.add(yxMsgBean);
        //添加聊天记录
        RecordMsgBeanDao dao = new RecordMsgBeanDao();
        dao.InsertRecordMsg(yxMsgBean);

        iView.onUpdateMessage();
        iView.smoothScrollToPosition();

    }


    @Override
    public void initChat() {
        // Reloads from offset 0 for the current yxid; a null DAO result leaves an empty list, and
        // the view gets the same list object it later sees updated.
        mImMessageList.clear();
        //首页大数据分页从0开始
        RecordMsgBeanDao dao = new RecordMsgBeanDao();
        List<RecordMsgBean> data = dao.getChatRoomPageData(0L, chatbean.yxid);
        if (data != null) {
            mImMessageList.addAll(data);
        }

        iView.onInitChat(mImMessageList);

        //更新UI
        iView.smoothScrollToPosition();
    }

    /**
     * 加载更多页面数据
     */
    private void loadHistroryMessage(int startPage) {
        cacheList.clear();
        //转成Long类型
        RecordMsgBeanDao dao = new RecordMsgBeanDao();
        // The offset is the number of messages already loaded: with 30 shown, the query starts at
        // 30 and that page is inserted before them at index 0.
        cacheList = dao.getChatRoomPageData(new Long(startPage), chatbean.yxid);
        if (cacheList != null) {
            mImMessageList.addAll(0, cacheList);
        }

        iView.onUpdateMessage();
    }

    @Override
    public void loadMoreHistroryMessage() {
        // Using the list size means messages added by sending or receiving also advance the
        // offset.
        loadHistroryMessage(mImMessageList.size());
    }


    @Override
    public void end() {
        // EventBus refuses a second register of the same subscriber, so start and end must stay
        // paired.
        unregisterEvenbus();
    }

    @Override
    public void registerEvenbus() {
        EventBus.getDefault().register(RoomChatActivityPresenter.this);
    }

    @Override
    public void unregisterEvenbus() {
        EventBus.getDefault().unregister(RoomChatActivityPresenter.this);
    }
}
